package com.belbetec.app.ui.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started and stopped activities of the app: it is visible while more activities are
 * started than stopped. Registered by BelbeTecApplication.
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	/**
	 * These counters are static and never reset; only their difference matters.
	 */
	private static int started;
	private static int stopped;

	public static boolean isApplicationVisible() {
		// When one activity opens another, the new one starts before the old one stops, so the app
		// does not count as hidden during the switch.
		return started > stopped;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		++started;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		++stopped;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
