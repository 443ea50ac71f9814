/*
 * Shows a paged list of top image comments in a RecyclerView, loading the first page on creation
 * and the next page when a downward scroll reaches the end. page, loading and isEnded are shared
 * by the scroll listener and the request callbacks: the listener sets loading and advances page, a
 * response appends its items and clears loading, and an empty page marks the list as ended. Like,
 * unlike and a detail result without a comment reload from page one and replace the list, while a
 * detail result with a comment replaces just that row. The other click callbacks open profile,
 * comment detail and shop screens.
 */
package com.belbetec.app.ui.fragments_v4.review;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterSeemoreTopUserReviewTimelineComment;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v4.ItemCommentV4;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskGetListTopImagesCommentV4;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentSeemoreTopUserReviewTimeLine extends FragmentBase implements AdapterSeemoreTopUserReviewTimelineComment.OnAdapterTimelineClickListener {

    public static final String EXTRA_ITEM = "EXTRA_ITEM";
    /**
     * Request code checked in onActivityResult for the comment detail screen.
     */
    public static final int REQUEST_OPEN_DETAIL_COMMENT = 10001;
    private RecyclerView mCommentTimeLine;
    private AdapterSeemoreTopUserReviewTimelineComment mAdapterSeemoreTopUserReviewTimelineComment;
    private ItemCommentV4 mItemCommentV4;
    private ArrayList<ItemComment> mItemComments = new ArrayList<>();
    /**
     * page is 1-based and perPage is always 10; both are sent with every list request.
     */
    private int page = 1, perPage = 10;
    /**
     * loading blocks a second scroll-triggered request while one is in flight, and isEnded stops
     * paging once a page comes back empty.
     */
    private boolean loading = false, isEnded = false;
    private LinearLayoutManager mLinearLayoutManager;
    int visibleItemCount,totalItemCount,pastVisiblesItems;

    public static Fragment newInstance() {
        FragmentSeemoreTopUserReviewTimeLine fragmentTimeLine = new FragmentSeemoreTopUserReviewTimeLine();
        return fragmentTimeLine;
    }

    @Override
    protected void initViews(View rootView, final Bundle savedInstanceState) {
        mCommentTimeLine = (RecyclerView) rootView.findViewById(R.id.timeLinRecyclerView);
        mItemCommentV4 = new ItemCommentV4();
        setupFeed();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_timeline;
    }

    private void setupFeed() {

        // Laying out 300 extra pixels beyond the visible area lets rows be prepared before they
        // scroll into view.
        mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        mCommentTimeLine.setLayoutManager(mLinearLayoutManager);
        mCommentTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, so scrolling up never triggers a load.
                if(dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (!loading && !isEnded) {
                        // This is true once the last adapter item is on screen; for example, a
                        // first visible position of 15 plus 5 visible children reaches a total of
                        // 20.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = true;
                            // Page is advanced before the request; a failed request steps it back
                            // and clears loading so paging can retry.
                            page ++ ;
                            getSeeMore();
                        }
                    }
                }
            }
        });
        mAdapterSeemoreTopUserReviewTimelineComment = new AdapterSeemoreTopUserReviewTimelineComment(getActivity(), mItemComments);
        mAdapterSeemoreTopUserReviewTimelineComment.setOnAdapterTimelineClickListener(this);

        mCommentTimeLine.setAdapter(mAdapterSeemoreTopUserReviewTimelineComment);
        // The initial load of page 1 leaves loading false, so its error path does not decrement
        // page.
        getSeeMore();
    }

    /**
     * Half a second later this scrolls to the top and shows the adapter's loading row, using a
     * Handler bound to the calling thread's looper.
     */
    private void showFeedLoadingItemDelayed() {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        mCommentTimeLine.smoothScrollToPosition(0);
                        mAdapterSeemoreTopUserReviewTimelineComment.showLoadingView();
                    }
                }, 500);
    }

    private void getSeeMore() {
        showLoading();
        // page is read when the task is built, so the scroll listener has to increment it before
        // calling this method.
        final TaskGetListTopImagesCommentV4 mTaskGetTopTen = new TaskGetListTopImagesCommentV4(getActivity().getApplicationContext(), page, perPage);
        mTaskGetTopTen.request(new Response.Listener<ArrayList<ItemComment>>() {
            @Override
            public void onResponse(ArrayList<ItemComment> itemUserReview) {
                new DLog().Log("TaskGetTopTen size" + itemUserReview.size());
                // New items go after the existing ones, so the pages build up in request order.
                addListComment(itemUserReview);
                disMissLoading();
                // Cleared here on success; the error path clears it too.
                loading = false;
                // An empty page stops scroll paging until reLoadSeeMore resets isEnded.
                if(itemUserReview == null || itemUserReview.size() <= 0){
                    isEnded = true;
                }
                mTaskGetTopTen.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                // The loading check stops the initial request, where loading is false at page 1,
                // from dropping page to 0.
                if (loading) {
                    page--;
                    loading = false;
                }
                mTaskGetTopTen.destroy();
            }
        });
    }

    /**
     * Restarts at page 1 and replaces the whole list with the response, which drops any pages
     * loaded so far. It does not change loading.
     */
    private void reLoadSeeMore() {
        page = 1;
        perPage = 10;
        isEnded = false;
        showLoading();
        final TaskGetListTopImagesCommentV4 mTaskGetTopTen = new TaskGetListTopImagesCommentV4(getActivity().getApplicationContext(), page, perPage);
        mTaskGetTopTen.request(new Response.Listener<ArrayList<ItemComment>>() {
            @Override
            public void onResponse(ArrayList<ItemComment> itemComments) {
                new DLog().Log("TaskGetTopTen size" + itemComments.size());
                mItemComments.clear();
                // The old rows are cleared only inside the success response, so a failed reload
                // leaves the current list on screen.
                mItemComments.addAll(itemComments);
                mAdapterSeemoreTopUserReviewTimelineComment.notifyDataSetChanged();
                disMissLoading();
                if(itemComments == null || itemComments.size() <= 0){
                    isEnded = true;
                }
                mTaskGetTopTen.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                disMissLoading();
                mTaskGetTopTen.destroy();
            }
        });
    }

    /**
     * Appends in response order and then refreshes the whole adapter once, after the loop.
     */
    private void addListComment(final ArrayList<ItemComment> itemComments) {
        for (final ItemComment data : itemComments) {
            mItemComments.add(data);
        }
        mAdapterSeemoreTopUserReviewTimelineComment.notifyDataSetChanged();
    }

    public void updateDataUserReview(ItemComment itemComment, int positon){
        // positon must be a valid index into mItemComments, or ArrayList.set throws. It is the row
        // position that was sent to the detail screen.
        mItemComments.set(positon, itemComment);
        mAdapterSeemoreTopUserReviewTimelineComment.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_OPEN_DETAIL_COMMENT:
                // A cancelled result, or a missing POSITION extra that falls back to -1, changes
                // nothing.
                if (resultCode == FragmentActivity.RESULT_OK && data != null) {
                    int positon = data.getIntExtra("POSITION",-1);
                    if(positon != -1){
                        // update the returned comment in place
                        ItemComment itemComment = (ItemComment) data.getSerializableExtra("ITEM COMMENT");
                        if(itemComment != null) {
                            updateDataUserReview(itemComment, positon);
                        } else {

                            // no comment returned, reload the list
                            reLoadSeeMore();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLikeClick(int id) {
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(getActivity(), id);
        mTaskLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                // The returned count is not used; on success the list is fetched again from page
                // one.
                reLoadSeeMore();
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On failure only the loading indicator is dismissed, and the list keeps its
                // current state.
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    @Override
    public void onUnLikeClick(int id) {
        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(getActivity(), id);
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer count) {
                // Works like onLikeClick: success reloads from page one, and failure only
                // dismisses the loading indicator.
                reLoadSeeMore();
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
        Intent intent = new Intent(getActivity(), ActivityUserProfile.class);

        Bundle bundle = new Bundle();
        // The selected user's id is passed under the KEY_USER_ID extra.
        bundle.putInt("KEY_USER_ID", id);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onItemUserReviewTimelineClick(ItemComment itemCommentTemp, int position) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemCommentTemp);
        bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
        bundle.putInt("SHOP ID",itemCommentTemp.getShopId());
        // POSITION and ITEM COMMENT are the same keys onActivityResult reads back, which lets a
        // returned comment replace this exact row.
        bundle.putInt("POSITION",position);

        Intent mIntent = new Intent(getActivity(), ActivityDetailCommentV4.class);
        mIntent.putExtras(bundle);
        startActivityForResult(mIntent, REQUEST_OPEN_DETAIL_COMMENT);

    }

    @Override
    public void onShopClick(int id) {
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(id); // only the id is set on the restaurant passed to the detail screen
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent mIntent = new Intent(getActivity(), ActivityShopDetailV2.class);
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }
}
