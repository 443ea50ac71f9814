/*
 * Tells ActivityMenuBase to select FRAGMENT_RECOMMEND_FEATURE and titles the action bar with
 * recommend_feature; config changes need no handling.
 */
package com.belbetec.app.ui;

import th.co.systena.bang_guru.R;

public class ActivityRecommendFeature extends ActivityMenuBase {

	@Override
	protected int getMenuIndex() {
		return FRAGMENT_RECOMMEND_FEATURE;
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.recommend_feature);
	}
}
