/*
 * Looks up drawable ids and string text by resource name at run time, searching only this app's
 * package.
 */
package com.belbetec.app.utils;

import android.content.Context;

public class ResourcesUtils {

	public static int getDrawableId(String resName, Context context) {
		return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
	}
	
	public static final String getString(String name, Context context) {
		int stringId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // An unknown name gives id 0, which becomes an empty string instead of an exception.
        if (stringId == 0) {
            return "";
        } else {
            // toString() drops any styled spans in the resource text.
            return context.getResources().getText(stringId).toString();
        }
	}

}
