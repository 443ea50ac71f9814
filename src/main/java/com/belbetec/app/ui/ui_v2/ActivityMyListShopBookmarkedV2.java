/*
 * Shows a user's bookmarked shops as a list that loads one page at a time, with the title counting
 * bookmarks. Pages arrive from a network task, starting with an empty urlNext and continuing
 * through the scroll listener when the list is idle at its last row. Opening a shop uses
 * startActivityForResult, and when the detail screen returns RESULT_OK with that restaurant no
 * longer bookmarked, the matching row is dropped. urlNext and loadDone are shared between the
 * request callbacks and the scroll listener, and they decide when another page may be requested.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterMyBookmarkV2;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemBookmark;
import com.belbetec.app.item.item_v2.ItemBookmark_V2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListBookmarksV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityMyListShopBookmarkedV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener {
    private AdapterMyBookmarkV2 adapterMyBookmarkV2;
    private ArrayList<ItemBookmark> itemBookmarks;
    private ItemRestaurant itemRestaurant;
    private ItemUser itemUser;
    private ListView listView;
    private boolean loadDone;
    private String urlNext = "";
    public static final String ITEM_USER = "item_user";

    /**
     * Request code that links startActivityForResult in onItemClick to the branch in
     * onActivityResult.
     */
    private static final int ACTIVITY_SHOP_DETAIL = 1;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        // The title reads 0 until a non-empty page arrives, so with no bookmarks it stays at 0.
        updateTitleActionBar(0);
        itemUser = (ItemUser) getIntent().getExtras().getSerializable(ITEM_USER);
        listView = (ListView) findViewById(R.id.list_view);
        itemBookmarks = new ArrayList<>();
        adapterMyBookmarkV2 = new AdapterMyBookmarkV2(getApplicationContext(), itemBookmarks);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        getListBookmark(itemUser, urlNext);
        listView.setAdapter(adapterMyBookmarkV2);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemRestaurant = adapterMyBookmarkV2.getItem(position).getItemRestaurant();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        // Opened for a result so an unbookmark made on the detail screen can be reflected here
        // without reloading.
        startActivityForResult(intent, ACTIVITY_SHOP_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITY_SHOP_DETAIL:
                if(resultCode == RESULT_OK){
                    // With RESULT_OK the returned Intent is expected to hold the restaurant under
                    // "ITEM RESTAURANT"; a null data Intent would throw here.
                    ItemRestaurant itemResult = (ItemRestaurant) data.getSerializableExtra("ITEM RESTAURANT");
                    int n = itemBookmarks.size();
                    for(int i = 0 ; i < n ; i ++){
                        // A row is removed only if its restaurant id matches and the returned
                        // restaurant reports it is not bookmarked; a still-bookmarked result
                        // changes nothing.
                        if(itemBookmarks.get(i).getItemRestaurant().getId() == itemResult.getId()
                                && !itemResult.isIs_bookmarked() ){
                            itemBookmarks.remove(i);
                            // The count now comes from the rows loaded here, not the server total,
                            // e.g. 10 rows loaded out of 30 becomes 9 after a removal.
                            updateTitleActionBar(itemBookmarks.size());
                            adapterMyBookmarkV2.notifyDataSetChanged();
                            // Leaving the loop right after the removal keeps the index from
                            // running past the list, since n was read before it shrank.
                            break;
                        }
                    }
                }
                break;
            default:break;
        }
    }

    private void getListBookmark(ItemUser itemUser, String urlNext){
        showProgressBar();
        final TaskGetListBookmarksV2 taskGetListBookmarks = new TaskGetListBookmarksV2(getApplicationContext(), itemUser, urlNext);
        taskGetListBookmarks.request(new Response.Listener<ItemBookmark_V2>() {
            @Override
            public void onResponse(ItemBookmark_V2 itemBookmarks) {
                hideProgressBar();
                // loadDone is set on success and on error, so a failed page can be requested again.
                ActivityMyListShopBookmarkedV2.this.loadDone = true;
                ActivityMyListShopBookmarkedV2.this.urlNext = itemBookmarks.getUrlNext();
                if(itemBookmarks.getItemBookmarks().size() != 0){
                    updateListView(itemBookmarks.getItemBookmarks());
                    updateTitleActionBar(itemBookmarks.getTotal());
                }

                taskGetListBookmarks.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                hideProgressBar();
                // Set on failure as well, so a later idle scroll can try the same page again.
                ActivityMyListShopBookmarkedV2.this.loadDone = true;
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                // The task is released once its result has been handled, in both callbacks.
                taskGetListBookmarks.destroy();
            }
        });
    }

    private void updateTitleActionBar(int total){
        String format = getResources().getString(R.string.my_book_mark);
        String title = String.format(format, total);
        setTitleActionBar(title);
    }

    /**
     * New rows go after the ones already in the adapter, so pages build up in arrival order.
     */
    private void updateListView(ArrayList<ItemBookmark> itemBookmarks){
        for (ItemBookmark data: itemBookmarks) {
            adapterMyBookmarkV2.add(data);
        }
        adapterMyBookmarkV2.notifyDataSetChanged();
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
                    if (!urlNext.equalsIgnoreCase("") && loadDone) {
                        // Cleared before the request so repeated idle events at the bottom start
                        // only one request.
                        loadDone = false;
                        getListBookmark(itemUser, urlNext);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
}
