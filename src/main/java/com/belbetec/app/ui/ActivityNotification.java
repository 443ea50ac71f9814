/*
 * Tells ActivityMenuBase to select FRAGMENT_NOTIFICATION and titles the action bar with the
 * notifications string; config changes need no handling.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivityNotification extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return FRAGMENT_NOTIFICATION;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.notifications);
	}
}
