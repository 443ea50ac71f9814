/*
 * Chooses between two privacy options, public and private, writes the chosen state into the
 * ItemPrivacy passed in and reports it to an OnCompleteListener. initViews builds the two title
 * items, reads the preselected ItemTitlePrivacy and, when its state is 1, marks row 1 through the
 * adapter. onClick compares the states of the new and the old selection, and only when they differ
 * and RETURN_FRAGMENT is false does it copy the state into mItemPrivacy and notify the listener.
 * The listener comes from onAttach or setmListener.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterPrivacyV2;
import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.item.item_v2.ItemTitlePrivacy;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPrivacyV2 extends DialogBase implements
		View.OnClickListener {

	public static final String TITLE_DIALOG = "TITLE DIALOG";
	public static final String ITEM_TITLE_PRIVACY = "ITEM TITLE PRIVACY";
	public static final String ITEM_PRIVACY = "ITEM PRIVACY";
	public static final String RETURN_FRAGMENT = "RETURN FRAGMENT";

	private OnCompleteListener mListener;
	private boolean mReturnToFragment;
	private ItemTitlePrivacy mItemSelected;
	private ItemPrivacy mItemPrivacy;
	/**
	 * Keeps the reference that was passed in, while clicks point mItemSelected at list items, so
	 * the two are compared by state value and not by identity.
	 */
	private ItemTitlePrivacy mOldItem;
	private ListView listView;
	private ArrayList<ItemTitlePrivacy> listPrivacy;
	private AdapterPrivacyV2 adapterPrivacyV2;

	public interface OnCompleteListener {
		void onComplete(ItemPrivacy mItem);
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		listView = (ListView) rootView.findViewById(R.id.list_view);

		listPrivacy = new ArrayList<>();
		listPrivacy.add(new ItemTitlePrivacy(0,
				getString(R.string.str_public), true));
		listPrivacy.add(new ItemTitlePrivacy(1,
				getString(R.string.str_private), false));

		adapterPrivacyV2 = new AdapterPrivacyV2(getActivity()
				.getApplicationContext(), listPrivacy);
		listView.setAdapter(adapterPrivacyV2);
		listView.setOnItemClickListener(onItemClickListener);

		mReturnToFragment = getArguments().getBoolean(RETURN_FRAGMENT);

		// This argument must be present, because getState is called on it here and in onClick.
		mItemSelected = (ItemTitlePrivacy) getArguments().getSerializable(
				ITEM_TITLE_PRIVACY);

		mItemPrivacy = (ItemPrivacy) getArguments()
				.getSerializable(ITEM_PRIVACY);

		/** Save old varible */
		mOldItem = mItemSelected;

		// When the passed item's state is 1, row 1 is marked; otherwise the rows keep the flags
		// they were constructed with.
		for (int i = 0; i < listPrivacy.size(); i++) {
			if (mItemSelected.getState() == 1) {
				adapterPrivacyV2.updateListItems(1);
			}
		}

		setOnNegativeListener(this);
		setOnPositiveListener(this);

		// The title comes from the TITLE_DIALOG argument and falls back to an empty string when it
		// is missing.
		setTitleDialog(getArguments().getString(TITLE_DIALOG, ""));
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			adapterPrivacyV2.getItem(position).setSelected(true);
			mItemSelected = adapterPrivacyV2.getItem(position);

			adapterPrivacyV2.updateListItems(position);
			adapterPrivacyV2.notifyDataSetChanged();
		}
	};

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_privacy_v2;
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonPositive) {
			if (listPrivacy != null) {
				// With RETURN_FRAGMENT true nothing is reported. For example, if the old state is
				// 0 and the user picks a row with state 1, mItemPrivacy gets state 1 and the
				// listener is called; picking the same state sends nothing.
				if (!mReturnToFragment) {
					if (mOldItem.getState() != mItemSelected.getState()) {
						mItemPrivacy.setState(mItemSelected.getState());
						mListener.onComplete(mItemPrivacy);

					}
				}
			}
		}
		dismiss();
	}

	/**
	 * A listener set here before the dialog attaches survives only when a target fragment is set,
	 * because otherwise onAttach replaces it with the activity.
	 */
	public void setmListener(OnCompleteListener mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getTargetFragment() == null) {
			try {
				mListener = (OnCompleteListener) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ " must implement OnCompleteListener");

			}
		}
	}
}
