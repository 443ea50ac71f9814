/*
 * Shows a tabbed pager of extended-info items fetched over the network, placed in the content
 * frame of the shared menu layout. initViews inflates the layout and finds the pager and tab
 * strip. initVariables starts the request, and the success callback stores the list, builds the
 * adapter and binds the strip. A loading indicator is shown before the request and dismissed on
 * success or error.
 */
package com.belbetec.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterExtendInfo;
import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.network.TaskGetExtendInfo;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.views.PagerSlidingTabStrip;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityExtendInfo extends ActivityMenuBase {

    public static final String LIST_ITEM_EXTEND_INFO = "LIST ITEM EXTEND INFO";

    private ViewPager mPageInfoExtend;
    private PagerSlidingTabStrip mIndicatorSlidingTabExtend;
    private AdapterExtendInfo mAdapterExtendInfo;
    private ArrayList<ItemExtendInfo> mDataExtendInfo;

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // mDataExtendInfo is assigned only in the response listener, so this branch fills the
        // pager only if data is already set when the request call returns; otherwise the listener
        // does it.
        loadExtendInfo();
        if(mDataExtendInfo != null){
            fillDataToExtendInfo();
        }
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected int getMenuIndex() {
        return ActivityMenuBase.NONE_NAVIGATION;
    }

    @Override
    protected String getTitleActionBar() {
        return getString(R.string.recommend_feature);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
        mInflater.inflate(R.layout.activity_extend_info, mFrameContent, true);

        mPageInfoExtend = (ViewPager) mFrameContent.findViewById(R.id.pager_info_extend);
        mIndicatorSlidingTabExtend = (PagerSlidingTabStrip) mFrameContent.findViewById(R.id.page_extend_indicator);


    }

    /**
     * Needs the pager and strip found in initViews. The adapter is set on the pager before the
     * strip is bound to that pager.
     */
    private void fillDataToExtendInfo() {
        mAdapterExtendInfo = new AdapterExtendInfo(getSupportFragmentManager(),mDataExtendInfo);
        mPageInfoExtend.setAdapter(mAdapterExtendInfo);
        mIndicatorSlidingTabExtend.setViewPager(mPageInfoExtend);
    }

    private void loadExtendInfo() {

        showLoading();

        TaskGetExtendInfo getExtendInfo = new TaskGetExtendInfo(getApplicationContext());
        getExtendInfo.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
            @Override
            public void onResponse(ArrayList<ItemExtendInfo> data) {
                mDataExtendInfo = data;
                fillDataToExtendInfo();
                disMissLoading();
            }
        },new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
               // On error only the loading indicator is closed; the pager gets no adapter and
               // stays empty.
               disMissLoading();
            }
        });
    }
}
