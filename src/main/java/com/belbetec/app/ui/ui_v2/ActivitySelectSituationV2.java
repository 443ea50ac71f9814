/*
 * Lets the user pick at most one situation from a list loaded from the local database, and hands
 * the choice back to the caller. The ITEM_SELECTED extra arrives in mItemSelected and is used to
 * pre-mark the matching loaded row. List clicks then keep mItemSelected equal to the currently
 * selected row or null. The header's right button returns the result and closes the screen.
 */
package com.belbetec.app.ui.ui_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterSituation;
import com.belbetec.app.database.DBGetListSituations;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemSituation;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivitySelectSituationV2 extends ActivityBaseV2 {
    /**
     * The same key is read for the preselected situation and written for the result, so the
     * returned item can be passed back in unchanged on the next launch.
     */
    public static final String ITEM_SELECTED = "ITEM SELECTED";

    private ListView mListSituation;

    private AdapterSituation mAdapter;
    /**
     * Read when building the result; null stands for no situation chosen.
     */
    private ItemSituation mItemSelected;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ((ItemSituation) mAdapter.getItem(position)).updateSelected();
            // The flag after updateSelected decides the outcome: a click that leaves the row
            // selected makes it the choice, and any other click clears the choice.
            if (((ItemSituation) mAdapter.getItem(position)).isSelected()) {
                mItemSelected = (ItemSituation) mAdapter.getItem(position);
            } else {
                mItemSelected = null;
            }
            // The clicked position is handed to the adapter so the rest of the list can be updated
            // to match before the redraw.
            mAdapter.updateListItems(position);
            mAdapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // setResult must come before finish() or the caller receives no data.
            initDataForResult();
            finish();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListSituation = (ListView) findViewById(R.id.list_situation);

        mAdapter = new AdapterSituation(getApplicationContext(), new ArrayList<ItemSituation>());

        mListSituation.setAdapter(mAdapter);
        mListSituation.setOnItemClickListener(onItemClickListener);

        initHeader();
        setTitleActionBar(getString(R.string.title_select_situation));
        showRightButtonBar();
        mRightButton.setOnClickListener(onDoneClickListener);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The preselected item is compared with the loaded rows by getId(), since the deserialized
        // copy is never the same object as a loaded row.
        mItemSelected = (ItemSituation) getIntent().getSerializableExtra(ITEM_SELECTED);
        DatabaseManager.initializeInstance(getApplicationContext());
        String queryString = getCurrentLanguage();
        // Unlike the genre query, this one takes the language as an execute argument instead of a
        // constructor argument; onPostExecute then fills the adapter built in initViews.
        DBGetListSituations dbGetGenreList = new DBGetListSituations() {
            @Override
            protected void onPostExecute(ArrayList<ItemSituation> itemSituations) {
                for (ItemSituation item : itemSituations) {
                    // A row is pre-marked only when an item was passed in and its id equals the
                    // row's id.
                    if (mItemSelected != null && mItemSelected.getId() == item.getId()) {
                        item.setSelected(true);
                    }

                    mAdapter.add(item);
                }
                mAdapter.notifyDataSetChanged();
            }
        };
        dbGetGenreList.execute(queryString);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_select_situation_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void initDataForResult() {
        Intent intent = new Intent();
        // Without a choice, RESULT_OK is still sent with an empty intent, so the caller reads a
        // null extra.
        if (mItemSelected != null) {
            intent.putExtra(ITEM_SELECTED, mItemSelected);
        }
        setResult(Activity.RESULT_OK, intent);
    }
}
