/*
 * Lets the user pick at most one genre from a list loaded from the local database, and returns the
 * pick to the calling activity. The incoming ITEM_SELECTED extra seeds mItemSelected, which is
 * used to pre-mark the matching row once the list loads. Row clicks keep mItemSelected equal to
 * the row that is currently selected, or null. The Done button sends mItemSelected back.
 */
package com.belbetec.app.ui.ui_v2;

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

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivitySelectGenreV2 extends ActivityBaseV2 {
    /**
     * Key used both for the incoming preselected genre and for the returned result, so a caller
     * can feed the last result straight back in.
     */
    public static final String ITEM_SELECTED = "ITEM SELECTED";

    private ListView mListGenre;

    private AdapterGenre mAdapterGenre;
    /**
     * The only selection state read when building the result; null means nothing is chosen.
     */
    private ItemGenre mItemSelected;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ((ItemGenre) mAdapterGenre.getItem(position)).updateSelected();
            // The item's own flag after updateSelected decides the outcome: if the row is now
            // selected it becomes the choice, otherwise the choice is cleared even if another row
            // was chosen before.
            if (((ItemGenre) mAdapterGenre.getItem(position)).isSelected()) {
                mItemSelected = (ItemGenre) mAdapterGenre.getItem(position);
            } else {
                mItemSelected = null;
            }
            // The adapter is given the clicked position so it can bring the other rows in line
            // with it before the list is redrawn.
            mAdapterGenre.updateListItems(position);
            mAdapterGenre.notifyDataSetChanged();
        }
    };

    private View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The result has to be set before finish() so that it is delivered to the caller.
            initDataForResult();
            finish();
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListGenre = (ListView) findViewById(R.id.list_genre);

        mAdapterGenre = new AdapterGenre(getApplicationContext(), new ArrayList<ItemGenre>());

        mListGenre.setAdapter(mAdapterGenre);
        mListGenre.setOnItemClickListener(onItemClickListener);

        initHeader();
        setTitleActionBar(getString(R.string.title_select_genre));
        showRightButtonBar();
        mRightButton.setOnClickListener(onDoneClickListener);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Rows are matched to this extra by getId(), not by object identity, because a
        // deserialized item is a different instance from the freshly loaded rows.
        mItemSelected = (ItemGenre) getIntent().getSerializableExtra(ITEM_SELECTED);
        DatabaseManager.initializeInstance(getApplicationContext());
        String queryString = getCurrentLanguage();
        // The current language is passed to the database query; the rows arrive in onPostExecute
        // and are then added to mAdapterGenre, which initViews must already have created.
        DBGetListGenre dbGetGenreList = new DBGetListGenre(queryString) {
            @Override
            protected void onPostExecute(ArrayList<ItemGenre> itemGenres) {
                for (ItemGenre item : itemGenres) {

                    // Only rows whose id matches the preselected genre are marked; if the extra
                    // was absent, no row starts selected.
                    if (mItemSelected != null && mItemSelected.getId() == item.getId()) {
                        item.setSelected(true);
                    }

                    mAdapterGenre.add(item);
                }
                mAdapterGenre.notifyDataSetChanged();

            }
        };
        dbGetGenreList.execute();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_select_genre_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void initDataForResult() {
        Intent intent = new Intent();
        // With no selection, the result is still RESULT_OK but carries no extra, so the caller's
        // getSerializableExtra(ITEM_SELECTED) returns null.
        if (mItemSelected != null) {
            intent.putExtra(ITEM_SELECTED, mItemSelected);
        }
        setResult(Activity.RESULT_OK, intent);
    }
}
