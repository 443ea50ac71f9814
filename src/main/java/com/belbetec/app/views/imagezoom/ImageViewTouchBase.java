package com.belbetec.app.views.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that places its picture by a matrix: the display type fits the picture into the
 * view, and a zoom from 1 (fitted) up to MAX_ZOOM with a pan is applied on top of that.
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * NONE shows the picture at its own size, FIT_TO_SCREEN scales it to fit the view, and
	 * FIT_IF_BIGGER scales it down only when it is larger than the view.
	 */
	public enum DisplayType {
		NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
	}

	/**
	 * Relative to the fitted size, not to the picture's own pixels.
	 */
	protected static final float MAX_ZOOM = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final RectF bitmapRect = new RectF();
	private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

	public ImageViewTouchBase(Context context) {
		this(context, null);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType displayType) {
		this.displayType = displayType;
		resetDisplay();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetDisplay();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetDisplay();
	}

	/**
	 * Fits the picture again and drops any zoom and pan.
	 */
	protected void resetDisplay() {
		// ImageView's constructor sets an android:src before this class's fields exist.
		if (suppMatrix == null) {
			return;
		}
		suppMatrix.reset();
		baseMatrix.reset();
		Drawable drawable = getDrawable();
		int vw = getWidth(), vh = getHeight();
		// With no picture, no view size yet, or a drawable without an intrinsic size, the base
		// matrix stays identity.
		if (drawable != null && vw > 0 && vh > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
			// A 2160x1080 picture in a 1080x1920 view gives min(0.5, 1.78) = 0.5, so it shows at
			// 1080x540 with 690 px above and below.
			float scale = Math.min(vw / dw, vh / dh);
			if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
				scale = 1f;
			}
			baseMatrix.setScale(scale, scale);
			baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
		}
		applyMatrix();
	}

	protected float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Only X is read. suppMatrix is only ever scaled by the same factor on both axes, and
		// translations leave it unchanged.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Zooms to the given scale (kept between 1 and MAX_ZOOM) around a point of the view.
	 */
	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
		// postScale multiplies, so the ratio is applied: from 2 to a target of 3 gives a delta of
		// 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		center();
	}

	/**
	 * Where the picture is drawn now, in view coordinates.
	 */
	protected RectF getBitmapRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			bitmapRect.setEmpty();
		} else {
			bitmapRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			displayMatrix.mapRect(bitmapRect);
		}
		return bitmapRect;
	}

	/**
	 * Keeps the picture centred where it is smaller than the view and its edges at the view's
	 * edges where it is larger.
	 */
	private void center() {
		// getBitmapRect maps through displayMatrix, so it must hold the current zoom before the
		// rect is read.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		RectF rect = getBitmapRect();
		// The correction goes into the zoom and pan matrix, so it survives later zooms.
		suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
		applyMatrix();
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			// Smaller than the view: centre it. A 600 px picture at left 100 in a 1000 px view
			// shifts by 200 - 100 = 100.
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		// Larger than the view: a gap on the leading side is closed first, otherwise a gap on the
		// trailing side. Left -800 and right 700 in a 1000 px view shift by 300.
		return end < size ? size - end : 0;
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}
}
