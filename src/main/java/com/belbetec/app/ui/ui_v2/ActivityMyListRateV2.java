/*
 * Shows a user's ratings as a list that grows one page at a time from a network task, for the user
 * passed in the launching Intent under ITEM_USER. initViews creates an empty list and adapter, and
 * initVariables asks for the first page with the initial empty urlNext before wiring the list
 * listeners. Each response appends its rows, stores the next-page URL and puts the server's total
 * in the title. When scrolling stops at the last row, the scroll listener asks for the next page.
 * Tapping a row opens the shop detail screen for that rating's restaurant.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterMyRateV2;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemRateV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListLatestRatingV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityMyListRateV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener {

    private AdapterMyRateV2 adapterMyRateV2;
    private ArrayList<ItemRate> itemRates;
    private ItemRestaurant itemRestaurant;
    private ListView listView;
    private ItemUser itemUser;
    /**
     * False until the first request answers, and cleared before each follow-up request, so the
     * scroll listener never starts a page while one is still outstanding, including before the
     * first page arrives.
     */
    private boolean loadDone;
    /**
     * Next-page URL from the last response; while it is empty the scroll listener requests nothing
     * more.
     */
    private String urlNext = "";

    public static final String ITEM_USER = "item_user";
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        listView = (ListView) findViewById(R.id.list_view);
        // getExtras() returns null when the Intent has no extras, so launching this screen without
        // them throws a NullPointerException here.
        itemUser = (ItemUser) getIntent().getExtras().getSerializable(ITEM_USER);
        itemRates = new ArrayList<>();
        adapterMyRateV2 = new AdapterMyRateV2(getApplicationContext(), itemRates);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        getListLatestRating(itemUser, urlNext);
        listView.setAdapter(adapterMyRateV2);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_rating_v4;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void getListLatestRating(ItemUser itemUser, String urlNext){
        showProgressBar();
        final TaskGetListLatestRatingV2 taskGetListLatestRating = new TaskGetListLatestRatingV2(getApplicationContext(), itemUser, urlNext);
        taskGetListLatestRating.request(new Response.Listener<ItemRateV2>() {
            @Override
            public void onResponse(ItemRateV2 itemRate) {
                // loadDone is set on success and on error, so a failed page can be requested again.
                loadDone = true;
                ActivityMyListRateV2.this.urlNext = itemRate.getUrlNext();
                updateListView(itemRate.getItemRates());
                // The title shows the server's total, not the number of rows loaded so far.
                updateTitleActionBar(itemRate.getTotal());
                hideProgressBar();
                // The task is released in both callbacks once its result has been handled; the
                // final local lets the anonymous listeners reach it.
                taskGetListLatestRating.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                loadDone = true;
                hideProgressBar();
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListLatestRating.destroy();
            }
        });
    }

    /**
     * Adds through the adapter, so earlier pages stay and each page is shown after the rows
     * already loaded.
     */
    private void updateListView(ArrayList<ItemRate> itemRates){
        for (ItemRate data : itemRates){
            adapterMyRateV2.add(data);
        }
        adapterMyRateV2.notifyDataSetChanged();
    }

    private void updateTitleActionBar(int total){
        String format = getResources().getString(R.string.my_rate);
        String title = String.format(format, total);
        setTitleActionBar(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemRestaurant = adapterMyRateV2.getItem(position).getItemRestaurant();

        Bundle bundle = new Bundle();
        // The restaurant goes under the key "ITEM RESTAURANT", the same key the bookmarks screen
        // reads back from the detail screen.
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // True only when the final row is on screen, e.g. with 20 rows the last visible
                // position 19 satisfies 19 >= 19.
                if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
                    if (!urlNext.equalsIgnoreCase("") && loadDone) {
                        // Cleared before the request, so further idle events at the bottom start
                        // no duplicate request until a callback sets it again.
                        loadDone = false;
                        getListLatestRating(itemUser, urlNext);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
}
