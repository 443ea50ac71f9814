/*
 * Gives a ViewPager one page per image in the list. Each page is a new bare View, added to the
 * container on creation and removed when the pager destroys it.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemImage;

import java.util.ArrayList;

public class AdapterImageShops extends PagerAdapter {

    private final Context context;

    private final ArrayList<ItemImage> data;

    private ImageLoader imageLoader;


    public AdapterImageShops(final Context context, final ArrayList<ItemImage> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        int n = data.size();
        // Reports one page per image in the list.
        return n;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The created view is also the returned key, which isViewFromObject depends on.
        View dump = new View(context);
        container.addView(dump);
        return dump;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        ( (ViewPager) container).removeView((View) object);
    }
}
