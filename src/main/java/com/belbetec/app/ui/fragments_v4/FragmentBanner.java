/*
 * Shows a list of banner links in a ListView and opens a banner's link when its row is tapped.
 * initViews creates an empty list and adapter, and updateViewFromData later swaps in real data.
 * After each data change, setHeightGridView sizes the ListView to the total height of all its
 * rows, so the whole list is laid out at once rather than scrolling inside a fixed box. Taps look
 * up the banner by row position and hand its URL to the system with a view intent.
 */
package com.belbetec.app.ui.fragments_v4;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterBannerView;
import com.belbetec.app.item.ItemBanner;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentBanner extends FragmentBase implements AdapterView.OnItemClickListener {

    private ListView mBannerListView;
    private OpenSanTextViewBold txt_Banner_title;

    private ArrayList<ItemBanner> mItemBanner;
    private AdapterBannerView mAdapterBannerView;

    public static Fragment newInstance() {
        return new FragmentBanner();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        // Starts empty so the adapter has a list before any data is delivered through
        // updateViewFromData.
        mItemBanner = new ArrayList<ItemBanner>();
        txt_Banner_title = (OpenSanTextViewBold) rootView.findViewById(R.id.txt_related_site_title);
        mBannerListView = (ListView) rootView.findViewById(R.id.bannerListView);
        mAdapterBannerView = new AdapterBannerView(getActivity(), mItemBanner);
        mBannerListView.setAdapter(mAdapterBannerView);
        mBannerListView.setOnItemClickListener(this);
        setHeightGridView();
    }

    public void changeLocal(){
        txt_Banner_title.setText(R.string.related_site);
    }

    /**
     * Builds every row through the adapter with no recycled view and measures it with measure(0,
     * 0), which means UNSPECIFIED in both directions, then adds up the heights. For example, three
     * rows of 120px give a ListView height of 360px. Only the rows' own heights are summed.
     */
    private void setHeightGridView(){

        if (mAdapterBannerView != null) {
            int numberOfItems = mAdapterBannerView.getCount();

            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = mAdapterBannerView.getView(itemPos, null, mBannerListView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get ListView layout params.
            ViewGroup.LayoutParams params = mBannerListView.getLayoutParams();
            // Set height of the ListView to fit all its children.
            params.height = totalItemsHeight;
            mBannerListView.setLayoutParams(params);
            mBannerListView.requestLayout();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_banner;
    }

    /**
     * Must run after initViews, because the adapter is created there. The field is replaced so
     * that onItemClick indexes the same list that the adapter was given.
     */
    public void updateViewFromData(ArrayList<ItemBanner> itemTopTens) {
        mItemBanner = itemTopTens;
        mAdapterBannerView.updateItemBannerData(mItemBanner);
        setHeightGridView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemBanner item = mItemBanner.get(position);
        String url = item.getLink_url();
        Intent i = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed URI lets the system choose the app that opens the link;
        // startActivity throws ActivityNotFoundException if nothing can handle it.
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
