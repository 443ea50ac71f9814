/*
 * Validates email text by requiring Android's EMAIL_ADDRESS pattern to match all of it.
 */
package com.belbetec.app.utils;

import android.util.Patterns;

public class ViewUtils {
    public static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
