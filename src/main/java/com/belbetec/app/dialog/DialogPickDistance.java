/*
 * Shows a single-choice list of distances loaded from the database and reports the chosen one when
 * the positive button is pressed. initViews reads the arguments and attaches an empty adapter.
 * onActivityCreated then runs a DBGetListDistance task whose onPostExecute fills the adapter,
 * flags the distance passed under DISTANCE and remembers it as mOldItem. Row clicks move the
 * selection, and onClick reports it only if it differs from mOldItem, either to the target
 * fragment through onActivityResult or to the activity listener bound in onAttach. Every button
 * press ends in dismiss.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterDistance;
import com.belbetec.app.database.DBGetListDistance;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemDistance;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickDistance extends DialogBase implements
		View.OnClickListener {

	/**
	 * DISTANCE carries the preselected ItemDistance, NEED_RETURN_DATA turns reporting on, and
	 * RETURN_FRAGMENT chooses between the fragment path and the plain listener path; ITEM_SELECTED
	 * is the extra key in the result Intent.
	 */
	public static final String DISTANCE = "DISTANCE";
	public static final String ITEM_SELECTED = "ITEM GENRE SELECTED";
	public static final String NEED_RETURN_DATA = "NEED RETURN DATA";
	public static final String RETURN_FRAGMENT = "RETURN FRAGMENT";
	private boolean mNeedReturnData;
	private boolean mReturnToFragment = false;
	private OnCompleteListener mListener;
	private ListView mListDistance;
	private AdapterDistance mAdapterDistance;
	private ItemDistance mItemSelected;
	/**
	 * Set only when the preselected distance is found in the loaded list; otherwise it stays null,
	 * so any pick then counts as a change.
	 */
	private ItemDistance mOldItem;

	public interface OnCompleteListener {
		void onComplete(ItemDistance mItem);
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// Back press and outside touches do not close the dialog, so only the two buttons end it.
		setCancelable(false);
		setTitleDialog(getString(R.string.choose_distance));
		mNeedReturnData = getArguments().getBoolean(NEED_RETURN_DATA);
		mReturnToFragment = getArguments().getBoolean(RETURN_FRAGMENT);
		mItemSelected = (ItemDistance) getArguments().getSerializable(
				DISTANCE);
		// The layout's root view must itself be a ListView, or this cast fails.
		mListDistance = (ListView) rootView;
		mAdapterDistance = new AdapterDistance(getActivity()
				.getApplicationContext(), new ArrayList<ItemDistance>(),getCurrentLanguage());
		mListDistance.setAdapter(mAdapterDistance);
		mListDistance.setOnItemClickListener(onItemClickListener);
		setOnNegativeListener(this);
		setOnPositiveListener(this);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The clicked row becomes the selection and stays selected if clicked again; its
			// position goes to updateListItems so the adapter can update the other rows.
			mAdapterDistance.getItem(position).setSelected(true);
			mItemSelected = mAdapterDistance.getItem(position);
			mAdapterDistance.updateListItems(position);
			mAdapterDistance.notifyDataSetChanged();

		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The database manager is initialised before the task that queries it runs.
		DatabaseManager.initializeInstance(getActivity()
				.getApplicationContext());
		String language = getCurrentLanguage();
		
		DBGetListDistance dbGetListDistance = new DBGetListDistance(language){

				@Override
				protected void onPostExecute(ArrayList<ItemDistance> result) {
					
					for(ItemDistance item : result){
						mAdapterDistance.add(item);
					}
					
					// Mark the previously chosen distance, if present
					ArrayList<ItemDistance> list = result;
					int len = list.size();
					for(int i=0; i<len; i++){
						// Ids are compared rather than references because the preselected item
						// arrives deserialized from the arguments. For example, with a preselected
						// id 3 found at position 2, row 2 is flagged and mOldItem is set, so
						// pressing OK without a new pick reports nothing.
						if(mItemSelected != null && list.get(i).getId()==mItemSelected.getId()){
							mAdapterDistance.getItem(i).setSelected(true);
							mOldItem = mItemSelected;
							break;
						}
					}
					mAdapterDistance.notifyDataSetChanged();
					
				}
			
			};
		dbGetListDistance.execute();
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_pick_distance;
	}

	@Override
	public void onClick(View view) {

		if (view == mButtonPositive) {

			// When NEED_RETURN_DATA is false neither branch runs, and the dialog just closes.
			if (mNeedReturnData && !mReturnToFragment) {
				
				
				// Reported only if the id differs from the preselected one, or if no preselection
				// was matched.
				if (mItemSelected != null
						&& (mOldItem == null || mOldItem.getId() != mItemSelected.getId())) {
					mListener.onComplete(mItemSelected);
				}
			} else if (mNeedReturnData && mReturnToFragment) {
				if (mItemSelected != null
						&& (mOldItem == null || mOldItem.getId() != mItemSelected.getId())) {
					// A target fragment gets the choice through onActivityResult; without one the
					// activity is the listener (see onAttach).
					if (getTargetFragment() != null)
						getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
								new Intent().putExtra(ITEM_SELECTED, mItemSelected));
					else
						mListener.onComplete(mItemSelected);
				}
			}

		}
		dismiss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// An activity listener is required only when no target fragment is set; a failed cast is
		// rethrown with a message that names the activity.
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
