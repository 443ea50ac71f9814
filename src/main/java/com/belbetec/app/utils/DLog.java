/*
 * Writes verbose log lines under one fixed tag, only while USING is true.
 */
package com.belbetec.app.utils;

import android.util.Log;

public class DLog {

	private boolean USING = false;
	private final String LOG_TAG = "testLog";

	public void Log(String msg) {
		if (USING) {
			Log.v(LOG_TAG, msg);
		}
	}
}
