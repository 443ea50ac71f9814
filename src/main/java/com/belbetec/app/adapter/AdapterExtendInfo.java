/*
 * Pages a list of extended-info groups, creating one FragmentListExtendInfo per group and using
 * each group's title as the page title. The whole group is handed to its fragment as a
 * serializable argument under the fragment's own key.
 */
package com.belbetec.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.ui.fragments.FragmentListExtendInfo;

import java.util.ArrayList;

public class AdapterExtendInfo extends FragmentPagerAdapter{

	private final ArrayList<ItemExtendInfo> data;
    private boolean oneExtendInfo = false;

    public AdapterExtendInfo(final FragmentManager fragmentManager, final ArrayList<ItemExtendInfo> data) {
        // The two-argument form defaults oneExtendInfo to false.
        this(fragmentManager, data, false);
    }

    public AdapterExtendInfo(final FragmentManager fragmentManager, final ArrayList<ItemExtendInfo> data, final boolean oneExtendInfo) {
        super(fragmentManager);
        this.data = data;
        this.oneExtendInfo = oneExtendInfo;
    }

    @Override
	public Fragment getItem(final int position) {

        ArrayList<ItemExtendInfoComponent> urlExtends = data.get(position).getData();
        String title = data.get(position).getTitle();
        FragmentListExtendInfo fragmentListExtendInfo = new FragmentListExtendInfo();
        Bundle bundle = new Bundle();
        // Passing the group in the argument bundle lets the fragment read it back after the
        // manager recreates it.
        bundle.putSerializable(FragmentListExtendInfo.ITEM_EXTEND_INFO, data.get(position));
        fragmentListExtendInfo.setArguments(bundle);
        return fragmentListExtendInfo;
    }

    @Override
	public int getCount() {
		return data.size();
	}

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles come from the same list, so position must be below getCount.
        return data.get(position).getTitle();
    }
}
