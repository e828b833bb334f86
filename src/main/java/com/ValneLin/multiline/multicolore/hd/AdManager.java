/*
 * Wraps interstitial ads from one of three networks, chosen by a lowercase name held in static
 * state, so every method shares one current network, ad object, activity and context. setAdNetwork
 * must run before loadAd, and loadAd must run before the other calls, because loadAd stores the
 * activity and context they use. Showing goes through launchWaitActivity: a zero wait shows the ad
 * at once, while any other wait runs AdWaitActivity for a result, and onActivityResultAd shows the
 * ad when that result is OK. Ad clicks are counted per day in a preferences file, and
 * getTodayCount reads that count back.
 */
package com.ValneLin.multiline.multicolore.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdManager 
{
	/**
	 * Lowercased network name; a switch on it throws NullPointerException while it is still null.
	 */
	private static String adNetwork;
	private static Context context;
	private static Activity activity; 
	/**
	 * Counts loadAd calls since start or since the last resetLoadCount; zero makes isAdReady
	 * return false, and only the first call initializes the ironsource SDK.
	 */
	private static int loadCount;

	private  static com.google.android.gms.ads.InterstitialAd adMobAd;//admob
	private static AdRequest adRequest;//admob
	private static InterstitialAd facebookAd;//facebook
	
	public static void setAdNetwork(final String pNetwork)
	{
		// pNetwork must be non-null because toLowerCase is called on it; lowercasing lets "AdMob"
		// match the "admob" case.
		adNetwork = pNetwork.toLowerCase();
	}
	
	public static void resetLoadCount()
	{
		// After a reset, the next loadAd counts as the first again, so ironsource is initialized
		// once more.
		loadCount = 0;
	}

	//number of ad clicks recorded today
	public static long getTodayCount(Activity pVS)
	{
		long count = 0;
		
		// java.sql.Date prints yyyy-mm-dd, and dropping the dashes leaves eight digits, so each
		// day gets its own key and the count starts from zero when the day changes.
		String todaysDate = new Date(System.currentTimeMillis()).toString();
		String codedDate = "audioslave" + todaysDate.replace("-","");
		
		SharedPreferences adManagerPrefs = pVS.getSharedPreferences("raghunath", Context.MODE_PRIVATE);
		count = adManagerPrefs.getLong(codedDate, 0);
		
		return count;
	}
	
	
	// Ad loader 
	public static void loadAd(final String adUnitId, final Activity adActivity)
	{

		     try {
		    	 AdManager.activity = adActivity;
		 		context = adActivity;
		    	 // Counted before the switch, so an unknown network name or a load that throws
		    	 // still leaves the count above zero.
		    	 loadCount = loadCount + 1;
					switch(AdManager.adNetwork)
					{
						case "admob":
							
							  adMobAd = new com.google.android.gms.ads.InterstitialAd(adActivity);
							  adMobAd.setAdUnitId(adUnitId);
							  adRequest = new AdRequest.Builder().build();
							  adMobAd.setAdListener(
							new AdListener() 
							{
						    	@Override public void onAdLeftApplication() 
						    	{
						    		// Leaving the app from an admob ad is what gets counted as a
						    		// click.
						    		AdManager.admobAdRecordClicked();
						    	}
						    	@Override public void onAdClosed() 
						    	{
						    		// A fresh request after each close keeps the next ad loading,
						    		// so isAdReady can turn true again without another loadAd.
						    		adRequest = new AdRequest.Builder().build();
						    		adMobAd.loadAd(adRequest);
						    	}
							  @Override public void onAdFailedToLoad(int arg0) {
								  
							  }
							  @Override public void onAdLoaded() {
								  
							  }
							  @Override public void onAdOpened() {
								  
							  }
								
							});
							  
							 
							  adMobAd.loadAd(adRequest);
							  break;
						case "facebook":
								facebookAd = new InterstitialAd(adActivity, adUnitId);
							      // Set a listener to get notified on changes or when the user interact
							      // with the ad.
							     facebookAd.setAdListener(new InterstitialAdListener() 
							      {
							          @Override
							          public void onInterstitialDisplayed(Ad ad) {
							              // Interstitial displayed callback
							          }
							          
							          
							          @Override
							          public void onInterstitialDismissed(Ad ad) 
							          {
							         	 facebookAd.loadAd();
							          }
									

							          // Load errors are shown as a long toast through the context
							          // stored by loadAd.
							          @Override
							          public void onError(Ad ad, AdError adError) 
							          {
							              // Ad error callback
							          	Toast.makeText(context, "vilas: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
							          }
							          
							          @Override
							          public void onAdLoaded(Ad ad) 
							          {
							          }
							          
							          @Override
							          public void onAdClicked(Ad ad) 
							          {
							          	// Same daily key and increment as admobAdRecordClicked, so
							          	// clicks from both networks add to one count.
							          	String todaysDate = new Date(System.currentTimeMillis()).toString();
							      		String codedDate = "audioslave" + todaysDate.replace("-","");
							      		
							      		SharedPreferences adManagerPrefs = context.getSharedPreferences("raghunath", Context.MODE_PRIVATE);
							      		long currentValue = adManagerPrefs.getLong(codedDate, 0);
							      		
							      		SharedPreferences.Editor adManagerPrefsEditor = adManagerPrefs.edit();
							      		adManagerPrefsEditor.putLong(codedDate, currentValue + 1);
							      		adManagerPrefsEditor.apply();
							          	
							          }

									@Override
									public void onLoggingImpression(Ad arg0) {
										
									}
							      });
							      
							      facebookAd.loadAd();
							  break;
							  
						case "ironsource":
							
							// The SDK and its listener are set up only on the first load; later
							// calls just request another interstitial.
							if (loadCount == 1)//load only once
							{
							
							  //initialise the SDK with the application key
		        			IronSource.init(adActivity, adUnitId);

		        			//Interstitial Listener
		        			IronSource.setInterstitialListener(new InterstitialListener() 
							{
								@Override
								public void onInterstitialAdClicked() {}
						
								@Override
								public void onInterstitialAdClosed() 
								{
									IronSource.loadInterstitial();
								}
						
								@Override
								public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) 
								{
								}
						
								@Override
								public void onInterstitialAdOpened() {}
						
								@Override
								public void onInterstitialAdReady() 
								{}
						
								@Override
								public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
								}
						
								@Override
								public void onInterstitialAdShowSucceeded() {
								}
							});
	        			
							}
	        			//load ad here
		        			IronSource.loadInterstitial();
							
							break;
					default: System.out.println("femme monkey TYPE. CHECK IF monkey TYPE IS SET BY setADType");
					 break;
		    	 }
		     } catch (Exception e) {
		   	   // Any exception during loading, including one from a null network name, is caught
		   	   // and only printed, so the caller gets no signal.
		   	   System.out.println("korean occurred");
		     }
	}
	

	//Is ad ready
	public static boolean isAdReady()
	{
		try {
			
			// Before any loadAd the ad objects may be null, so this returns false without touching
			// them.
			if(loadCount == 0)//no ad requested yet
			{
				return false;
			}
			else
			{
			switch(AdManager.adNetwork)
			{
				case "admob":
					return adMobAd.isLoaded();
					
				case "facebook": 
					return facebookAd.isAdLoaded();
					
				case "ironsource":
					return IronSource.isInterstitialReady();  
	
			default: System.out.println("femme monkey TYPE. CHECK IF monkey TYPE IS SET BY setADType");
			 return false;
	     }
			}
         } catch (Exception e) {
       	   // A null ad object or a null network name ends up here, and the method returns false.
       	   System.out.println("korean occurred");
         }
		return false;
	}

	
	//Wait Activity
	public static void launchWaitActivity(final long wait_time)
	{	
		//no wait time: show the ad right away
  	   try {
        // Zero means no wait screen; any other value is passed as the wait in milliseconds to
        // AdWaitActivity.
        if (wait_time == 0)
        {
        	showAd();
        }
        else
        {
      		 Intent myIntent = new Intent(context, AdWaitActivity.class);
      		 myIntent.putExtra("shown" , wait_time);
      		 // The result comes back through the hosting activity's onActivityResult, which must
      		 // forward it to onActivityResultAd so request code 789 is matched.
      		 activity.startActivityForResult(myIntent, 789);
        }
        
      } catch (Exception e) {
    	  System.out.println("korean occurred");
      }
	}
	
	//Destroy ad
	public static void destroyAd()
	{
		if (AdManager.adNetwork != null)
		{
			
		switch(AdManager.adNetwork.toLowerCase())
		{
			case "admob":
				break;
			case "facebook":
				if (facebookAd != null)
				{
					facebookAd.destroy();
				}
				break;
			case "ironsource":
				
				// For ironsource this shows the interstitial instead of releasing anything.
				IronSource.showInterstitial();  
				
				break;

		default: System.out.println("names monkey TYPE. CHECK IF monkey TYPE IS SET BY setADType");
		    break;
    
    	}
		}
	}
	
	static void onActivityResultAd(int requestCode, int resultCode, Intent data) 
	{
		 if (requestCode == 789) 
		 {
			// Only RESULT_OK, which AdWaitActivity sets when its timer ends, leads to a show;
			// leaving the wait screen early yields a canceled result and no ad.
			switch(resultCode)
			{
			 case Activity.RESULT_OK: showAd(); break;
			}
		 }
	}
	
	static void showAd()
	{
		// Not wrapped in a try, so a null network name throws here when this is called from
		// onActivityResultAd.
		switch(AdManager.adNetwork)
		{
			case "admob":
				if (adMobAd != null)
				{
					adMobAd.show();
				}
				break;
			case "facebook":
				if (facebookAd != null)
				{
					facebookAd.show(); 
				}
				break;
			case "ironsource":
				
				IronSource.showInterstitial();  
				
				break;

		default: System.out.println("femme monkey TYPE. CHECK IF monkey TYPE IS SET BY setADType");
		    break;
    
    	}
	}
	
	//count an admob ad click for today
	static void admobAdRecordClicked()
	{
		String todaysDate = new Date(System.currentTimeMillis()).toString();
		String codedDate = "audioslave" + todaysDate.replace("-","");
		
		// Relies on the context stored by loadAd; apply writes the incremented count in the
		// background.
		SharedPreferences adManagerPrefs = context.getSharedPreferences("raghunath", Context.MODE_PRIVATE);
		long currentValue = adManagerPrefs.getLong(codedDate, 0);
		
		SharedPreferences.Editor adManagerPrefsEditor = adManagerPrefs.edit();
		adManagerPrefsEditor.putLong(codedDate, currentValue + 1);
		adManagerPrefsEditor.apply();
	}	
}
