/*
 * A menu screen that sits at index 1 in the menu base, takes its title from the advance_search
 * string and does nothing when settings change.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivityAdvanceSearch extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return 1;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.advance_search);
	}
}
