/*
 * Declares two intent action strings and a receiver whose onReceive does nothing with any
 * broadcast.
 */
package com.belbetec.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCastReceiverDeleteCommentV2 extends BroadcastReceiver{

	/**
	 * Full action names; senders and intent filters must use these exact strings.
	 */
	public static final String ACTION_DELETE_COMMENT = "com.belbetec.app.ACTION_DELETE_COMMENT";
	public static final String ACTION_GETNEW_NOTIFI = "com.belbetec.app.ACTION_GETNEW_NOTIFI";
	public BroadCastReceiverDeleteCommentV2() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
