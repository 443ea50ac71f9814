/*
 * Paged list of the user's comments. initViews finds the list and sets the title, then
 * initVariables binds an adapter to the shared itemUserReviews list and loads page 1, and
 * scrolling to the end loads the next page. The mLoadDialogCommend flag gates paging so that each
 * successful load allows at most one further scroll-triggered request. Row taps open the comment
 * detail for a result, and the edited comment that comes back replaces the same row. Shop,
 * profile, like and unlike taps arrive through the adapter callback interface.
 */
package com.belbetec.app.ui.ui_v3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterCommentV4;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v3.ItemCommentV3;
import com.belbetec.app.network.network_v2.TaskGetRelatedShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskGetCommentListV4;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityCommentListV3 extends ActivityBaseV2 implements AdapterCommentV4.OnAdapterCommentV4ClickListener {

    /**
     * Sharer preference
     */
    private SharedPreferences sharedPreferences;
    /**
     * User id local
     */
    private String userIDLocal;

    /**
     * List view
     */
    private ListView lv_list;
    /**
     * Comment adapter
     */
    private AdapterCommentV4 mAdapterCommentV4;
    /**
     * List comment
     */
    private ArrayList<ItemComment> itemUserReviews = new ArrayList<ItemComment>();
    /**
     * Item restaurants
     */
    private ArrayList<ItemRestaurant> mItemRestaurant;
    /**
     * Page
     */
    private int mPage = 1;
    /**
     * Per page
     */
    private int mPerpage = 25;

    /**
     * Relative layout title screen list comment
     */
    private RelativeLayout rel_topbar1;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        sharedPreferences = getSharedPreferences("PROFILE", 0);
        userIDLocal = sharedPreferences.getString("USER ID", "");

        lv_list = (ListView) findViewById(R.id.lv_list);

        rel_topbar1 = (RelativeLayout)findViewById(R.id.rel_topbar1);
        // The layout's own title bar is hidden; the screen title is set through setTitleActionBar
        // instead.
        rel_topbar1.setVisibility(View.GONE);

        initHeader();


        setTitleActionBar(getString(R.string.my_page_comment));

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The adapter wraps the itemUserReviews object itself, so appends and replacements only
        // need notifyDataSetChanged; reassigning the field would leave the adapter showing the old
        // list.
        mAdapterCommentV4 = new AdapterCommentV4(getApplicationContext(), itemUserReviews);
        lv_list.setAdapter(mAdapterCommentV4);

        lv_list.setOnScrollListener(onScrollListener);
        mAdapterCommentV4.setOnAdapterCommentV4ClickListener(this);
        // The first page loads only after the adapter and scroll listener are in place, because
        // the response appends straight into the adapter's list.
        loadComment();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_comment_list_v3;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void loadComment() {
        showLoading();
        // Requests page mPage with 25 items each; the scroll listener increments mPage before
        // calling here, so pages go 1, 2, 3 in order.
        final TaskGetCommentListV4 mTaskGetCommentListV4 = new TaskGetCommentListV4(getApplicationContext(), mPage, mPerpage);
        mTaskGetCommentListV4.request(new Response.Listener<ArrayList<ItemComment>>() {
            @Override
            public void onResponse(ArrayList<ItemComment> temp) {
                new DLog().Log("TaskGetCommentListV4 size" + temp.size());
                addListView(temp);
                // Paging is re-enabled only after the page has been appended, so reaching the end
                // while a request is running does not start another one.
                mLoadDialogCommend = true;
                mTaskGetCommentListV4.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On failure the gate stays closed, so scrolling to the end requests no further
                // pages and mPage keeps the number of the failed page.
                mLoadDialogCommend = false;
                disMissLoading();
                mTaskGetCommentListV4.destroy();
            }
        });
    }

    private void addListView(ArrayList<ItemComment> itemComments) {
        disMissLoading();
        // Items are appended after the existing rows in response order; an empty response adds
        // nothing, but the caller still re-opens paging.
        for (ItemComment item : itemComments) {
            itemUserReviews.add(item);
        }
        mAdapterCommentV4.notifyDataSetChanged();
    }

    private boolean mLoadDialogCommend = false;
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0 is AbsListView.SCROLL_STATE_IDLE, so the end-of-list check runs only when
            // scrolling stops, not on every scroll frame.
            if (scrollState == 0) {
                // True once the last row is on screen; with 25 rows loaded, getCount() is 25 and
                // the check passes when position 24 is visible.
                if (lv_list.getLastVisiblePosition() >= lv_list.getCount() - 1) {
                    if (mLoadDialogCommend) {
                        // Closing the gate before incrementing and loading stops a second idle
                        // event from requesting the same page again or skipping one.
                        mLoadDialogCommend = false;
                        mPage = mPage + 1;
                        loadComment();
                    }
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private void requestRelatedShopData(ItemCommentV3 data) {
        mItemRestaurant = new ArrayList<ItemRestaurant>();
        showLoading();
        // get thong tin cua store
        final TaskGetRelatedShopV2 taskGetRelatedShop = new TaskGetRelatedShopV2(getApplicationContext(),
                data.getShop().getId() + "", 0, 25);
        taskGetRelatedShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
                disMissLoading();
                if (!itemRestaurants.isEmpty()) {
                    for (ItemRestaurant item : itemRestaurants) {
                        mItemRestaurant.add(item);
                    }
                    if (mItemRestaurant.size() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ITEM RESTAURANT",
                                mItemRestaurant.get(0));
                        Intent intent = new Intent(getApplicationContext(),
                                ActivityShopDetailV2.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else {
                    showNotificationError(getString(R.string.no_data));
                }
                taskGetRelatedShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                showNotificationError(getString(R.string.no_network));
                taskGetRelatedShop.destroy();
            }
        });
    }

    @Override
    public void onItemV4Click(int position) {
        // The adapter position indexes itemUserReviews directly and is also sent to the detail
        // screen so it can be handed back with the result.
        ItemComment itemComment = itemUserReviews.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemComment);
        bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
        bundle.putInt("SHOP ID", itemComment.getShopId());
        bundle.putInt("POSITION", position);
        Intent intent = new Intent(this, ActivityDetailCommentV4.class);
        intent.putExtras(bundle);
        // 1001 is the request code onActivityResult checks; a result under any other code would
        // not update the list.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data!=null) {
                        int position = data.getIntExtra("POSITION",-1);
                        // -1 is the default for a missing POSITION extra, so only a result that
                        // carries a real position leads to an update.
                        if (position!=-1) {
                            ItemComment itemComment = (ItemComment) data.getSerializableExtra("ITEM COMMENT");
                            if(itemComment!=null){
                                updateDataCommentListView(itemComment, position);
                            }
                        }
                    }

                }
                break;
        }
    }
    // cap nhat data
    public void updateDataCommentListView(ItemComment itemComment,int position){
        // Replaces the row in place; for example, a result with POSITION 3 overwrites index 3. The
        // position must still be inside the list, or set throws.
        itemUserReviews.set(position, itemComment);
        mAdapterCommentV4.notifyDataSetChanged();
    }

    @Override
    public void onShopClick(int id) {
        // Only the id is set on this restaurant object, so the shop detail screen receives nothing
        // else about the shop.
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent intent = new Intent(this, ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLikeClick(int id) {
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(this,id);
        // Both outcomes only release the task and hide the loading dialog; the returned count is
        // not written back to any row.
        mTaskLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    @Override
    public void onUnLikeClick(int id) {
        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(this,id);
        // Same flow as onLikeClick, but with the unlike request.
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                mTaskUnLikesImage.destroy();
                disMissLoading();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mTaskUnLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    @Override
    public void onProfileClick(int id) {
        // The profile screen receives the user id under the "KEY_USER_ID" key.
        Intent intent = new Intent(this, ActivityUserProfile.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
