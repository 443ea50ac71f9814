package com.belbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.ui.fragment_v2.FragmentCouponV2;

import java.util.ArrayList;

/**
 * Holds one coupon page per list entry; the page count follows the current list.
 */
public class AdapterViewPagerCouponV2 extends FragmentStatePagerAdapter {
    private ArrayList<ItemCoupon> data;
    private int count;

    public AdapterViewPagerCouponV2(FragmentManager fm, ArrayList<ItemCoupon> data) {
        super(fm);
        this.data = data;
        // Count is set here and updated whenever addData supplies a new list.
        count = data.size();
    }


    @Override
    public Fragment getItem(int position) {
        FragmentCouponV2 fragmentCouponDetail_v2 = new FragmentCouponV2().newInstance(data.get(position));
        return fragmentCouponDetail_v2;
    }

    @Override
    public int getCount() {
        return count;
    }


    public void addData(ArrayList<ItemCoupon> data) {
        // Swaps the list and updates the page count; the caller then calls notifyDataSetChanged.
        this.data = data;
        count = data.size();
    }
}
