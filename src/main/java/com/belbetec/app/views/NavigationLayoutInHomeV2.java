package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of the home screen's bottom bar (icon and title). The selected tab is marked selected,
 * so state-list icons and colours switch, and drawn fully opaque; the others are dimmed.
 */
public class NavigationLayoutInHomeV2 extends LinearLayout {

	private static final float NORMAL_ALPHA = 0.5f;

	public NavigationLayoutInHomeV2(Context context) {
		super(context);
	}

	public NavigationLayoutInHomeV2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void changeToSelectedTab() {
		// setSelected on a layout passes to its children, so the icon and title state lists switch
		// with the tab.
		setSelected(true);
		setAlpha(1f);
	}

	public void changeToNormalTab() {
		setSelected(false);
		// Unselected tabs are drawn at half opacity.
		setAlpha(NORMAL_ALPHA);
	}

	/**
	 * True while the tab holds no icon or title to mark.
	 */
	public boolean isNullItem() {
		return getChildCount() == 0;
	}
}
