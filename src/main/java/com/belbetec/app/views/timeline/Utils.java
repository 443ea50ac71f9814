package com.belbetec.app.views.timeline;

import android.content.Context;

/**
 * Sizes for the timeline and grid rows.
 */
public class Utils {

	/**
	 * The screen's width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		// The current width in pixels, so it changes with orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
