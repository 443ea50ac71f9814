package com.belbetec.app.network.network_v2;

import android.graphics.Bitmap;

/**
 * Downloads the large profile picture of a Facebook user, given the user's id.
 */
public class TaskLoadAvatarFromFacebook extends TaskLoadAvatarFromUrl {

	@Override
	protected Bitmap doInBackground(String... params) {
		// params[0] is the user's id, placed as is in the Graph API picture path.
		return loadBitmap("https://graph.facebook.com/" + params[0] + "/picture?type=large");
	}
}
