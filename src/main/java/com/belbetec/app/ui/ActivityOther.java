/*
 * Tells ActivityMenuBase to select FRAGMENT_OTHER and titles the action bar with the other string;
 * config changes need no handling.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivityOther extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return FRAGMENT_OTHER;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.other);
	}
}
