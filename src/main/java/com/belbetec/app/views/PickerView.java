/*
 * A ListView that works as a scrolling picker: onDraw frames a one-row selection band at the
 * vertical centre with two lines, and each time scrolling comes to rest the listener positions the
 * nearest row inside that band. The atomicAnim flag links the phases. When a user scroll stops
 * with the flag clear, a snap scroll starts and the flag is set. When that snap scroll stops, the
 * first visible position is committed and reported, and the flag is cleared. Item taps and
 * moveToPosition also set the flag and scroll by whole rows, so the idle that follows commits
 * their result.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import th.co.systena.bang_guru.R;

public class PickerView extends ListView implements AdapterView.OnItemClickListener {

	private Paint mPaint;

	private int widthView;
	private int heightView;

	private float heightLine;

	/**
	 * Height of one row plus its divider, in pixels. Every snap and step scroll moves by this
	 * amount, and onDraw uses it as the band height.
	 */
	private float heightRowPicker;

	private float padding;

	/**
	 * Adapter position of the first visible row at the last commit; taps and moveToPosition
	 * measure their distances from it.
	 */
	private int currentSelected;

	private OnItemPickerChange mListener;

	/**
	 * True while a scroll started by this view is running; the idle handler reads it to choose
	 * between starting a snap and committing the selection.
	 */
	private AtomicBoolean atomicAnim = new AtomicBoolean();

	private AtomicInteger atomicInteger = new AtomicInteger();

	private float offsetY;

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		currentSelected = 0;
		atomicAnim.set(false);
		setSmoothScrollbarEnabled(true);
		setOverScrollMode(OVER_SCROLL_NEVER);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.main_blue_color));
		heightLine = getResources().getDimension(R.dimen.height_line_picker);
		mPaint.setStrokeWidth(heightLine);
		// Both sizes are rounded to whole pixels, e.g. a 48 px row and a 1 px divider give 49.
		heightRowPicker = getResources().getDimensionPixelSize(
				R.dimen.height_row_picker)
				+ getResources().getDimensionPixelSize(R.dimen.divider_height);
		padding = getResources()
				.getDimension(R.dimen.padding_line_picker);
		setOnScrollListener(onScrollListener);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		widthView = getWidth();
		heightView = getHeight();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		widthView = getWidth();
		heightView = getHeight();
		// heightView / 2 is integer division. For a 300 px view and 50 px rows the lines land at y
		// 125 and 175.
		float offsetY = (heightView / 2 - heightRowPicker / 2);
		canvas.drawLine(padding, offsetY, widthView - padding, offsetY, mPaint);
		offsetY += heightRowPicker;
		canvas.drawLine(padding, offsetY, widthView - padding, offsetY, mPaint);
	}

	private OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// Top of the first visible child relative to the list; it is zero or negative once
				// that row is partly scrolled off the top.
				final float y = view.getChildAt(0).getY();
				// At the very top, position 0 is reported right away, before any snap.
				if (view.getFirstVisiblePosition() == 0) {
					currentSelected = 0;
					if (mListener != null) {
						mListener.onItemPickerChange(PickerView.this,
								currentSelected);
					}
				}
				if (!atomicAnim.get()) {
					// Snap the nearest row into the selection band
					atomicAnim.set(true);
					int tmpDistance;
					// If less than half a row is hidden, scroll back by y to realign that row;
					// otherwise scroll forward by the visible remainder. With 50 px rows, y = -20
					// gives -20, and y = -30 gives +20, which brings the next row to the top.
					if (Math.abs(y) < (heightRowPicker / 2)) {
						tmpDistance = (int) y;
					} else {
						tmpDistance = (int) (heightRowPicker - Math.abs(y));
					}
					final int distance = tmpDistance;
					// The snap is posted to run after this callback returns, rather than started
					// from inside it.
					postDelayed(new Runnable() {

						@Override
						public void run() {
							// The duration scales with y as a fraction of a row, with a 250 ms
							// floor. When y is zero or negative the floor applies.
							int time = (int) ((y / heightRowPicker) * 1000);
							if (time < 250) {
								time = 250;
							}
							smoothScrollBy(distance, time);
						}

					}, 1);

				} else {
					Log.e("TAG", "Offset Y = " + view.getChildAt(0).getY());
					if (view.getChildAt(0).getY() == 0) {
					} else {

					}
					// This idle ends a snap scroll, so the first visible row is now aligned and
					// becomes the selection. Clearing the flag lets the next user scroll trigger a
					// new snap.
					currentSelected = view.getFirstVisiblePosition();
					atomicAnim.set(false);
					if (mListener != null) {
						mListener.onItemPickerChange(PickerView.this,
								currentSelected);
					}
				}

			} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				if (atomicAnim.get()) {
				}
			} else {
				// Any other state, such as a touch scroll, clears the flag, so grabbing the list
				// during a snap makes the next idle snap again.
				atomicAnim.set(false);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// getChildAt(0) needs at least one child, which a non-empty adapter provides.
			if (totalItemCount > 0) {
				PickerView.this.offsetY = view.getChildAt(0).getY();
				if (!atomicAnim.get()) {

				}
			}
		}
	};

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Routes taps to onItemClick, replacing any item-click listener that was set earlier.
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The first and last items ignore taps. For the others, position - 1 is compared with
		// currentSelected, and the list moves exactly one row whatever the gap. With
		// currentSelected 3, tapping 5 scrolls forward, tapping 3 scrolls back, and tapping 4 does
		// nothing.
		int lastIndex = getAdapter().getCount() - 1;
		if (position == lastIndex || position == 0) {

		} else {
			if (position - 1 > currentSelected) {
				atomicAnim.set(true);
				postDelayed(new Runnable() {

					@Override
					public void run() {
						Log.e("TAG Y", "Y = " + getChildAt(0).getY());
						smoothScrollBy((int) (heightRowPicker), 250);
					}
				}, 0);
			} else {
				if (position - 1 < 0 || position - 1 >= currentSelected) {
				} else {
					atomicAnim.set(true);
					postDelayed(new Runnable() {

						@Override
						public void run() {
							smoothScrollBy(-(int) heightRowPicker, 250);
						}
					}, 0);

				}
			}
		}
	}

	public final void moveToPosition(final int position) {
		// The target must differ from the current selection and be below the item count minus
		// header and footer views.
		if (position != currentSelected
				&& position < getCount() - getHeaderViewsCount()
						- getFooterViewsCount()) {
			// For example, moving from 2 to 5 with 49 px rows scrolls 147 px forward.
			// currentSelected changes only when the idle handler commits.
			final int distance = (int) ((position - currentSelected) * heightRowPicker);
			atomicAnim.set(true);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					smoothScrollBy(distance, 200);
				}
			}, 0);

		}
	}
	
	public void setOnItemPickerChangeListener(OnItemPickerChange l) {
		this.mListener = l;
	}

	/**
	 * Receives this picker and the adapter position committed when scrolling settles.
	 */
	public interface OnItemPickerChange {
		public void onItemPickerChange(PickerView pickerView, int position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
	
}
