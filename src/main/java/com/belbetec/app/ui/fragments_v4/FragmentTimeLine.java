/*
 * Shows the comments for one restaurant in a RecyclerView and loads them a page at a time as the
 * user scrolls down. The restaurant arrives in the arguments from newInstance; initViews reads it,
 * and setupFeed attaches the layout manager, scroll listener and adapter, then fetches page 1. The
 * fields page, loading and isEnded are shared by the scroll listener and the request callbacks to
 * prevent duplicate requests and to stop at the end. Tapping a comment opens its detail screen for
 * a result, which either replaces that row or reloads the list from page 1. Like and unlike
 * requests only send a broadcast.
 */
package com.belbetec.app.ui.fragments_v4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterTimelineShopComment;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v4.ItemCommentV4;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskGetListCommentRestaurantV4;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentTimeLine extends FragmentBase implements AdapterTimelineShopComment.OnAdapterTimelineShopClickListener {

    /**
     * Request code matched in onActivityResult for results from ActivityDetailCommentV4.
     */
    private final static int ACTIVITY_DETAIL_COMMENT = 10;

    public static final String EXTRA_ITEM = "EXTRA_ITEM";
    private RecyclerView mCommentTimeLine;
    private ItemRestaurant mItemRestaurant;
    private AdapterTimelineShopComment mAdapterCommentTimeline;
    private ItemCommentV4 mItemCommentV4;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Filled from the layout manager on each downward scroll and compared to decide when the last
     * row is on screen.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount; // variale for load more
    /**
     * The same list object is handed to the adapter, so rows are added, set or cleared in place
     * and the adapter is then notified.
     */
    private ArrayList<ItemComment> mItemComments = new ArrayList<>();
    /**
     * 1-based number of the last page requested; the scroll listener raises it before a request,
     * and the error callback lowers it again.
     */
    private int page = 1;
    private int perPage = 20;
    /**
     * loading is true only while a scroll-triggered page is in flight. isEnded becomes true once a
     * page returns null or no comments, and it stops further scroll loads until reloadListComment
     * resets it.
     */
    private boolean loading = false;
    private boolean isEnded = false;


    public static Fragment newInstance(ItemRestaurant itemRestaurant) {
        FragmentTimeLine fragmentTimeLine = new FragmentTimeLine();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ITEM, itemRestaurant);
        fragmentTimeLine.setArguments(bundle);
        return fragmentTimeLine;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The arguments are set only in newInstance, so the fragment must be created through it.
        mItemRestaurant = (ItemRestaurant) getArguments().getSerializable(EXTRA_ITEM);
        mCommentTimeLine = (RecyclerView) rootView.findViewById(R.id.timeLinRecyclerView);
        mItemCommentV4 = new ItemCommentV4();
        setupFeed();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_timeline;
    }


    private void setupFeed() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mCommentTimeLine.setLayoutManager(mLinearLayoutManager);
        mCommentTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger a load. The last row is visible when the first
                // visible position plus the visible count reaches the total: with 20 rows, first
                // visible 15 and 5 on screen, 15 + 5 >= 20, so page 2 is requested.
                if (dy > 0)
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading && !isEnded)
                    {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // loading is set before the request and cleared in addListComment
                            // or on error, which prevents duplicate requests from repeated
                            // scroll events. On error the page number is also stepped back, so
                            // the same page is requested on the next scroll.
                            loading = true;
                            page = page + 1;
                            getListComment(mItemRestaurant);
                        }
                    }
                }
            }
        });

        mAdapterCommentTimeline = new AdapterTimelineShopComment(getActivity(), mItemComments);
        mAdapterCommentTimeline.setOnAdapterTimelineShopClickListener(this);
        mCommentTimeLine.setAdapter(mAdapterCommentTimeline);
        // The first page is fetched with loading still false, so an error here leaves page at 1
        // instead of stepping it back.
        getListComment(mItemRestaurant);
    }

    private void showFeedLoadingItemDelayed()
    {
        // After 500 ms, scrolls to the top and asks the adapter to show its loading row; the
        // no-argument Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mCommentTimeLine.smoothScrollToPosition(0);
                mAdapterCommentTimeline.showLoadingView();
            }
        }, 500);
    }

    private void getListComment(ItemRestaurant itemRestaurant)
    {
        // Reads the current page and perPage fields, so callers update page before calling.
        showLoading();
        final TaskGetListCommentRestaurantV4 mTaskGetListCommentRestaurant = new TaskGetListCommentRestaurantV4(getActivity(), itemRestaurant, page, perPage);
        mTaskGetListCommentRestaurant.request(new Response.Listener<ItemCommentV4>() {
            @Override
            public void onResponse(ItemCommentV4 itemCommentV4) {
                ArrayList<ItemComment> itemComments = itemCommentV4.getItemComments();
                // Appends before checking for the end: a null or empty page still notifies the
                // adapter and clears loading, then sets isEnded so no more pages are requested.
                addListComment(itemComments);
                disMissLoading();
                if (itemComments == null)
                {
                    isEnded = true;
                }
                else if (itemComments.size() <= 0 ){
                    isEnded = true;
                }
                mTaskGetListCommentRestaurant.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                if (loading) {
                    loading = false;
                    page = page - 1;
                }
                disMissLoading();
                mTaskGetListCommentRestaurant.destroy();
            }
        });
    }

    private void reloadListComment(ItemRestaurant itemRestaurant)
    {
        // Starts over from page 1 with 10 per page, and later scroll loads keep using 10 rather
        // than the initial 20; loading is left as it is.
        page = 1;
        perPage = 10;
        isEnded = false;
        showLoading();
        final TaskGetListCommentRestaurantV4 mTaskGetListCommentRestaurant = new TaskGetListCommentRestaurantV4(getActivity(), itemRestaurant, page, perPage);
        mTaskGetListCommentRestaurant.request(new Response.Listener<ItemCommentV4>() {
            @Override
            public void onResponse(ItemCommentV4 itemCommentV4) {
                // Clears and refills the shared list in place, so the adapter shows the new first
                // page; a null result leaves the list empty and marks the end.
                mItemComments.clear();
                if (itemCommentV4.getItemComments() != null) {
                    mItemComments.addAll(itemCommentV4.getItemComments());
                }
                mAdapterCommentTimeline.notifyDataSetChanged();
                disMissLoading();
                if (itemCommentV4.getItemComments() == null)
                {
                    isEnded = true;
                }
                else if (itemCommentV4.getItemComments().size() <= 0 ){
                    isEnded = true;
                }
                mTaskGetListCommentRestaurant.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On error the rows on screen are kept, while page, perPage and isEnded stay as
                // reset above.
                disMissLoading();
                mTaskGetListCommentRestaurant.destroy();
            }
        });
    }

    private void addListComment(ArrayList<ItemComment> itemComments)
    {
        // A null page adds nothing, but the adapter is still notified and loading is cleared
        // below.
        if (itemComments != null)
        {
            for (ItemComment data: itemComments)
            {
                mItemComments.add(data);
            }
        }
        mAdapterCommentTimeline.notifyDataSetChanged();
        loading = false;
    }

    public void updateDataUserReview(ItemComment itemComment, int position) {
        // position is the index sent to the detail screen by onClickItem. ArrayList.set throws
        // IndexOutOfBoundsException if it lies outside the list, for example after the list has
        // shrunk.
        mItemComments.set(position, itemComment);
        mAdapterCommentTimeline.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen is handled. A POSITION of -1 or a missing extra
        // does nothing; a position with a comment replaces that row, and a position without one
        // reloads the whole list from page 1.
        if (requestCode == ACTIVITY_DETAIL_COMMENT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int position = data.getIntExtra("POSITION", -1);
                if (position != -1) {
                    ItemComment itemComment = (ItemComment) data.getSerializableExtra("ITEM COMMENT");
                    if (itemComment != null) {
                        updateDataUserReview(itemComment, position);
                    }else
                    {
                        reloadListComment(mItemRestaurant);
                    }
                }
            }

        }
    }

    private void sendUpdateCommentBroadcast()
    {
        // Broadcast carrying only the action and no extras, sent through the RecyclerView's
        // context.
        Intent broadcastIntent = new Intent("com.belbetec.app.update_comment");
        mCommentTimeLine.getContext().sendBroadcast(broadcastIntent);
    }

    @Override
    public void onLikeClick(int position, int id) {
        // showLoading covers the request, and both callbacks dismiss it and destroy the task, so
        // each click creates and releases its own task.
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(getActivity(), id);
        mTaskLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                disMissLoading();
                // The local list is not changed after a like or unlike. Other screens are told
                // through the "com.belbetec.app.update_comment" broadcast.
                sendUpdateCommentBroadcast();
                mTaskLikesImage.destroy();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                mTaskLikesImage.destroy();
            }
        });
    }

    @Override
    public void onUnLikeClick(int position, int id) {
        // Same flow as onLikeClick but with TaskUnLikesImage, including the broadcast on success.
        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(getActivity(), id);
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                disMissLoading();
                sendUpdateCommentBroadcast();
                mTaskUnLikesImage.destroy();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                mTaskUnLikesImage.destroy();
            }
        });
    }

    @Override
    public void onProfileClick(int id)
    {
        // Opens the profile screen with the user id under the key "KEY_USER_ID".
        Intent intent = new Intent(getActivity(), ActivityUserProfile.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onShopClick(int id)
    {
        // Only the id is set on the new ItemRestaurant, which ActivityShopDetailV2 receives under
        // "ITEM RESTAURANT".
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClickItem(int position)
    {
        // position indexes mItemComments directly. It is sent as "POSITION" so that
        // onActivityResult can update the same row when the result returns under
        // ACTIVITY_DETAIL_COMMENT.
        ItemComment itemComment = mItemComments.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemComment);
        bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
        bundle.putInt("SHOP ID", itemComment.getShopId());
        bundle.putInt("POSITION", position );
        Intent intent = new Intent(getContext(), ActivityDetailCommentV4.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_DETAIL_COMMENT);
    }
}
