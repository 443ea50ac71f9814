/*
 * Dispatches settings broadcasts by the integer extra "SETTING TYPE" to an abstract callback that
 * subclasses implement.
 */
package com.belbetec.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BroadcastReceiverSettings extends BroadcastReceiver {
	
	public BroadcastReceiverSettings() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Bundle b = intent.getExtras();
		// Bundle.getInt returns 0 when the key is missing, so such a broadcast is handled as a
		// language change.
		int type = b.getInt("SETTING TYPE");
		
		switch (type) {
		case 0:
			// language changes
			onLanguageConfigChanged();
			break;

		default:
			break;
		}

	}
	
	public abstract void onLanguageConfigChanged();
	
	
	 
}
