/*
 * Lets the user pick one of three fixed languages and sends a changed choice back to the target
 * fragment. initViews builds the English, Japanese and Thai items, preselects the one whose locale
 * code matches the LANGUAGE_LOCAL argument ignoring case, and keeps it as mOldItem. Row clicks
 * replace mItemSelected, and onClick reports through onActivityResult only when the selection is a
 * different object from mOldItem.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterLanguage;
import com.belbetec.app.item.ItemLanguage;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickLanguage extends DialogBase implements
		View.OnClickListener {

	/**
	 * ITEM_LANGUAGE is the extra key of the result; LANGUAGE_LOCAL is the argument holding the
	 * current locale code.
	 */
	public static final String ITEM_LANGUAGE = "ITEM LANGUAGE";
	public static final String LANGUAGE_LOCAL = "LANGUAGE LOCAL";

	private ListView mListView;
	private AdapterLanguage mAdapter;
	private ItemLanguage mItemSelected;
	private ItemLanguage mOldItem;

	private ArrayList<ItemLanguage> mListItemLanguage;

	public DialogPickLanguage() {
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {

		setTitleDialog(getString(R.string.chose_language));
		mListView = (ListView) rootView;
		mListItemLanguage = new ArrayList<>();
		mListItemLanguage.add(new ItemLanguage(0,
				getString(R.string.language_english), "en"));
		mListItemLanguage.add(new ItemLanguage(1,
				getString(R.string.language_japan), "ja"));
		mListItemLanguage.add(new ItemLanguage(2,
				getString(R.string.language_thailan), "th"));

		mAdapter = new AdapterLanguage(getActivity().getApplicationContext(),
				mListItemLanguage);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemClickListerner);
		String local = getArguments().getString(LANGUAGE_LOCAL);

		// If no code matches, for example "fr" or a missing argument, no row is flagged and both
		// mItemSelected and mOldItem stay null.
		int len = mAdapter.getCount();
		for (int i = 0; i < len; i++) {
			if (mAdapter.getItem(i).getLocal().equalsIgnoreCase(local)) {
				mAdapter.getItem(i).setSelected(true);
				mAdapter.notifyDataSetChanged();
				mItemSelected = mAdapter.getItem(i);

				break;
			}
		}
		mOldItem = mItemSelected;
		setOnPositiveListener(this);
		setOnNegativeListener(this);

	}

	private AdapterView.OnItemClickListener onItemClickListerner = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mItemSelected = mAdapter.getItem(position);
			mItemSelected.setSelected(true);
			mAdapter.updateListItems(position);
			mAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_pick_language;
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonPositive) {
			// Comparing references is enough because both items come from mListItemLanguage, so
			// clicking the row that is already selected sends nothing. The result travels in the
			// hosting activity's own Intent, and a target fragment must have been set.
			if (mItemSelected != null && mOldItem != mItemSelected) {
				Intent intent = getActivity().getIntent();
				intent.putExtra(ITEM_LANGUAGE, mItemSelected);
				getTargetFragment().onActivityResult(getTargetRequestCode(),
						Activity.RESULT_OK, intent);
			}
		}
		dismiss();
	}
}
