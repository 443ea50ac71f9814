/*
 * Shows a list of genres loaded from the database in which a row can be toggled on or off, and
 * returns the pick when OK is pressed. initViews reads NEED_RETURN_DATA and the preselected genre
 * and attaches an empty adapter. onActivityCreated runs DBGetListGenre for the current language,
 * flags the loaded genre whose id matches and logs through DLog. onClick sends the selection to
 * the target fragment, or to the OnGenreListener activity bound in onAttach when there is no
 * target.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterGenre;
import com.belbetec.app.database.DBGetListGenre;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickerGenre extends DialogBase implements
		View.OnClickListener {

	public static final String NEED_RETURN_DATA = "NEED RETURN DATA";
	/**
	 * The same key names the preselected genre in the arguments and the result extra in the Intent
	 * sent to the target fragment.
	 */
	public static final String ITEM_SELECTED = "ITEM GENRE SELECTED";
	private boolean mNeedReturnData;
	private OnGenreListener mListener;
	private ListView mListGenre;
	private AdapterGenre mAdapterGenre;
	private ItemGenre mItemSelected;

	public interface OnGenreListener {
		void onGenre(ItemGenre mItem);
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// Only the buttons can close the dialog; back press and outside touches are ignored.
		setCancelable(false);
		setTitleDialog(getString(R.string.genre));
		mNeedReturnData = getArguments().getBoolean(NEED_RETURN_DATA);
		mItemSelected = (ItemGenre) getArguments().getSerializable(
				ITEM_SELECTED);

		mListGenre = (ListView) rootView;
		mAdapterGenre = new AdapterGenre(getActivity().getApplicationContext(),
				new ArrayList<ItemGenre>());
		mListGenre.setAdapter(mAdapterGenre);
		mListGenre.setOnItemClickListener(onItemClickListener);
		setOnNegativeListener(this);
		setOnPositiveListener(this);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// After updateSelected, the row's flag decides whether the row becomes the selection
			// or the selection is cleared to null.
			mAdapterGenre.getItem(position).updateSelected();
			if (mAdapterGenre.getItem(position).isSelected()) {
				mItemSelected = mAdapterGenre.getItem(position);
			} else {
				mItemSelected = null;
			}
			mAdapterGenre.updateListItems(position);
			mAdapterGenre.notifyDataSetChanged();

		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DatabaseManager.initializeInstance(getActivity()
				.getApplicationContext());
		String language = getCurrentLanguage();
		new DLog().Log("DialogPickerGenre -> onActivityCreated " + language);
		DBGetListGenre dbGetGenreList = new DBGetListGenre(language) {

			@Override
			protected void onPostExecute(ArrayList<ItemGenre> listItem) {
				new DLog().Log("DialogPickerGenre -> onActivityCreated -> onPostExecute "
						+ listItem.size());
				// Matching is by id because the preselected genre arrives deserialized; a
				// preselected id 5 flags only the loaded genre with id 5. No old choice is
				// recorded, so OK sends even an unchanged genre.
				for (ItemGenre itemGenre : listItem) {
					if(mItemSelected!=null && mItemSelected.getId()==itemGenre.getId()){
						itemGenre.setSelected(true);
					}
					mAdapterGenre.add(itemGenre);
				}
				mAdapterGenre.notifyDataSetChanged();

			}

		};
		dbGetGenreList.execute();
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_picker_data;
	}

	@Override
	public void onClick(View view) {

		if (view == mButtonPositive) {
			// Nothing is sent when NEED_RETURN_DATA is false or the last click cleared the
			// selection.
			if (mNeedReturnData && mItemSelected != null) {
				// The older screens set a target fragment and read the genre in onActivityResult.
				if (getTargetFragment() != null) {
					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
							new Intent().putExtra(ITEM_SELECTED, mItemSelected));
				} else {
					mListener.onGenre(mItemSelected);
				}
			}
		}
		dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// With no target fragment, the cast is unguarded, so an activity that does not implement
		// OnGenreListener throws ClassCastException here.
		if (getTargetFragment() == null) {
			mListener = (OnGenreListener) activity;
		}

	}
}
