/*
 * Supplies a view pager with one FragmentConcernShop page per restaurant in the list it was built
 * with. Each page receives its index and its restaurant through an argument bundle. Every page
 * reports itself as no longer placed, so any data change rebuilds all pages.
 */
package com.belbetec.app.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.fragments.FragmentConcernShop;

import java.util.ArrayList;

public class AdapterConcernShop extends FragmentPagerAdapter {

    private final ArrayList<ItemRestaurant> itemRestaurants;
    private View.OnClickListener onBookmarkClickListenrer;

    public AdapterConcernShop(final FragmentManager fm, final ArrayList<ItemRestaurant> itemRestaurants) {
        super(fm);
        this.itemRestaurants = itemRestaurants;
    }

    @Override
    public Fragment getItem(final int position) {
        FragmentConcernShop fragmentConcernShop = new FragmentConcernShop();
        // Data goes in through arguments rather than setters, so the fragment manager can restore
        // it when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurants.get(position));
        fragmentConcernShop.setArguments(bundle);
        return fragmentConcernShop;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate existing pages instead of
        // keeping them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return itemRestaurants.size();
    }

    public void setOnBookmarkClickListener(View.OnClickListener onBookmarkClickListener) {
        this.onBookmarkClickListenrer = onBookmarkClickListener;
    }
}
