package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a rating of 0 to 5 as five stars in a row, filled up to the rating (3.5 fills three and a
 * half stars).
 */
public class RateView extends View {

	private static final int STARS = 5;
	private static final int COLOR_ON = 0xFFFFB400;
	private static final int COLOR_OFF = 0xFFD0D0D0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path star = new Path();
	private float rate;

	public RateView(Context context) {
		this(context, null);
	}

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRate(float rate) {
		this.rate = Math.max(0, Math.min(STARS, rate));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(width / STARS, height);
		if (size <= 0) {
			return;
		}
		makeStar(size / 2);
		float top = getPaddingTop() + (height - size) / 2;
		for (int i = 0; i < STARS; i++) {
			float left = getPaddingLeft() + i * size;
			int save = canvas.save();
			canvas.translate(left + size / 2, top + size / 2);
			paint.setColor(COLOR_OFF);
			canvas.drawPath(star, paint);
			float filled = Math.min(1f, rate - i);
			if (filled > 0) {
				canvas.clipRect(-size / 2, -size / 2, -size / 2 + size * filled, size / 2);
				paint.setColor(COLOR_ON);
				canvas.drawPath(star, paint);
			}
			canvas.restoreToCount(save);
		}
	}

	/**
	 * A five-pointed star of the given outer radius, centred on 0,0.
	 */
	private void makeStar(float radius) {
		star.reset();
		for (int k = 0; k < 10; k++) {
			double angle = Math.PI / 5 * k - Math.PI / 2;
			float r = k % 2 == 0 ? radius : radius * 0.45f;
			float x = (float) (r * Math.cos(angle));
			float y = (float) (r * Math.sin(angle));
			if (k == 0) {
				star.moveTo(x, y);
			} else {
				star.lineTo(x, y);
			}
		}
		star.close();
	}
}
