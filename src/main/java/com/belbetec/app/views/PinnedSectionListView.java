package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the rows in view pinned at its top; the next section
 * row pushes it up as it arrives. Section rows are those whose view type the adapter reports as
 * pinned.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// The cached view may belong to a row that has moved or changed, so it is built again on
		// the next draw.
		pinnedView = null;
		pinnedPosition = -1;
	}

	/**
	 * Positions here count header rows too. A list with header views wraps its adapter in
	 * HeaderViewListAdapter, which does not implement PinnedSectionListAdapter, so the pinned
	 * check goes to the wrapped adapter. An out-of-range position, or an adapter without the
	 * interface, is never pinned.
	 */
	private boolean isPinned(int position) {
		ListAdapter adapter = getAdapter();
		ListAdapter inner = adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		return inner instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
				&& ((PinnedSectionListAdapter) inner).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int first = getFirstVisiblePosition();
		int section = first;
		// Walks back from the first visible row to the nearest section row at or above it.
		while (section >= 0 && !isPinned(section)) {
			section--;
		}
		// Nothing to pin above the first row, or the section row itself is fully in view.
		if (section < 0 || getChildCount() == 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		// The view is rebuilt only when the section changes; the old view is handed back for
		// reuse.
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = getAdapter().getView(section, pinnedView, this);
			pinnedPosition = section;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(first + i)) {
				// The next section row pushes the pinned one up. With a 40 px pinned row and the
				// next section's top at 25, the offset is -15; from a top of 40 on, it stays 0.
				offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getMeasuredHeight());
				break;
			}
		}
		int save = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restoreToCount(save);
	}
}
