/*
 * Prompt screen that, on creation, reads settings and usage counters from a preferences file and
 * picks an image. It may also hide the second button, reveal a close button and start loading an
 * ad. The first button opens a store page or another activity, the second may show an ad through
 * AdManager's wait flow, and both paths close the screen. Counters written to preferences are also
 * bumped in the fields, so later checks in the same session see them. onResume closes the screen
 * once the user returns, and results and teardown are forwarded to AdManager.
 */
package com.ValneLin.multiline.multicolore.hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity
{
	public Activity activity;
	
	AppSettings appsettings;//ad settings instance
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	Button btn_stk_ok_mainmenu;
	Button btn_rate_5star_mainmenu;
	
	
	/**
	 * Usage counters loaded once in onCreate; handlers that bump a stored value also bump the
	 * matching field.
	 */
	long smsLaunches, adLaunches, appLaunches, stkPromotions, etRateLaunches, etPublisherLaunches, appRedirections, appShares, rateBtnClicked, laserPromotions;
	long marketLaunches, waitTime;
	String lastUrl, lastMessage;
	
	/**
	 * Resumes seen so far; the first one comes right after onCreate.
	 */
	long resumeCount = 0;
	
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//stats and settings
		super.onCreate(savedInstanceState);
		resumeCount=0;
		appsettings = new AppSettings();
		prefs = getSharedPreferences(getString(R.string.smokers), Context.MODE_PRIVATE);
		appsettings.setAdNetwork(prefs.getString("desktops", null));
		appsettings.setAdUnitId(prefs.getString("razak", null));
		appsettings.setInterval(prefs.getLong("soon", 0));
		appsettings.setRated(prefs.getLong("roofing", 0));
		appsettings.setSessions(prefs.getLong("wherever", 0));
		appsettings.setLaunches(prefs.getLong("anarchy", 0));
		appsettings.setThreshold(prefs.getLong("february", 0));
		appsettings.setPromoMode(prefs.getString("requires", null));
		appsettings.setPublisherMode(prefs.getString("salaman", null));
		appsettings.setDeveloperId(prefs.getString("varies", null));
		smsLaunches = prefs.getLong("calls", 0);
		adLaunches = prefs.getLong("american", 0);
		rateBtnClicked = prefs.getLong("notice", 0);	
		stkPromotions = prefs.getLong("timeshare", 0);
		appLaunches = prefs.getLong("domains", 0);
		etPublisherLaunches = prefs.getLong("philly", 0);
		etRateLaunches = prefs.getLong("agastiagastya", 0);
		appRedirections = prefs.getLong("towers", 0);
		appShares = prefs.getLong("rajendra", 0);
		marketLaunches = prefs.getLong("failed", 0);
		laserPromotions = prefs.getLong("laser", 0);
		
		setContentView(R.layout.crimes);
		
		//assign objects and events
		btn_stk_ok_mainmenu = findViewById(R.id.liar);
		btn_rate_5star_mainmenu = findViewById(R.id.kamod);
		// Both listeners get this activity, so their m_ma is the same object as the outer
		// MainActivity.
		btn_stk_ok_mainmenu.setOnClickListener(new PrimaryClickListener(this));
		btn_rate_5star_mainmenu.setOnClickListener(new ReviewClickListener(this));
		
		ImageView tc_rate = findViewById(R.id.rate_5star_img);
		Button btnClose = findViewById(R.id.carlsbad);
		btnClose.setVisibility(View.GONE);
		btnClose.setOnClickListener(new CloseClickListener(this));
		
		//set image
		if (smsLaunches + adLaunches == 0 && marketLaunches < 1 && laserPromotions <3)
		{
			tc_rate.setImageResource(R.drawable.labrador);
			// Because && binds before ||, this reads (unrated or empty unit, and launches above
			// threshold, and mode RATE) or (etRate plus redirections above 10 and launches plus
			// publisher launches above 1). For example, 6+5=11 and 1+1=2 hides the button whatever
			// the settings, once the outer check has passed.
			if ((appsettings.getRated() == 0 || appsettings.getAdUnitId().equals("")) && appLaunches > appsettings.getThreshold() && appsettings.getPromoMode().equals("RATE") || (etRateLaunches + appRedirections > 10 && appLaunches + etPublisherLaunches > 1))
			{
				btn_rate_5star_mainmenu = findViewById(R.id.kamod);
				btn_rate_5star_mainmenu.setVisibility(View.GONE);
				Button myButton = findViewById(R.id.liar);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)myButton.getLayoutParams(); 
				// Clearing the right alignment and centering moves the remaining button to the
				// middle.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0); 
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				myButton.setLayoutParams(layoutParams);
				
				btnClose.setVisibility(View.VISIBLE);
				prefsEditor = prefs.edit();
				prefsEditor.putLong("laser", prefs.getLong("laser", 0) + 1);
				prefsEditor.apply();
				
				// Keeps the field in step so the ad check below already sees this promotion.
				laserPromotions += 1;
			}
		}
		else
		{
			tc_rate.setImageResource(R.drawable.abby);
		}
		
		TextView tc_text = findViewById(R.id.honest);
		tc_text.setText(prefs.getString("knees", null));
		// The ad unit id must be stored, since equals is called on it first. An ad loads when the
		// unit is set, launches is nonzero and the promotion gate holds.
		if (!appsettings.getAdUnitId().equals("") && appsettings.getLaunches() != 0 && (appsettings.getRated() == 0 && appLaunches > appsettings.getThreshold() && appsettings.getPromoMode().equals("AD") || appsettings.getRated() > 0 || laserPromotions > 0))
		{
			AdManager.setAdNetwork(appsettings.getAdNetwork());
			AdManager.loadAd(appsettings.getAdUnitId(), this);
		}
	}
	
	
	class CloseClickListener implements View.OnClickListener
	{
		MainActivity m_ma;
		
		CloseClickListener(MainActivity pVS)
		{
			m_ma = pVS;
		}
		
		public void onClick(View v) 
		{
			m_ma.finish();
		}
	}

	
	@Override
	protected void onDestroy()
	{
		// Lets AdManager release the facebook ad when this screen goes away.
		AdManager.destroyAd();
		super.onDestroy();
	}
	
	//close when the user comes back; a wait screen adds one more resume
	protected void onResume()
	{
		super.onResume();
		// waitTime stays 0 until a wait is read from preferences, so returning from the store or
		// from the ad, which is the second resume, closes the screen.
		if (waitTime == 0)
		{
			resumeCount = resumeCount+ 1;
			if (resumeCount > 1)
			{
				finish();
			}
		}
		else
		{
			// With a wait screen, returning from AdWaitActivity is the second resume and closing
			// the ad is the third, so finishing waits for the third.
			resumeCount = resumeCount + 1;
			if (resumeCount > 2)
			{
				finish();
			}
		}	
	}
	
	
	class PrimaryClickListener implements View.OnClickListener
	{
		MainActivity m_ma;
		
		PrimaryClickListener(MainActivity pVS)
		{
			m_ma = pVS;
		}
		
		public void onClick(View v) 
		{
			//OK button settings
			if (m_ma.smsLaunches + m_ma.adLaunches == 0 && m_ma.marketLaunches < 1 && m_ma.laserPromotions <3)
			{
				Intent marketLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
				marketLink.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				marketLink.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				marketLink.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				
				try
				{
					startActivity(marketLink);
					
					m_ma.prefsEditor = m_ma.prefs.edit();
					// Counted only after startActivity succeeds; this stored count blocks the
					// store branch and the ad path later.
					m_ma.prefsEditor.putLong("failed", m_ma.prefs.getLong("failed", 0) + 1);
					m_ma.prefsEditor.apply();
					
					m_ma.marketLaunches += 1;
				}
				catch (ActivityNotFoundException ex)
				{
					m_ma.finish();
				}
			}
			else if ((m_ma.appLaunches + m_ma.etPublisherLaunches) % 2 == 0 && m_ma.appsettings.getPublisherMode().toLowerCase().equals("both") || m_ma.appsettings.getPublisherMode().toLowerCase().equals("publisher"))
			{
				Intent marketLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("varies", null)));
				marketLink.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				marketLink.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				marketLink.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				
				try
				{
					startActivity(marketLink);
				}
				catch (ActivityNotFoundException ex)
				{
					m_ma.finish();
				}
			}
			else
			{
				startActivity(new Intent(MainActivity.this, centuries.class));
				
			}
			
			// Every branch ends by closing this screen, even after a failed launch has already
			// finished it.
			m_ma.finish();
		}
	}
	
	class ReviewClickListener implements View.OnClickListener
	{
		MainActivity m_ma;
		
		ReviewClickListener(MainActivity pVS)
		{
			m_ma = pVS;
		}
		
		public void onClick(View v) 
		{
			// Requires the stored launches value to exceed the ads already shown, the same
			// promotion gate as onCreate, fewer than three clicks today, and no recorded store
			// launch.
			if (m_ma.prefs.getLong("anarchy", 0) > m_ma.prefs.getLong("american", 0) && (m_ma.appsettings.getRated() == 0 && m_ma.appLaunches > m_ma.appsettings.getThreshold() && m_ma.appsettings.getPromoMode().equals("AD") || m_ma.prefs.getLong("roofing", 0) > 0 || m_ma.laserPromotions > 0) && AdManager.getTodayCount(m_ma) < 3 && m_ma.prefs.getLong("failed", 0) < 1)
			{
				
				// The ad must also be loaded; otherwise the screen closes with no ad.
				if(AdManager.isAdReady()  && AdManager.getTodayCount(m_ma) < 3) //at most 3 ad clicks per day
				{
					m_ma.prefsEditor = m_ma.prefs.edit();
					m_ma.prefsEditor.putLong("american", m_ma.prefs.getLong("american", 0) + 1);
					m_ma.prefsEditor.putLong("timeshare", m_ma.prefs.getLong("timeshare", 0) + 1);
					m_ma.prefsEditor.apply();
					m_ma.adLaunches += 1;
					m_ma.stkPromotions += 1;
					
					//second entry of the list is the wait time before the ad
					String sWaitTaskList = m_ma.prefs.getString("glassware", "");
					// The stored list needs at least two comma-separated entries with a number
					// second. For example, "0,3000" waits 3000 ms, while the empty default makes
					// index 1 throw.
					String[] sSplitTask = sWaitTaskList.split(",");
					m_ma.waitTime = Long.parseLong(sSplitTask[1]);
					
					// waitTime here is the outer field that was just set through m_ma, since both
					// refer to the same object.
					AdManager.launchWaitActivity(waitTime);
					
				}
				else
				{
					m_ma.finish();
					
				}
			}
			else
			{
				m_ma.finish();
			}
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Passes the wait screen's result to AdManager, which shows the ad on RESULT_OK for
		// request 789.
		AdManager.onActivityResultAd(requestCode, resultCode, data);
	}
	
}
