package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that can be locked, so that touches reach its content (such as a crop view) instead
 * of scrolling it.
 */
public class LockableScrollView extends ScrollView {

	private boolean scrollable = true;

	public LockableScrollView(Context context) {
		super(context);
	}

	public LockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollingEnabled(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Declining to intercept while locked lets the child keep every touch.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While locked, touches that reach this view directly are ignored too, so it cannot be
		// dragged or flung.
		return scrollable && super.onTouchEvent(ev);
	}
}
