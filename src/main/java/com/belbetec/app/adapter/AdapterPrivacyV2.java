package com.belbetec.app.adapter;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemTitlePrivacy;

import java.util.List;

/**
 * Public / private choice of one profile field; exactly one row carries the check mark.
 */
public class AdapterPrivacyV2 extends AdapterCheckList<ItemTitlePrivacy> {

	public AdapterPrivacyV2(Context context, List<ItemTitlePrivacy> objects) {
		super(context, objects);
	}

	@Override
	protected String getTitle(ItemTitlePrivacy item) {
		return item.getTitle();
	}

	@Override
	protected boolean isSelected(ItemTitlePrivacy item) {
		return item.isSelected();
	}

	/**
	 * Selects the item at position and clears every other one; the caller redraws the rows.
	 */
	public void updateListItems(int position) {
		for (int i = 0, n = getCount(); i < n; i++) {
			// This sets the flag at position as well. A position outside 0..count-1 clears every
			// row, leaving none checked.
			getItem(i).setSelected(i == position);
		}
	}
}
