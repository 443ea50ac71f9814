/*
 * Shows one user's comments as an endlessly scrolling list, loaded page by page. The user arrives
 * as a serializable intent extra, and the first call to getLatestComment passes an empty next URL.
 * Each response stores the server's next-page URL, appends its comments to the adapter and puts
 * the total count in the title. The scroll listener asks for another page only when that URL is
 * non-empty and the previous request has finished, which loadDone tracks. Tapping a row opens the
 * detail screen for a result, and a RESULT_OK return restarts the list from the first page.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterMyCommentTimeline;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListLatestCommentsV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.views.timeline.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityMyListCommentV2 extends ActivityBaseV2 implements AdapterView.OnItemClickListener, AdapterMyCommentTimeline.OnAdapterTimelineClickListener {
    private static final int ACTIVITY_DETAIL_COMMENT = 10;
    /**
     * initViews reads getExtras() without a null check, so the starting intent must carry extras
     * holding the ItemUser under this key.
     */
    public static final String ITEM_USER = "item_user";

    private ArrayList<ItemComment> itemComments;
    private ItemRestaurant itemRestaurant;
    private ItemUser itemUser;
    /**
     * False until a response or error arrives, and reset to false while a page request runs; this
     * keeps onLoadMore from sending overlapping requests.
     */
    private boolean loadDone;

    private AdapterMyCommentTimeline mAdapterTimeline;
    private RecyclerView mCommentTimeLine;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * An empty value asks for the first page when sent; after a response it holds the server's
     * next-page URL, and an empty value there stops onLoadMore.
     */
    private String urlNext = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();

        mCommentTimeLine = (RecyclerView) findViewById(R.id.timeLinRecyclerView);
        itemComments = new ArrayList<ItemComment>();

        itemUser = (ItemUser) getIntent().getExtras().getSerializable(ITEM_USER);

        mLinearLayoutManager= new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out an extra 300 pixels beyond the visible area, so rows are prepared
                // before they scroll into view.
                return 300;
            }
        };

        mCommentTimeLine.setLayoutManager(mLinearLayoutManager);

        mAdapterTimeline = new AdapterMyCommentTimeline(this, itemComments);
        mAdapterTimeline.setOnAdapterTimelineClickListener(this);
        mCommentTimeLine.setAdapter(mAdapterTimeline);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Uses mCommentTimeLine, mLinearLayoutManager and itemUser set in initViews, so initViews
        // must run first.
        getLatestComment(itemUser, urlNext);
        mCommentTimeLine.setOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Log.d("", "onLoadMore");
                // Example: page one returns a non-empty next URL and sets loadDone true; reaching
                // the end sets loadDone false and fetches that URL, and further scroll events are
                // ignored until the response or error sets it back.
                if(!urlNext.equalsIgnoreCase("") && loadDone){
                    loadDone = false;
                    getLatestComment(itemUser, urlNext);
                }
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_my_comment_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    /**
     * The parameter shadows the field; the response updates the field through
     * ActivityMyListCommentV2.this so the next scroll uses the new URL.
     */
    private void getLatestComment(ItemUser itemUser, String urlNext) {
        showProgressBar();
        final TaskGetListLatestCommentsV2 taskGetListLatestComments = new TaskGetListLatestCommentsV2(
                getApplicationContext(), itemUser, urlNext);
        taskGetListLatestComments.request(
                new Response.Listener<ItemCommentV2>() {
                    @Override
                    public void onResponse(ItemCommentV2 itemComments) {

                        loadDone = true;
                        ActivityMyListCommentV2.this.urlNext = itemComments.getUrlNext();
                        updateListView(itemComments.getItemComments());
                        updateTitleActionBar(itemComments.getTotalComment());
                        hideProgressBar();
                        taskGetListLatestComments.destroy();
                    }
                }, new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int statusCode, String message) {
                        // Setting loadDone on error, with urlNext left unchanged, lets the next
                        // scroll retry the same page.
                        loadDone = true;
                        hideProgressBar();
                        showToastExceptionVolleyError(
                                getApplicationContext(), statusCode, message);
                        taskGetListLatestComments.destroy();
                    }
                }
        );
    }

    private void updateTitleActionBar(int total_comment) {
        String title = getResources().getString(R.string.my_comment);
        // String.format fills the resource's placeholder with the total count from the response.
        title = String.format(title, total_comment);
        setTitleActionBar(title);
    }

    private void updateListView(ArrayList<ItemComment> itemComments) {

        // Rows are appended, so pages accumulate in the order the responses arrive.
        for (ItemComment data : itemComments) {
            mAdapterTimeline.add(data);
        }
        mAdapterTimeline.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any RESULT_OK returned to this screen triggers the
        // reload.
        if (resultCode == RESULT_OK) {

            // After a detail screen returns RESULT_OK the list is cleared and fetched again from
            // the first page, so the changed comment is shown once, as it now is.
            itemComments.clear();
            mAdapterTimeline.notifyDataSetChanged();
            // Blocks onLoadMore until the first-page response arrives.
            loadDone = false;
            getLatestComment(itemUser, "");
        }
    }

    @Override
    public void onItemClick(int position) {

        ItemComment itemComment = mAdapterTimeline.getItem(position);
        // Attaches the list owner to the comment so the detail screen receives it with the
        // comment.
        itemComment.setItemUser(itemUser);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemComment);

        bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
        bundle.putInt("SHOP ID", itemComment.getShopId());
        Intent intent = new Intent(getApplicationContext(),
                ActivityDetailCommentV2.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_DETAIL_COMMENT);
    }

}
