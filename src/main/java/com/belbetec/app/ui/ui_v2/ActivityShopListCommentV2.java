package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterListCommentDetailV2;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.network.network_v2.TaskGetListCommentRestaurant_V2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Lists a restaurant's comments page by page and reloads the list after a comment detail screen
 * reports a change.
 */
public class ActivityShopListCommentV2 extends ActivityBaseV2 implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String ITEM_RESTAURANT = "item_restaurant";
    private AdapterListCommentDetailV2 adapterListCommentDetailV2;
    private ArrayList<ItemComment> itemComments;
    private ListView listView;
    private boolean loadDone;
    private ItemRestaurant itemRestaurant;
    private ItemComment itemComment;

    /**
     * An empty value means no further page; the first request is sent with it empty.
     */
    private String urlNext = "";

    private static final int ACTIVITY_COMMENT_DETAIL = 1;
    private static final int MAX_COMMENT = 10;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getString(R.string.detail_list_comment));
        showAllPhotos();
        itemRestaurant = (ItemRestaurant) getIntent().getExtras().getSerializable(ITEM_RESTAURANT);
        listView = (ListView) findViewById(R.id.list_view);
        itemComments = new ArrayList<>();
        adapterListCommentDetailV2 = new AdapterListCommentDetailV2(getApplicationContext(), itemComments);
        listView.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        getListComment(itemRestaurant, urlNext);
        txtAllPhotos.setOnClickListener(this);
        listView.setAdapter(adapterListCommentDetailV2);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_comment_detail_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        if (v == txtAllPhotos) {
            openAllPhotos(itemRestaurant);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_COMMENT_DETAIL:
                if (resultCode == RESULT_OK) {
                    // Clearing before the reload keeps old entries from staying above the fresh
                    // first page, and the broadcast tells other screens a comment was removed.
                    adapterListCommentDetailV2.clear();
                    // The reload starts from the first page, while urlNext is replaced only when
                    // the response arrives.
                    getListComment(itemRestaurant,"");
                    Intent intent = new Intent("com.belbetec.app.ACTION_DELETE_COMMENT");
                    sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemComment = adapterListCommentDetailV2.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemComment);
        bundle.putInt("SHOP ID", itemRestaurant.getId());
        bundle.putString("title", getString(R.string.detail_list_comment));
        Intent intent = new Intent(getApplicationContext(), ActivityDetailCommentV2.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_COMMENT_DETAIL);
    }

    private void getListComment(final ItemRestaurant itemRestaurant, String urlNext) {
        showLoading();
        final TaskGetListCommentRestaurant_V2 taskGetListCommentRestaurant = new TaskGetListCommentRestaurant_V2(getApplicationContext(), itemRestaurant, urlNext);
        taskGetListCommentRestaurant.request(new Response.Listener<ItemCommentV2>() {
            @Override
            public void onResponse(ItemCommentV2 itemCommentV2) {
                // loadDone is reset here and on error, so scrolling can request the next page
                // again.
                loadDone = true;
                ActivityShopListCommentV2.this.urlNext = itemCommentV2.getUrlNext();
                addListComment(itemCommentV2.getItemComments());
                disMissLoading();
                taskGetListCommentRestaurant.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                loadDone = true;
                disMissLoading();
                taskGetListCommentRestaurant.destroy();
            }
        });
    }

    private void addListComment(ArrayList<ItemComment> itemComments) {
        for (ItemComment data : itemComments) {
            adapterListCommentDetailV2.add(data);
        }
        adapterListCommentDetailV2.notifyDataSetChanged();
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only when scrolling stops at the last row, a next page exists,
            // and no request is still running.
            if (scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() >= listView.getCount() - 1 && !urlNext.equalsIgnoreCase("") && loadDone) {
                // Cleared before the request so repeated idle events cannot start a second request
                // for the same page.
                loadDone = false;
                getListComment(itemRestaurant, urlNext);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private void openAllPhotos(ItemRestaurant itemRestaurant) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item_restaurant", itemRestaurant);
        Intent intent = new Intent(getApplicationContext(), ActivityListPhotosOfShopV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
