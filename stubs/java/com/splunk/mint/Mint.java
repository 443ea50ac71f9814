// Stand-in for Splunk MINT crash reporting: does nothing.
package com.splunk.mint;

import android.content.Context;

public final class Mint {

	private Mint() {
	}

	public static void initAndStartSession(Context context, String apiKey) {
	}

	public static void startSession(Context context) {
	}

	public static void closeSession(Context context) {
	}
}
