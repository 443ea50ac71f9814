/*
 * Blocks paging by touch: both touch hooks answer false whenever pagingEnabled is false, which is
 * its starting value and the value setPagingDisabled sets again.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes, so its pages change only through setCurrentItem (the screens'
 * tab buttons).
 */
public class NonSwipeableViewPager extends ViewPager {

	private boolean pagingEnabled = false;

	public NonSwipeableViewPager(Context context) {
		super(context);
	}

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingDisabled() {
		pagingEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false here also lets touches flow on to the page content.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
