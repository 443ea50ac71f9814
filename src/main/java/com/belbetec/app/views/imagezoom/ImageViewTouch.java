package com.belbetec.app.views.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable picture: pinch to zoom, double tap to zoom in twofold or back out, and drag to pan a
 * zoomed picture. While a zoomed picture can still move sideways it keeps the drag, so a pager
 * holding it turns the page only at the picture's edge.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context) {
		this(context, null);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The scale factor is the change since the last event, so it multiplies the
				// running scale. zoomTo keeps the result between 1 and MAX_ZOOM.
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Any zoom above fitted returns to 1; a fitted picture goes to 2.
				zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// At fitted size there is nothing to pan, and during a pinch onScale already moves
				// the picture.
				if (getScale() <= 1f || scaleDetector.isInProgress()) {
					return false;
				}
				// The distances are the previous position minus the current one, so they are
				// negated to move the picture with the finger.
				panBy(-distanceX, -distanceY);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A pinch belongs to the picture, not to a pager around it.
		if (event.getPointerCount() > 1 && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always consumed, so the down event is kept and later moves and ups reach this view.
		return true;
	}

	/**
	 * Negative direction: more of the picture lies to the left; positive: to the right.
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getScale() <= 1f) {
			return false;
		}
		RectF rect = getBitmapRect();
		// The half-pixel margin keeps float rounding at an edge from holding the drag: a left edge
		// at -0.3 reports nothing more to the left.
		return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
	}
}
