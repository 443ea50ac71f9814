package com.belbetec.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterNavigation;
import com.belbetec.app.item.ItemNavigation;
import com.belbetec.app.ui.ActivityMenuBase;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * The drawer of the menu screens: one row per ActivityMenuBase index (home, advance search,
 * search around, recommend feature, notifications, bookmarks, settings, other). A row switches
 * the host to that entry. The row of the index set by setIndexSelected is highlighted; when
 * setShowItemSelected(true), the highlight also follows the rows the user taps.
 */
public class FragmentNavigation extends FragmentBase implements AdapterView.OnItemClickListener {

	/**
	 * TITLES and ICONS are read by the same index, so both must keep the same length and order. A
	 * row's position is also the index passed to switchFragment.
	 */
	private static final int[] TITLES = {R.string.v4_home, R.string.advance_search, R.string.home_near_by,
			R.string.recommend_feature, R.string.notifications, R.string.list_bookmarks, R.string.home_setting,
			R.string.other};
	private static final String[] ICONS = {"ic_home_features", "ic_home_search", "ic_home_near_by",
			"ic_home_ranking", "icon_flag", "header_icon_favorite", "ic_home_settings", "ic_home_other_pressed"};

	private ArrayList<ItemNavigation> mItems = new ArrayList<>();
	private AdapterNavigation mAdapterNavigation;
	private int mIndexSelected = ActivityMenuBase.FRAGMENT_NONE;
	private boolean mShowItemSelected;

	@Override
	protected int layoutId() {
		return R.layout.fragment_navigation;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		ListView listView = (ListView) rootView.findViewById(R.id.list_navigation);
		mAdapterNavigation = new AdapterNavigation(getActivity().getApplicationContext(), mItems);
		listView.setAdapter(mAdapterNavigation);
		listView.setOnItemClickListener(this);
		updateLanguage();
	}

	/**
	 * Builds the rows again with the titles of the current language.
	 */
	public void updateLanguage() {
		// Cleared first so a language change replaces the rows instead of adding a second set.
		mItems.clear();
		for (int i = 0; i < TITLES.length; i++) {
			mItems.add(new ItemNavigation(getString(TITLES[i]), ICONS[i]));
		}
		// The new items start unselected; this puts the highlight back on mIndexSelected.
		updateSelection();
	}

	public void setIndexSelected(int index) {
		mIndexSelected = index;
		updateSelection();
	}

	public void setShowItemSelected(boolean showItemSelected) {
		mShowItemSelected = showItemSelected;
	}

	private void updateSelection() {
		for (int i = 0; i < mItems.size(); i++) {
			mItems.get(i).setSelected(i == mIndexSelected);
		}
		// setIndexSelected may run before initViews. The index is kept and applied once
		// updateLanguage builds the rows.
		if (mAdapterNavigation != null) {
			mAdapterNavigation.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mShowItemSelected) {
			setIndexSelected(position);
		}
		// Only an ActivityMenuBase host is switched; under any other host a tap changes at most
		// the highlight.
		if (getActivity() instanceof ActivityMenuBase) {
			((ActivityMenuBase) getActivity()).switchFragment(position);
		}
	}
}
