/*
 * Shows a list of situations loaded from the database in which a row can be toggled on or off. The
 * pick goes back either to a target fragment or to the hosting activity through dClickListener.
 * initViews reads the preselected item and an int stored under "ket", then attaches an adapter
 * over mData. onResume calls loadSituations only while mData is empty, and the task's result
 * replaces mData and flags the row whose id matches the preselection.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterSituation;
import com.belbetec.app.database.DBGetListSituations;
import com.belbetec.app.item.ItemSituation;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickSituation extends DialogBase implements AdapterView.OnItemClickListener, View.OnClickListener {
    private dClickListener clickListener;
    public interface  dClickListener{
        public void ok(ItemSituation itemSituation,int key);
        public void cansel();
    }
	private ArrayList<ItemSituation> mData;
	private AdapterSituation mAdapter;
	private ListView mListSituation;
	private ItemSituation mItemSelected;
	/**
	 * Read from the arguments and passed back unchanged through ok().
	 */
	private int key;

	public static final String ITEM_SELECTED = "ITEM SELECTED";
	
	public DialogPickSituation(){
		
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		mListSituation = (ListView) rootView;
		// mData is created only when null, so a recreated view reuses the data already loaded.
		if (mData == null) {
			mData = new ArrayList<>();
		}
		mItemSelected = (ItemSituation) getArguments().getSerializable(
				ITEM_SELECTED);
        key=getArguments().getInt("ket");
		setTitleDialog(getString(R.string.situation));
		setOnNegativeListener(this);
		setOnPositiveListener(this);
		mAdapter = new AdapterSituation(getActivity().getApplicationContext(),
				mData);
		mListSituation.setAdapter(mAdapter);
		mListSituation.setOnItemClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// If the query returns no rows, mData stays empty and the next resume queries again.
		if (mData.isEmpty()) {
			loadSituations();
		}
	}
	
	private void loadSituations() {
		String local = getCurrentLanguage();
		DBGetListSituations task = new DBGetListSituations() {
			@Override
			protected void onPostExecute(ArrayList<ItemSituation> result) {
				super.onPostExecute(result);
				mData = result;
				for (ItemSituation mItem : result) {
					if(mItemSelected!=null && mItem.getId()==mItemSelected.getId()){
						mItem.setSelected(true);
					}
					mAdapter.add(mItem);
				}
				mAdapter.notifyDataSetChanged();
			}
		};
		// The current language is passed to the task as its parameter.
		task.execute(local);
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_picker_data;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// After updateSelected, the row's flag decides the outcome: if it is set, the row becomes
		// the selection; if not, the selection is cleared, so a click can leave nothing chosen.
		mAdapter.getItem(position).updateSelected();
		if(mAdapter.getItem(position).isSelected()){
			mItemSelected = mAdapter.getItem(position);
		}else{
			mItemSelected = null;
		}
		mAdapter.updateListItems(position);
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		if (v == mButtonPositive) {
			// A target fragment takes precedence. ok() is called only when there is no target and
			// something is selected, and cansel() only when there is no target and nothing is
			// selected; with a target and no selection nothing is sent.
			if (mItemSelected != null && getTargetFragment() != null) {
				// The older screens set a target fragment and read the situation in onActivityResult.
				getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
						new Intent().putExtra(ITEM_SELECTED, mItemSelected));
			} else if (mItemSelected != null) {
                clickListener.ok(mItemSelected,key);
			}else if (getTargetFragment() == null) {
                clickListener.cansel();
            }
		}
		dismiss();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the host activity does not implement dClickListener, clickListener stays null and the
		// exception is only printed.
		try {
			clickListener=(dClickListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

}
