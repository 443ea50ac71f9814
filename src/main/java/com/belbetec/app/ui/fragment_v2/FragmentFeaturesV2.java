/*
 * Shows a grid of feature entries: two fixed entries (newest and coupon) followed by extended-info
 * items fetched by a network task. initViews creates the backing list, the adapter and the task,
 * and initVariable relies on them to start the request and bind the adapter to the grid. Two
 * flags, isLoadExtendInfo and isLoadError, record the request's outcome. setMenuVisibility reads
 * them to either keep the spinner running or retry a failed load. A tap on position 0 or 1 opens a
 * dedicated activity; any other position opens the extended-info list activity with the fetched
 * data and the index shifted back by two.
 */
package com.belbetec.app.ui.fragment_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.android.volley.Response;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterFeaturesV2;
import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.network.TaskGetExtendInfo;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityNewestRestaurant;
import com.belbetec.app.ui.application.MyLifecycleHandler;
import com.belbetec.app.ui.ui_v2.ActivityListExtendInfoV2;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2_V2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.views.OpenSanTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentFeaturesV2 extends FragmentBaseV2 {

    /**
     * One task instance is reused for every load; updateLanguage cancels its pending request
     * before starting a new one.
     */
    private TaskGetExtendInfo getExtendInfo;
    /**
     * Becomes true once a response has been shown or an error has arrived; dismissProgress hides
     * the spinner only when it is true.
     */
    private boolean isLoadExtendInfo;
    private ProgressWheel progressWheel;
    private AdapterFeaturesV2 adapterFeaturesV2;
    private ArrayList<ItemExtendInfo> mDataExtendInfo;
    /**
     * Stays true until the first setMenuVisibility call, so that first call never touches the
     * spinner or starts a retry.
     */
    private boolean isInitFragment = true;
    /**
     * Set when the request failed or when a response arrived while the app was not visible; the
     * next visible setMenuVisibility then reloads.
     */
    private boolean isLoadError;

    /**
     * Adapter positions of the two fixed entries that updateGridView inserts ahead of the fetched
     * items.
     */
    private static final int NEWSEST = 0;
    private static final int COUPON = 1;

    private GridView gridView;
    private OpenSanTextView txtTitleActionbar;

    public FragmentFeaturesV2() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        Fragment fragment = new FragmentFeaturesV2();
        return fragment;
    }

    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // The request is asynchronous, so the adapter is bound here while still empty and is
        // filled later by updateGridView.
        loadExtendInfo();
        gridView.setAdapter(adapterFeaturesV2);
        adapterFeaturesV2.setOnItemFeaturesClickListener(onItemClickListener);
    }

    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        txtTitleActionbar = (OpenSanTextView) mRoot.findViewById(R.id.txt_title_action_bar);
        progressWheel = (ProgressWheel) mRoot.findViewById(R.id.progress_wheel);
        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        mDataExtendInfo = new ArrayList<>();
        adapterFeaturesV2 = new AdapterFeaturesV2(getActivity().getApplicationContext(),
                mDataExtendInfo);

        getExtendInfo = new TaskGetExtendInfo(getActivity().getApplicationContext());
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (menuVisible && !isInitFragment) {
            // The request is still in flight, so the spinner is shown; dismissProgress stops it
            // when the result arrives.
            if (!isLoadExtendInfo && !isLoadError) { // if data not yet to load
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
            } else if (menuVisible && isLoadError) {
                // Both flags are cleared before retrying, so dismissProgress waits for the new
                // result instead of hiding the spinner at once.
                isLoadExtendInfo = false;
                isLoadError = false;
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.spin();
                loadExtendInfo();
            }
        }

        isInitFragment = false;

    }

    private void dismissProgress() {
        // In the background-response case isLoadExtendInfo stays false, so the spinner keeps its
        // state until the retry completes.
        if (isLoadExtendInfo) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    private void loadExtendInfo() {
        getExtendInfo.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
            @Override
            public void onResponse(ArrayList<ItemExtendInfo> data) {
                // Kept even when the grid is not updated, because openWhatNew passes this list to
                // the next activity.
                mDataExtendInfo = data;
                if (MyLifecycleHandler.isApplicationVisible()) {
                    updateGridView(data); // i dont need to update when app in backgound
                    isLoadExtendInfo = true;
                } else {
                    isLoadError = true; // need to do again after app is resume
                }
                dismissProgress();
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                // Setting both flags hides the spinner now and makes the next visible
                // setMenuVisibility retry the load.
                isLoadExtendInfo = true;
                isLoadError = true;
                dismissProgress();
            }
        });
    }

    private void updateGridView(ArrayList<ItemExtendInfo> data) {
        // The fixed entries go first, so fetched item i sits at adapter position i + 2; for
        // example, the first fetched item is at position 2.
        adapterFeaturesV2.add(new ItemExtendInfo(getString(R.string.features_newest)));
        adapterFeaturesV2.add(new ItemExtendInfo(getString(R.string.features_coupon)));

        for (ItemExtendInfo item : data) {
            adapterFeaturesV2.add(item);
        }

        adapterFeaturesV2.notifyDataSetChanged();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_features_v2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openWhatNew(String title, int position) {
        Bundle bundle = new Bundle();
        // The whole fetched list is sent, and POSITION selects the tapped entry within it.
        bundle.putSerializable("DATA", mDataExtendInfo);
        bundle.putString("title", title);
        bundle.putInt("POSITION", position);
        bundle.putBoolean("ONE EXTEND INFO", false);
        Intent intent = new Intent(getActivity().getApplicationContext(), ActivityListExtendInfoV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private AdapterFeaturesV2.OnItemFeaturesClick onItemClickListener = new AdapterFeaturesV2.OnItemFeaturesClick() {
        @Override
        public void onItemFeaturesCLickListener(int position) {
            if (position == NEWSEST) {
                Intent intent = new Intent(getActivity().getApplicationContext(), ActivityNewestRestaurant.class);
                startActivity(intent);
            } else if (position == COUPON) {
                Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopCouponV2_V2.class);
                startActivity(intent);
            } else {
                // position - 2 maps the adapter position back to an index in mDataExtendInfo; for
                // example, position 3 opens index 1.
                openWhatNew(((ItemExtendInfo) adapterFeaturesV2.getItem(position)).getTitle(), position - 2);
            }
        }
    };

    public void updateLanguage() {
        // Clearing first stops the reloaded entries, with titles in the new language, from being
        // appended after the old ones.
        adapterFeaturesV2.clear();
        adapterFeaturesV2.notifyDataSetChanged();
        isLoadExtendInfo = false;
        txtTitleActionbar.setText(getString(R.string.nav_feature_v2));
        // Cancelling the pending request stops an older response from adding a second set of
        // items.
        getExtendInfo.cancelRequest();
        loadExtendInfo();
    }

}
