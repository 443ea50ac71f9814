/*
 * Animates a view's layout height frame by frame. The constructor measures the height the view
 * would take at its parent's width, or the screen width if the parent has none yet.
 * applyTransformation then sets a fraction of that height on the layout params and requests a new
 * layout. The view must already have layout params.
 */
package com.belbetec.app.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from no height to its full height (type EXPAND) or shrinks it to nothing and hides
 * it (type COLLAPSE), over the given milliseconds.
 */
public class ExpandCollapseAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;

	private final View view;
	private final int type;
	private final int fullHeight;

	public ExpandCollapseAnimation(View view, int type, int duration) {
		this.view = view;
		this.type = type;
		setDuration(duration);
		view.measure(View.MeasureSpec.makeMeasureSpec(fullWidth(view), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		fullHeight = view.getMeasuredHeight();
		// Expanding starts here from zero height and visible, so the view does not flash at full
		// size before the first frame.
		if (type == EXPAND) {
			view.getLayoutParams().height = 0;
			view.setVisibility(View.VISIBLE);
		}
	}

	private static int fullWidth(View view) {
		View parent = (View) view.getParent();
		return parent != null && parent.getWidth() > 0 ? parent.getWidth()
				: view.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (interpolatedTime < 1f) {
			// With a full height of 200 px at time 0.25, an expand sets 50 px and a collapse sets
			// 150 px.
			float part = type == EXPAND ? interpolatedTime : 1f - interpolatedTime;
			params.height = (int) (fullHeight * part);
		} else if (type == EXPAND) {
			// At the end an expanded view wraps its content again, so later changes to its content
			// still resize it.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			params.height = 0;
			view.setVisibility(View.GONE);
		}
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
