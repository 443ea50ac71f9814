/*
 * Supplies one FragmentCouponV3 page per coupon, built from data.get(position) when the pager asks
 * for it. The page count is cached in count and changes only through the constructors or addData,
 * so the caller must call notifyDataSetChanged after addData. The string list from the second
 * constructor is only stored and handed back by getNewCoupon.
 */
package com.belbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.ui.fragment_v2.FragmentCouponV3;

import java.util.ArrayList;

public class AdapterViewPagerCouponV3 extends FragmentStatePagerAdapter {
    private ArrayList<ItemCoupon> data;
    private int count;
    private ArrayList<String> coupons;

    public AdapterViewPagerCouponV3(FragmentManager fm, ArrayList<ItemCoupon> data) {
        super(fm);
        this.data = data;
        count = data.size();
    }

    public AdapterViewPagerCouponV3(FragmentManager fm, ArrayList<ItemCoupon> data, ArrayList<String> coupons) {
        super(fm);
        this.data = data;
        count = data.size();
        this.coupons = coupons;

    }

    /**
     * Returns null when the two-argument constructor was used.
     */
    public ArrayList<String> getNewCoupon() {
        return coupons;
    }


    @Override
    public Fragment getItem(int position) {
        FragmentCouponV3 fragmentCouponDetail_v2 = new FragmentCouponV3().newInstance(data.get(position));
        return fragmentCouponDetail_v2;
    }

    @Override
    public int getCount() {
        return count;
    }


    /**
     * Replaces the list and updates count; the caller then calls notifyDataSetChanged.
     */
    public void addData(ArrayList<ItemCoupon> data) {
        this.data = data;
        count = data.size();
    }

}
