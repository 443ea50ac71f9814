/*
 * Turns a profile broadcast into a call to onHaveProfile, which each subclass implements, passing
 * the avatar file name and the ItemUser read from the intent extras.
 */
package com.belbetec.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belbetec.app.item.item_v2.ItemUser;

public abstract class BroadcastReceiverProfileV2 extends BroadcastReceiver {
	
	public static final String PROFILE = "PROFILE";
	public static final String AVATAR = "AVATAR NAME";

	public BroadcastReceiverProfileV2() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Stays empty when the AVATAR extra is absent.
		String avatarFileName = "";
		if (intent.hasExtra(AVATAR)) {
			 avatarFileName = intent.getStringExtra(AVATAR);
		}
		// The cast expects the PROFILE extra to hold an ItemUser; if the extra is missing, profile
		// is null.
		ItemUser profile = (ItemUser) intent.getSerializableExtra(PROFILE);
		onHaveProfile(avatarFileName, profile);
		
	}
	
	public abstract void onHaveProfile(String avatarFileName, ItemUser profile);
	

}
