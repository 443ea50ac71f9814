/*
 * A menu screen that sits at index 5 in the menu base, takes its title from the list_bookmarks
 * string and does nothing when settings change.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivityBookmark extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return 5;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.list_bookmarks);
	}
}
