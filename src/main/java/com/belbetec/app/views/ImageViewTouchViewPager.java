package com.belbetec.app.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of zoomable photos (views.imagezoom.ImageViewTouch). A zoomed photo is panned before
 * the pager turns the page, because ImageViewTouch reports whether it can still scroll; the
 * listener hears of each page that becomes the current one.
 */
public class ImageViewTouchViewPager extends ViewPager {

	public interface OnPageSelectedListener {
		void onPageSelected(int position);
	}

	public ImageViewTouchViewPager(Context context) {
		super(context);
	}

	public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageSelectedListener(final OnPageSelectedListener listener) {
		// Each call adds a listener and none is removed, so every listener set here keeps being
		// notified. The listener must not be null.
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}
		});
	}
}
