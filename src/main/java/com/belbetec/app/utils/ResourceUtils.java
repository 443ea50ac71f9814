/*
 * Finds a drawable's resource id by name within this app's package; 0 means no match.
 */
package com.belbetec.app.utils;

import android.content.Context;

public class ResourceUtils {

	public static int getDrawableId(String resName, Context context) {
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}
}
