/*
 * Forwards every scroll position change of this ScrollView to the one listener set by
 * setScrollViewListener, after the superclass has handled the change.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener each time it scrolls.
 */
public class MyScrollView_V2 extends ScrollView {

	public interface OnScrollViewListener {
		void onScrollView(MyScrollView_V2 myScrollView_v2, int x, int y, int oldx, int oldy);
	}

	private OnScrollViewListener scrollViewListener;

	public MyScrollView_V2(Context context) {
		super(context);
	}

	public MyScrollView_V2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener the scrolls are simply not reported. Setting a new listener replaces
		// the old one.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollView(this, x, y, oldx, oldy);
		}
	}
}
