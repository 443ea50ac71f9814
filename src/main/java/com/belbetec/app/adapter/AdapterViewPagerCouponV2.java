package com.belbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.ui.fragment_v2.FragmentCouponV2;

import java.util.ArrayList;

/**
 * Holds one coupon page per list entry; the page count is captured once at construction.
 */
public class AdapterViewPagerCouponV2 extends FragmentStatePagerAdapter {
    private ArrayList<ItemCoupon> data;
    private int count;

    public AdapterViewPagerCouponV2(FragmentManager fm, ArrayList<ItemCoupon> data) {
        super(fm);
        this.data = data;
        // Count is fixed here, so lists passed later to addData do not change how many pages show.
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
        // Swaps the list without notifyDataSetChanged; pages beyond the original count stay
        // hidden.
        this.data = data;
    }
}
