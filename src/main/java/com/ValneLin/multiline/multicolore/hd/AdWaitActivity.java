/*
 * Full-screen placeholder that shows a centered wait message and waits the number of milliseconds
 * given in the "shown" extra. It then finishes with RESULT_OK, so that
 * AdManager.onActivityResultAd shows the ad.
 */
package com.ValneLin.multiline.multicolore.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWaitActivity extends Activity 
{
	long p_shown;
	Bundle b;
	CountDownTimer adTimer;

	@Override public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		//Read the wait time from the intent
		b = getIntent().getExtras();
		// Without extras the wait is 0, so the timer finishes almost at once.
		if(b == null)
		{
        	p_shown = 0;
        }
        else
        {
        	p_shown = b.getLong("shown");
        }
		
		//REQUEST FULL SCREEN
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window changes come before setContentView, which requestWindowFeature requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Create layout
		RelativeLayout layout = new RelativeLayout(this);
		TextView waitTextLabel = new TextView(this);
		
		//Set layout
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		//Set label
		waitTextLabel.setText("Please wait, ad is loading...");
		waitTextLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP , 20);
		waitTextLabel.setTextColor(Color.WHITE);
		
		//Set label position
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		//Add the label to the layout
		layout.addView(waitTextLabel, params);
		
		//set our view as the screen
		setContentView(layout);
		
		//return to the caller once the wait time is over
		adTimer = new CountDownTimer(p_shown, p_shown)
		{
			// Timer length and tick interval are both p_shown, so no tick does any work and this
			// runs once after the full wait; for example, 3000 gives one call after three seconds.
			@Override
			public void onFinish() 
			{
				Intent timerResult = new Intent();
				timerResult.putExtra("result", "");
				// RESULT_OK is the only result AdManager acts on; AdManager does not read the
				// empty "result" extra.
				setResult(Activity.RESULT_OK, timerResult);
				finish();
			}

			@Override public void onTick(long arg0) 
			{
			}
		}.start();
		
		
	}	
	
	@Override protected void onDestroy()
	{
		// Cancelling stops onFinish from setting a result on an activity the user has already
		// left.
		adTimer.cancel();
		super.onDestroy();
	}
	
	@Override protected void onResume() 
	{
		super.onResume();
	}
	
}
