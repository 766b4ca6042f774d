/*
 * Shows the splash layout with a version label, hands taps on the root view to a ClickRouter, and
 * posts a SplashNavigator to run after a delay.
 */
package com.pelnebex.notes;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import base.BaseActivity;
import app.backup.ClickRouter;
import app.backup.SplashNavigator;

public final class SplashActivity extends BaseActivity {

	public static final int DEFAULT_VALUE = 0;
	public boolean finished = false;
	public final SplashActivity activity = this;
	public Handler delayHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		TextView tvAppVersion = findViewById(R.id.tvAppVersion);
		tvAppVersion.setText("v2.8.2");

		findViewById(R.id.rlRoot).setOnClickListener(new ClickRouter(activity));

		// The delay is 1500 ms; the handler was created with the activity, so it posts to the main
		// thread.
		delayHandler.postDelayed(new SplashNavigator(activity, DEFAULT_VALUE), 1500);
	}


}
