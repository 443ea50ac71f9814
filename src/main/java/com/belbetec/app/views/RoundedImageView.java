package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners and framed by a border;
 * corner radius and border width are in pixels and start at 0.
 */
public class RoundedImageView extends ImageView {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private float cornerRadius;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		// Black until setBorderColor is called.
		borderPaint.setColor(0xFF000000);
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidate();
	}

	public void setBorderWidth(float borderWidth) {
		borderPaint.setStrokeWidth(borderWidth);
		invalidate();
	}

	public void setBorderColor(int borderColor) {
		borderPaint.setColor(borderColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		// Rebuilt from the current size on every draw, so a size change needs no extra call.
		clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restored before the frame, so the frame is drawn without the rounded clip.
		canvas.restoreToCount(save);
		float borderWidth = borderPaint.getStrokeWidth();
		// Android draws a stroke width of 0 as a one-pixel hairline, so no frame is drawn until a
		// width above 0 is set.
		if (borderWidth > 0) {
			// The stroke is centred on its line, so the frame is drawn half a width inside.
			rect.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
