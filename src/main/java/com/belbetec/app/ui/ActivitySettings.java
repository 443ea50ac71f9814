/*
 * The settings screen: ActivityMenuBase shows its FRAGMENT_SETTINGS entry, with home_setting as
 * the title.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivitySettings extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return FRAGMENT_SETTINGS;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.home_setting);
	}
}
