/*
 * Loads a user's uploaded photos from the server page by page into a grid whose title shows the
 * server's total count. urlNext holds the next page address; the first request sends an empty one.
 * Scrolling to the bottom, once the list is idle, asks for the next page, and only when a next
 * address exists and the previous request has finished. Each page is appended to data, the same
 * list the adapter displays, and tapping a cell opens the photo viewer at that position.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterAllPhotoV2;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemPhotosV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetAllPhotosFromUserV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityGetListPhotoUploadV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private AdapterAllPhotoV2 adapterAllPhotoV2;
    public static final String ITEM_USER = "item_user";
    private ItemUser itemUser;
    private ArrayList<ItemCategoryImageV2> data;
    /**
     * Empty before the first response and whenever the server gives no next page, which stops
     * further loading.
     */
    private String urlNext = "";
    /**
     * False until a request ends, so a second scroll to the bottom cannot start an overlapping
     * request.
     */
    private boolean loadDone;

    @Override
    protected int layoutId() {
        return R.layout.activity_all_photos;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        itemUser = (ItemUser) getIntent().getExtras().getSerializable(ITEM_USER);
        gridView = (GridView) findViewById(R.id.grid_photo);
        data = new ArrayList<>();
        adapterAllPhotoV2 = new AdapterAllPhotoV2(getApplicationContext(), data);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        getListPhotos(itemUser, urlNext);
        gridView.setAdapter(adapterAllPhotoV2);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(onScrollListener);
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only at rest with the last cell visible; for 30 items, the last visible
            // position must be 29.
            if (scrollState == SCROLL_STATE_IDLE && gridView.getLastVisiblePosition() >= gridView.getCount() - 1) {
                if(!urlNext.equalsIgnoreCase("") && loadDone) {
                    loadDone = false;
                    getListPhotos(itemUser, urlNext);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private void getListPhotos(ItemUser itemUser, String urlNext) {

        showProgressBar();
        final TaskGetAllPhotosFromUserV2 taskGetAllPhotosFromUser = new TaskGetAllPhotosFromUserV2(getApplicationContext(), itemUser, urlNext);
        taskGetAllPhotosFromUser.request(new Response.Listener<ItemPhotosV2>() {
            @Override
            public void onResponse(ItemPhotosV2 itemPhotosV2) {
                loadDone =true;
                // Written through the outer instance because the parameter has the same name; the
                // next scroll request reads this field.
                ActivityGetListPhotoUploadV2.this.urlNext = itemPhotosV2.getUrlNext();
                updateGridView(itemPhotosV2.getItemCategoryImageV2s());
                // Uses the server's total, not the number of photos loaded so far.
                updateTitleActionBar(itemPhotosV2.getTotal());
                hideProgressBar();
                taskGetAllPhotosFromUser.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int error, String message) {
                // loadDone is set again after an error, so scrolling can retry the page.
                loadDone = true;
                hideProgressBar();
                showToastExceptionVolleyError(getApplicationContext(), error, message);
                taskGetAllPhotosFromUser.destroy();
            }
        });

    }

    /**
     * Appends to the list the adapter wraps, so one notifyDataSetChanged shows the new page.
     */
    private void updateGridView(ArrayList<ItemCategoryImageV2> itemCategoryImageV2s) {
        int n = itemCategoryImageV2s.size();
        for(int i = 0; i < n; i++) {
            data.add(itemCategoryImageV2s.get(i));
        }
        adapterAllPhotoV2.notifyDataSetChanged();
    }

    private void updateTitleActionBar(int total) {
        String format = getResources().getString(R.string.title_album_shop);
        String title = String.format(format, total);
        setTitleActionBar(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Grid positions match indexes in data because the adapter displays that same list.
        bundle.putSerializable("item_category_image_v2", data);
        bundle.putInt("select_index", position);
        Intent intent = new Intent(getApplicationContext(), ActivityListPhotosOfShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}
