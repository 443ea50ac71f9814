/*
 * Shows the area picker as a sectioned list and returns the user's choice to the caller. The list
 * holds a "most visited" header, an "other" header and ward rows, loaded once from the local
 * database on a background task. A tap looks up the ward's prefecture (or, if nothing is chosen,
 * the stored current one) and finishes with both. initViews must run before initVariables, because
 * the load callback fills the list and adapter that initViews creates.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterArea;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.database.GetListArea;
import com.belbetec.app.database.GetListPrefectureById;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemSection;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Picks an area: the wards of the local database (GetListArea), most visited first. Tapping a
 * ward returns it under "ITEM WARD" with its prefecture under "ITEM PREFECTURE"; tapping the ward
 * that is already chosen (the caller's "ITEM WARD") clears it and returns the prefecture alone.
 */
public class ActivitySelectArea extends ActivityBaseV2 implements AdapterView.OnItemClickListener {

	/**
	 * Result and request key for the ward; absent from the result when the tap leaves nothing
	 * chosen.
	 */
	public static final String ITEM_WARD = "ITEM WARD";
	/**
	 * Result key for the prefecture, which is always present in the result.
	 */
	public static final String ITEM_PREFECTURE = "ITEM PREFECTURE";

	private ArrayList<ItemWard> mListArea;
	private AdapterArea mAdapterArea;
	private ListView mListView;
	/**
	 * The ward the caller had chosen, or null; rows with the same id start out marked.
	 */
	private ItemWard mItemWardSelected;

	@Override
	protected int layoutId() {
		return R.layout.activity_select_area;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Sets up the header before the title is written into it.
		initHeader();
		setTitleActionBar(getString(R.string.title_select_area));
		mListView = (ListView) findViewById(R.id.list_area);
		mListArea = new ArrayList<>();
		// Rows are added later to the list given here, and notifyDataSetChanged makes the adapter
		// show them.
		mAdapterArea = new AdapterArea(getApplicationContext(), mListView, mListArea);
		mListView.setAdapter(mAdapterArea);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mItemWardSelected = (ItemWard) getIntent().getSerializableExtra(ITEM_WARD);
		// Done before GetListArea is started.
		DatabaseManager.initializeInstance(getApplicationContext());

		// Header rows go to GetListArea with section positions 0 and 1, so "most visited" comes
		// before "other".
		ItemWard sectionVisited = new ItemWard(ItemSection.SECTION);
		sectionVisited.sectionPosition = 0;
		sectionVisited.setTitleSection(getString(R.string.area_most_visited));
		ItemWard sectionOther = new ItemWard(ItemSection.SECTION);
		sectionOther.sectionPosition = 1;
		sectionOther.setTitleSection(getString(R.string.area_other));

		showLoading();
		new GetListArea(getCurrentLanguage()) {
			@Override
			protected void onPostExecute(ArrayList<ItemWard> itemWards) {
				disMissLoading();
				for (ItemWard itemWard : itemWards) {
					// Only ITEM rows are compared, so a header can never be marked as chosen.
					if (mItemWardSelected != null && itemWard.type == ItemSection.ITEM
							&& itemWard.getId() == mItemWardSelected.getId()) {
						itemWard.setSelected(true);
					}
					mListArea.add(itemWard);
				}
				mAdapterArea.notifyDataSetChanged();
			}
		}.execute(getCurrentPrefecture(), sectionVisited, sectionOther);
	}

	private int getCurrentPrefecture() {
		// A prefecture id stored under "CURRENT PREFECTURE"; 76 is returned when none has been
		// stored.
		return getSharedPreferences("com.belbetec", MODE_MULTI_PROCESS).getInt("CURRENT PREFECTURE", 76);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemWard itemWard = (ItemWard) parent.getItemAtPosition(position);
		// Header rows ignore taps.
		if (itemWard.type == ItemSection.SECTION)
			return;
		itemWard.upSelected();
		mAdapterArea.updateListItem(position);
		mAdapterArea.notifyDataSetChanged();
		// The chosen ward is read after upSelected, so the result follows the state the tap left.
		// For example, a ward with prefecture 13 that the tap marks gives chosen set and a lookup
		// of prefecture 13; if the tap leaves it unmarked, the lookup uses the stored prefecture
		// (76 if none was stored).
		final ItemWard chosen = itemWard.isSelected() ? itemWard : null;
		int prefectureId = chosen != null ? chosen.getPrefId() : getCurrentPrefecture();

		new GetListPrefectureById(getCurrentLanguage()) {
			@Override
			protected void onPostExecute(ItemPrefecture itemPrefecture) {
				Intent data = new Intent();
				data.putExtra(ITEM_PREFECTURE, itemPrefecture);
				if (chosen != null) {
					data.putExtra(ITEM_WARD, chosen);
				}
				// The activity finishes only when the prefecture lookup returns, so the result
				// always carries a prefecture.
				setResult(RESULT_OK, data);
				finish();
			}
		}.execute(prefectureId);
	}

	@Override
	protected void onConfigChanged() {

	}
}
