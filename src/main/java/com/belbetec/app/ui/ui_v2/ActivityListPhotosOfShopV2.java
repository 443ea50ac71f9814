/*
 * Grid of a shop's photos, loaded from the server page by page, with the action bar title built
 * from the total photo count. initViews reads the shop from the extras and builds the adapter over
 * the data list. initVariables requests the first page and wires the click and scroll listeners.
 * Scrolling to the bottom fetches the next page, using urlNext and loadDone as the guard. Tapping
 * a photo opens the detail pager with every photo loaded so far, and rating updates are stored on
 * the shop item.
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
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemPhotosV2;
import com.belbetec.app.network.network_v2.TaskGetAllPhotosFromShop;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityListPhotosOfShopV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener, DialogRatingV2.OnRateShopSuccessListener {
    public static final String ITEM_RESTAURANT = "item_restaurant";
    private ArrayList<ItemCategoryImageV2> data;
    private AdapterAllPhotoV2 adapterAllPhotoV2;
    private ItemRestaurant itemRestaurant;
    private GridView gridView;
    /**
     * Starts false, so no scroll-triggered load runs before the first page answers.
     */
    private boolean loadDone;

    /**
     * Empty asks for the first page; empty again after a response means there are no more pages.
     */
    private String urlNext = "";
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // With 30 cells, a last visible position of 29 satisfies 29 >= 29 and allows the
                // next page.
                if (gridView.getLastVisiblePosition() >= gridView.getCount() - 1) {
                    if (!urlNext.equalsIgnoreCase("") && loadDone) {
                        // Set false before the call. The response or an error resets it, so
                        // after an error paging can retry.
                        loadDone = false;
                        getListPhotos(itemRestaurant, urlNext);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The shop item from the extras is required; getListPhotos and the rating callback both
        // use it.
        initHeader();

        itemRestaurant = (ItemRestaurant) getIntent().getExtras().getSerializable(ITEM_RESTAURANT);

        gridView = (GridView) findViewById(R.id.grid_photo);

        data = new ArrayList<>();
        adapterAllPhotoV2 = new AdapterAllPhotoV2(getApplicationContext(), data);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The request runs asynchronously, so the adapter is attached before any photos arrive.
        getListPhotos(itemRestaurant, urlNext);

        gridView.setAdapter(adapterAllPhotoV2);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(onScrollListener);
    }


    private void getListPhotos(ItemRestaurant itemRestaurant, String urlNext) {
        showProgressBar();
        final TaskGetAllPhotosFromShop taskGetAllPhotosFromShop = new TaskGetAllPhotosFromShop(getApplicationContext(), itemRestaurant, urlNext);
        taskGetAllPhotosFromShop.request(new Response.Listener<ItemPhotosV2>() {
            @Override
            public void onResponse(ItemPhotosV2 itemPhotosV2) {
                loadDone = true;
                // Storing the next URL lets the scroll listener continue from this page.
                ActivityListPhotosOfShopV2.this.urlNext = itemPhotosV2.getUrlNext();
                updateGridView(itemPhotosV2.getItemCategoryImageV2s());
                // The title is rebuilt from each response's total rather than from the number of
                // loaded photos.
                updateTitleActionBar(itemPhotosV2.getTotal());
                hideProgressBar();
                taskGetAllPhotosFromShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // Resetting the flag without changing urlNext lets a later scroll retry the same
                // page.
                loadDone = true;
                hideProgressBar();
                taskGetAllPhotosFromShop.destroy();
            }
        });
    }

    private void updateTitleActionBar(int total) {
        String format = getResources().getString(R.string.title_album_shop);
        String title = String.format(format, total);
        setTitleActionBar(title);

    }

    private void updateGridView(ArrayList<ItemCategoryImageV2> itemCategoryImageV2s) {
        // Appends to the list handed to the adapter, so earlier pages stay and positions keep
        // matching data indexes.
        int n = itemCategoryImageV2s.size();
        for (int i = 0; i < n; i++) {
            data.add(itemCategoryImageV2s.get(i));
        }
        adapterAllPhotoV2.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_all_photos;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Passes only the photos loaded so far; the tapped position indexes into this same list,
        // so the pager opens on the tapped photo.
        bundle.putSerializable(ActivityListPhotosOfShopDetailV2.ITEM_CATEGORY_IMAGE_V2, data);
        bundle.putInt(ActivityListPhotosOfShopDetailV2.SELECT_INDEX, position);
        Intent intent = new Intent(getApplicationContext(), ActivityListPhotosOfShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRateShopSuccessListener(ArrayList<ItemRateComponent> mListItemRateCom) {
        // Replaces the rate components on this activity's copy of the shop item after a successful
        // rating.
        itemRestaurant.getShopItemRate().setRateComponents(mListItemRateCom);
    }
}
