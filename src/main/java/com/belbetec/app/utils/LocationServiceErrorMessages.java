/*
 * Turns a Google Play services ConnectionResult error code into a localized message taken from the
 * app's string resources. Each listed code has its own string, and every other value, including
 * success, falls to a generic unknown-error string.
 */
package com.belbetec.app.utils;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;

import th.co.systena.bang_guru.R;

public class LocationServiceErrorMessages {

	/**
	 * Prevents instantiation.
	 */
	private LocationServiceErrorMessages() {
	}

	/**
	 * The text comes from the Resources of the given context, so it follows that context's locale
	 * configuration.
	 */
	public static String getErrorString(Context context, int errorCode) {
		Resources mResources = context.getResources();
		// Matching is by exact int value against the ConnectionResult constants.
		switch (errorCode) {
		case ConnectionResult.SERVICE_MISSING:
			return mResources.getString(R.string.connection_error_missing);
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			return mResources.getString(R.string.connection_error_outdated);
		case ConnectionResult.SERVICE_DISABLED:
			return mResources.getString(R.string.connection_error_disabled);
		case ConnectionResult.SIGN_IN_REQUIRED:
			return mResources.getString(R.string.connection_error_sign_in_required);
		case ConnectionResult.INVALID_ACCOUNT:
			return mResources.getString(R.string.connection_error_invalid_account);
		case ConnectionResult.RESOLUTION_REQUIRED:
			return mResources.getString(R.string.connection_error_needs_resolution);
		case ConnectionResult.NETWORK_ERROR:
			return mResources.getString(R.string.connection_error_network);
		case ConnectionResult.INTERNAL_ERROR:
			return mResources.getString(R.string.connection_error_internal);
		case ConnectionResult.SERVICE_INVALID:
			return mResources.getString(R.string.connection_error_invalid);
		case ConnectionResult.DEVELOPER_ERROR:
			return mResources.getString(R.string.connection_error_misconfigured);
		case ConnectionResult.LICENSE_CHECK_FAILED:
			return mResources.getString(R.string.connection_error_license_check_failed);
		// Reached for any code not named above, such as a newer ConnectionResult value, so a
		// caller always gets some message.
		default:
			return mResources.getString(R.string.connection_error_unknown);
		}
	}
}
