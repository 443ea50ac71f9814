package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image shown in a circle (avatars): a RoundedImageView whose corner radius is half its smaller
 * side, with the picture centre-cropped to fill it.
 */
public class CircleImageView extends RoundedImageView {

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recomputed on every size change. An 80x60 view gets radius 30, so only a square view
		// gives a true circle.
		setCornerRadius(Math.min(w, h) / 2f);
	}
}
