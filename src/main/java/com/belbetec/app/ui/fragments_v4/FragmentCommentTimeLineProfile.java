/*
 * Shows one user's comments as a vertical timeline and loads more of them as the user scrolls
 * down. The user comes from the fragment arguments. When the last item comes into view, the
 * fragment asks the hosting ActivityUserProfile for more comments. That activity feeds data back
 * through updateDataCommentListView and steers paging through setLoading and setEnd. Adapter
 * callbacks run like and unlike tasks behind a loading indicator and broadcast a comment-update
 * action on success. Other taps open the comment detail, the shop, or the author's profile.
 */
package com.belbetec.app.ui.fragments_v4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.belbetec.app.adapter.v4.AdapterTimelineComment;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentCommentTimeLineProfile extends FragmentBase implements AdapterTimelineComment.OnAdapterTimelineClickListener{

    /**
     * Key under which newInstance stores the user and initViews reads it back.
     */
    public final static String EXTRA_ITEM_USER = "EXTRA_ITEM_USER";
    private ActivityUserProfile mActivity;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mCommentTimeLine;
    private AdapterTimelineComment mAdapterCommentTimeline;
    private ArrayList<ItemComment> mItemComments = new ArrayList<>();
    private ItemUser mItemUser;

    /**
     * Scroll figures recomputed on each downward scroll and read only inside the scroll listener.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Set true when a page request goes out; it is cleared only when the host calls
     * setLoading(false).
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
        FragmentCommentTimeLineProfile fragmentCommentTimeLine = new FragmentCommentTimeLineProfile();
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
        mAdapterCommentTimeline.updateData(mItemComments);
    }

    public void updateDataCommentListView(ItemComment itemComment, int position) {
        // Hands the current list to the adapter again, so any change to a comment must already
        // have been made on an object inside mItemComments.
        mAdapterCommentTimeline.updateData(mItemComments);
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

        mCommentTimeLine.setLayoutManager(mLinearLayoutManager);
        mCommentTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
               @Override
               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                   super.onScrolled(recyclerView, dx, dy);
                   if(dy > 0) //check for scroll down
                   {
                       visibleItemCount = mLinearLayoutManager.getChildCount();
                       totalItemCount = mLinearLayoutManager.getItemCount();
                       pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                       if (loading) {

                       }else {
                           // Triggers when the last item is reached. For example, with 20 items,
                           // the first visible at position 15 and 5 children attached, 15 + 5 = 20
                           // >= 20, so one request is made.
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

        mAdapterCommentTimeline = new AdapterTimelineComment(getActivity(), mItemComments);
        mAdapterCommentTimeline.setOnAdapterTimelineClickListener(this);
        mCommentTimeLine.setAdapter(mAdapterCommentTimeline);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
    public void onLikeClick(int position, int id) {
        // Both callbacks destroy the task and dismiss the indicator, so it is cleared whether the
        // request succeeds or fails; position is not used.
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
    public void onUnLikeClick(int position, int id) {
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
    public void onShopClick(int id) {
        // The shop screen receives an ItemRestaurant whose id is the only field set here.
        ItemRestaurant itemRestaurant = new ItemRestaurant();
        itemRestaurant.setId(id);

        Bundle bundle = new Bundle();
        bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
        Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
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
}
