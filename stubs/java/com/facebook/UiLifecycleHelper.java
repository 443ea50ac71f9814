// Stand-in for Facebook SDK 3 UiLifecycleHelper: keeps an active session and hands its state changes to the screen while it is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null)
			Session.setActiveSession(new Session(activity));
	}

	public void onResume() {
		Session.getActiveSession().addCallback(callback);
	}

	public void onPause() {
		Session.getActiveSession().removeCallback(callback);
	}

	public void onDestroy() {
		Session.getActiveSession().removeCallback(callback);
	}

	/**
	 * Saves nothing; the real helper stores the session in the bundle.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	/** The stand-in logs in without a login screen, so no result comes back here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
