/*
 * Sends debug, warning and error messages to Logcat only when Config.DEBUG_MODE is true, and drops
 * null text rather than passing it to Log.
 */
package com.belbetec.app.utils;

import android.util.Log;

/**
 * Simple logging wrapper.
 * 
 */
public final class SmartLog {

	public static void log(String tag, String text) {
		if (Config.DEBUG_MODE && text != null) {
			Log.d(tag, text);
		}
	}

	public static void logW(String tag, String text) {
		if (Config.DEBUG_MODE && text != null) {
			Log.w(tag, text);
		}
	}

	public static void logE(String tag, String text) {
		if (Config.DEBUG_MODE && text != null) {
			Log.e(tag, text);
		}
	}
}
