/*
 * Shows one user's comments as a three-column grid and loads more of them as the user scrolls
 * down. The user comes from the fragment arguments. When the end of the grid comes into view, the
 * fragment asks the hosting ActivityUserProfile for more comments. That activity returns data
 * through updateDataCommentListView and controls further paging through setLoading and setEnd.
 * Like and unlike taps each run a network task behind a loading indicator and broadcast a
 * comment-update action on success. Tapping a comment opens its detail screen, and tapping a
 * profile opens that user's profile.
 */
package com.belbetec.app.ui.fragments_v4;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterGridComment;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentCommentGridProfile extends FragmentBase implements AdapterGridComment.OnAdapterGridCommentClickListener{

    /**
     * Key under which newInstance stores the user and initViews reads it back.
     */
    public final static String EXTRA_ITEM_USER = "EXTRA_ITEM_USER";
    private ActivityUserProfile mActivity;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mCommentTimeLine;
    private AdapterGridComment mAdapterGridCommentTimeline;
    private ArrayList<ItemComment> mItemComments = new ArrayList<>();
    private ItemUser mItemUser;

    /**
     * Scroll figures recomputed on each downward scroll and read only inside the scroll listener.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private String urlNext = "";
    /**
     * Set true when a page request goes out; only the host clearing it through setLoading(false)
     * allows the next request.
     */
    private boolean loading = false;
    /**
     * Once the host sets this through setEnd(true), scrolling no longer requests more comments.
     */
    private boolean isEnded = false;

    /**
     * Build the fragment through this method; initViews reads the user from the arguments and
     * would fail on a null Bundle.
     */
    public static Fragment newInstance(final ItemUser itemUser) {
        FragmentCommentGridProfile fragmentCommentTimeLine = new FragmentCommentGridProfile();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ITEM_USER, itemUser);
        fragmentCommentTimeLine.setArguments(bundle);
        return fragmentCommentTimeLine;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mItemUser = (ItemUser) getArguments().get(EXTRA_ITEM_USER);
        mCommentTimeLine = (RecyclerView) rootView.findViewById(R.id.timeLinRecyclerView);
        // The cast requires the host to be an ActivityUserProfile; any other host throws
        // ClassCastException.
        mActivity = (ActivityUserProfile) getActivity();
        setupFeed();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_timeline;
    }

    /**
     * Replaces the list reference so that onClickItem's position lookup matches what the adapter
     * shows.
     */
    public void updateDataCommentListView(ArrayList<ItemComment> itemComments) {
        mItemComments = itemComments;
        mAdapterGridCommentTimeline.updateData(mItemComments);
    }

    public void setLoading(boolean isLoading){
        loading = isLoading;
    }

    public void setEnd(boolean isEnded){
        this.isEnded = isEnded;
    }

    private void setupFeed() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };

        // Three columns. The scroll listener reads this manager for its counts.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        mCommentTimeLine.setLayoutManager(layoutManager);
        mCommentTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
               @Override
               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                   super.onScrolled(recyclerView, dx, dy);
                   if(dy > 0) //check for scroll down
                   {
                       visibleItemCount = layoutManager.getChildCount();
                       totalItemCount = layoutManager.getItemCount();
                       pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                       if (loading) {

                       }else {
                           // Triggers when the last item is reached. For example, with 12 items,
                           // the first visible at position 3 and 9 children attached, 3 + 9 = 12
                           // >= 12, so one request is made.
                           if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !isEnded) {
                               // Set before calling the host, so later scroll events during the
                               // request skip this branch.
                               loading = true;
                               ((ActivityUserProfile)getActivity()).getLatestComment(mItemUser);
                           }
                       }
                   }
               }
        });

        mAdapterGridCommentTimeline = new AdapterGridComment(getActivity(), mItemComments);
        mAdapterGridCommentTimeline.setOnAdapterGridCommentClickListener(this);
        mCommentTimeLine.setAdapter(mAdapterGridCommentTimeline);
    }
    /**
     * After 500ms on the main looper, scrolls back to the top and shows the adapter's loading
     * view.
     */
    private void showFeedLoadingItemDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentTimeLine.smoothScrollToPosition(0);
                mAdapterGridCommentTimeline.showLoadingView();
            }
        }, 500);
    }

    /**
     * Sends a broadcast with this action and no extras, so receivers learn only that some comment
     * changed.
     */
    private void sendUpdateCommentBroatcast(){
        Intent broadcastIntent = new Intent("com.belbetec.app.update_comment");
        mActivity.getApplicationContext().sendBroadcast(broadcastIntent);
    }

    @Override
    public void onLikeClick(int id) {
        // Both callbacks destroy the task and dismiss the indicator, so it is cleared whether the
        // request succeeds or fails.
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(getActivity(), id);
        mTaskLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer integer) {
                mTaskLikesImage.destroy();
                disMissLoading();
                // The broadcast goes out only on success; an error leaves everything else as it
                // was.
                sendUpdateCommentBroatcast();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int code, String errorMessage) {
                mTaskLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    @Override
    public void onUnLikeClick(int id) {
        // Same flow as onLikeClick, using the unlike task.
        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(getActivity(), id);
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer integer) {
                mTaskUnLikesImage.destroy();
                disMissLoading();
                sendUpdateCommentBroatcast();
            }
        }, new TaskPostBaseV3.ErrorListener() {
            @Override
            public void onErrorListener(int code, String errorMessage) {
                mTaskUnLikesImage.destroy();
                disMissLoading();
            }
        });
    }

    @Override
    public void onProfileClick(int id) {
        Intent intent = new Intent(getActivity(), ActivityUserProfile.class);
        Bundle bundle = new Bundle();
        // The profile screen is given only the user id, under KEY_USER_ID.
        bundle.putInt("KEY_USER_ID", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onClickItem(int position) {
        // Position indexes mItemComments, which relies on it being the same list the adapter
        // holds.
        ItemComment itemComment = mItemComments.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM COMMENT", itemComment);
        bundle.putString("title",getString(R.string.comment_detail_from_list_comment));
        bundle.putInt("SHOP ID",itemComment.getShopId());
        Intent intent = new Intent(getActivity(), ActivityDetailCommentV4.class);
        intent.putExtras(bundle);
        // Request code 1001; onActivityResult only passes the result on to the superclass.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
