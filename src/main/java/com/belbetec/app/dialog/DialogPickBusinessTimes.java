/*
 * Single-choice list of business (opening) times read from the database in the current language.
 * The item passed in the arguments is preselected by id, and tapping a row toggles it and updates
 * mItemSelected. The positive button sends the selected item to the target fragment, or a new
 * empty ItemOpenTime when nothing is selected. Both buttons close the dialog.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterBusinessTimes;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.database.GetListOpenTimes;
import com.belbetec.app.item.ItemOpenTime;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickBusinessTimes extends DialogBase implements View.OnClickListener {

    private ListView mListBusinessTimes;
    private AdapterBusinessTimes mAdapterBusinessTimes;
    private ItemOpenTime mItemSelected;

    public static final String ITEM_BUSINESS_TIME = "ITEM_BUSINESS_TIME";

    /**
     * Tapping the selected row again clears the choice, leaving mItemSelected null.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mAdapterBusinessTimes.getItem(position).updateSelected();
            if(mAdapterBusinessTimes.getItem(position).isSelected()) mItemSelected   = mAdapterBusinessTimes.getItem(position);
            else mItemSelected = null;
            mAdapterBusinessTimes.updateListItems(position);
            mAdapterBusinessTimes.notifyDataSetChanged();
        }
    };

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setCancelable(false);
        setTitleDialog(getString(R.string.business_time));
        // The arguments bundle must be present. The item in it may be null, meaning no
        // preselection.
        mItemSelected = (ItemOpenTime) getArguments().getSerializable(ITEM_BUSINESS_TIME);
        // The dialog's layout root is used directly as the ListView.
        mListBusinessTimes = (ListView) view;
        mAdapterBusinessTimes = new AdapterBusinessTimes(getActivity().getApplicationContext(), new ArrayList<ItemOpenTime>());
        mListBusinessTimes.setAdapter(mAdapterBusinessTimes);
        mListBusinessTimes.setOnItemClickListener(onItemClickListener);

        setOnNegativeListener(this);
        setOnPositiveListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database manager is initialised here before the query task runs.
        DatabaseManager.initializeInstance(getActivity().getApplicationContext());
        String language = getCurrentLanguage();
        GetListOpenTimes task = new GetListOpenTimes(language) {
            @Override
            protected void onPostExecute(ArrayList<ItemOpenTime> result) {
                for (ItemOpenTime item : result) {
                    if (mItemSelected != null) {
                        // The match is by id, not by reference, against the item from the
                        // arguments.
                        if (mItemSelected.getId() == item.getId()) {
                            item.setSelected(true);
                        }
                    }
                    mAdapterBusinessTimes.add(item);
                }
                mAdapterBusinessTimes.notifyDataSetChanged();
            }
        };
        task.execute();
    }

    @Override
    protected int getLayoutDialog() {
        return R.layout.dialog_picker_data;
    }

    @Override
    public void onClick(View v) {
        // The negative button skips this block, so it closes the dialog without calling the
        // target.
        if(v == mButtonPositive) {
            if (mItemSelected != null) {
                Intent intent = getActivity().getIntent();
                intent.putExtra(ITEM_BUSINESS_TIME, mItemSelected);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
            else {
                Intent intent = getActivity().getIntent();
                // With nothing selected, an empty ItemOpenTime is still sent with RESULT_OK, so
                // the target always gets a callback from the positive button.
                intent.putExtra(ITEM_BUSINESS_TIME, new ItemOpenTime());
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        }
        dismiss();
    }
}
