/*
 * Two-page pager: page 0 builds a new pick-gift fragment and page 1 a new my-gift fragment each
 * time the pager requests one.
 */
package com.belbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbetec.app.ui.fragment_v2.FragmentMyGiftV2;
import com.belbetec.app.ui.fragment_v2.FragmentPickGiftV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;

public class AdapterViewPagerGift extends FragmentStatePagerAdapter {
    private static final int PICK_GIFT = 0;
    private static final int MY_GIFT = 1;

    public AdapterViewPagerGift(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentBaseV2 fragment = null;
        // Positions other than 0 and 1 return null; the fixed count of 2 keeps the pager from
        // asking for them.
        switch (position) {
            case PICK_GIFT:
                fragment = new FragmentPickGiftV2();
                break;
            case MY_GIFT:
                fragment = new FragmentMyGiftV2();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        return 2;
    }
}
