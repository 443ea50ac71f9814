package com.belbetec.app.adapter;

import android.content.Context;

import com.belbetec.app.item.ItemOpenTime;

import java.util.List;

/**
 * Business time picker list; the check mark follows each item's selected flag.
 */
public class AdapterBusinessTimes extends AdapterCheckList<ItemOpenTime> {

	public AdapterBusinessTimes(Context context, List<ItemOpenTime> objects) {
		super(context, objects);
	}

	@Override
	protected String getTitle(ItemOpenTime item) {
		return item.getCurrentTitle();
	}

	@Override
	protected boolean isSelected(ItemOpenTime item) {
		return item.isSelected();
	}

	/**
	 * Clears the selection on every item but position; the caller redraws the rows.
	 */
	public void updateListItems(int position) {
		// Only clears flags: the item at position keeps whatever flag it already has, so the
		// caller sets it.
		for (int i = 0, n = getCount(); i < n; i++) {
			if (i != position && getItem(i).isSelected()) {
				getItem(i).setSelected(false);
			}
		}
	}
}
