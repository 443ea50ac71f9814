package com.belbetec.app.ui.ui_v2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;

import th.co.systena.bang_guru.R;

/**
 * Shows the splash for 5000 ms, then opens home when a saved session exists, otherwise the welcome
 * screen.
 */
public class ActivitySplashScreenV2 extends Activity {
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		overridePendingTransition(0, 0);
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
				// Needs both the key and a non-empty value, so a stored empty session also goes to
				// the welcome screen.
				if (sharedPreferences.contains("SESSION") && !sharedPreferences.getString("SESSION", "").equals("")) {
					// NEW_TASK with CLEAR_TASK starts a fresh task, so back from the next screen
					// cannot return to the splash.
					startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}else {
                    startActivity(new Intent(getApplicationContext(), ActivityWellcomeV4.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
				}
			}
		},5000);
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

}
