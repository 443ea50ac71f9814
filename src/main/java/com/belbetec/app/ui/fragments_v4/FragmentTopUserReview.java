/*
 * Shows a ranked list of user reviews: the first review fills a large top panel with its image,
 * author, shop name, comment and like state, and the remaining reviews go to a grid. The host
 * pushes data in through updateViewFromData, and every tap, like, profile, shop or see-more action
 * is forwarded to the OnTopUserReviewClickListener given by setTopUserReviewClickListener. That
 * listener must be set before the user can tap. mFirstItem is shared between the panel update and
 * the click handler. A broadcast receiver registered in initViews is unregistered in onDestroy.
 */
package com.belbetec.app.ui.fragments_v4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.adapter.AdapterTopUserReview;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextViewBold;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentTopUserReview extends FragmentBase implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterTopUserReview.OnAdapterTopUserReviewClickListener {

    public static final String EXTRA_ITEM = "EXTRA_ITEM";
    /**
     * Receives every user action. It is used without null checks, so it must be set before any
     * click or adapter callback arrives.
     */
    OnTopUserReviewClickListener mTopUserReviewClickListener;
    private GridView mGridTopTenView;
    private AdapterTopUserReview mAdapterTopUserReview;
    /**
     * Full review list, with index 0 shown in the top panel. updateViewFromData replaces it with
     * the caller's own list, so the fragment and the caller hold the same list object.
     */
    private ArrayList<ItemComment> mItemComment;
    private ImageView imageTopTenNo1;
    private RelativeLayout layout1;
    private TextView comment;
    private TextView shopName;
    private TextView titleName;
    private TextView titleLikes;
    private ImageButton btnLikes;
    /**
     * First review of the last non-empty list. It stays null until updateViewFromData gets data,
     * and onClick checks exactly that.
     */
    private ItemComment mFirstItem;
    private OpenSanTextViewBold txtUerReviewTitle;
    private OpenSanTextViewBold txtUserReviewBar;
    private RelativeLayout seemoreBar;
    private boolean commentChanged = false;

    private UpdateCommentReceiver updateCommentReceiver;

    public static Fragment newInstance() {
        FragmentTopUserReview fragmentTopTen = new FragmentTopUserReview();
        return fragmentTopTen;
    }

    /**
     * Looks up the views, sizes the top panel, wires the click listeners and binds the grid
     * adapter to a list that starts empty, then registers the update-comment receiver.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mItemComment = new ArrayList<>();

        seemoreBar = (RelativeLayout) rootView.findViewById(R.id.rel_bar);
        txtUerReviewTitle = (OpenSanTextViewBold) rootView.findViewById(R.id.txt_user_review_title);
        txtUserReviewBar = (OpenSanTextViewBold) rootView.findViewById(R.id.txt_user_review_bar_txt);

        layout1 = (RelativeLayout) rootView.findViewById(R.id.layout_1);
        imageTopTenNo1 = (ImageView) rootView.findViewById(R.id.iv_top_ten_no1);
        titleName = (TextView) rootView.findViewById(R.id.txt_top_ten_title_name_1);
        shopName = (TextView) rootView.findViewById(R.id.txt_top_ten_title_shop1);
        comment = (TextView) rootView.findViewById(R.id.txt_top_ten_comment1);
        titleLikes = (TextView) rootView.findViewById(R.id.txt_top_ten_title_likes_1);
        btnLikes = (ImageButton) rootView.findViewById(R.id.btnLike1);

        // Reset size for review layout
        ViewGroup.LayoutParams layoutParams = layout1.getLayoutParams();
        layoutParams.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(getActivity());
        layout1.setLayoutParams(layoutParams);

        imageTopTenNo1.setOnClickListener(this);
        layout1.setOnClickListener(this);
        shopName.setOnClickListener(this);
        seemoreBar.setOnClickListener(this);
        btnLikes.setOnClickListener(this);

        mGridTopTenView = (GridView) rootView.findViewById(R.id.gridTopTen);

        mAdapterTopUserReview = new AdapterTopUserReview(getActivity(), mItemComment);
        mGridTopTenView.setAdapter(mAdapterTopUserReview);
        mAdapterTopUserReview.setOnAdapterTopUserReviewClickListener(this);
        mGridTopTenView.setOnItemClickListener(this);

        // Registered on the fragment's context here and unregistered in onDestroy, so these two
        // calls must stay paired.
        updateCommentReceiver = new UpdateCommentReceiver();
        IntentFilter filter = new IntentFilter("com.belbetec.app.update_comment");
        getContext().registerReceiver(updateCommentReceiver, filter);
    }

    /**
     * Reapplies the two fixed titles from the current locale's strings and lets the grid redraw
     * its cells. The top panel's shop name only changes on the next updateViewFromData.
     */
    public void updateLanguage() {
        txtUerReviewTitle.setText(R.string.top_ten_title);
        txtUserReviewBar.setText(R.string.v4_see_more_user_review);
        mAdapterTopUserReview.notifyDataSetChanged();
    }

    public OnTopUserReviewClickListener getTopUserReviewClickListener() {
        return mTopUserReviewClickListener;
    }

    public void setTopUserReviewClickListener(OnTopUserReviewClickListener topTenClickListener) {
        this.mTopUserReviewClickListener = topTenClickListener;
    }

    /**
     * Only sets commentChanged when the update-comment broadcast arrives. It does not reload any
     * data itself.
     */
    private class UpdateCommentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           commentChanged = true;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_user_review;
    }

    // Transformation for Picasso to resize image
    Transformation transformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {

            // The target width is the on-screen width of the top image view, and the height keeps
            // the source aspect ratio. For example, an 800x600 source drawn into a 1080-wide view
            // gives an aspect of 0.75 and a height of 810.
            int targetWidth = imageTopTenNo1.getWidth();

            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // createScaledBitmap can return the same object when the size is unchanged. Recycling
            // it then would hand Picasso a dead bitmap, so only a replaced source is recycled.
            if (result != source) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // A constant key that identifies this transformation to Picasso's cache.
            return "transformation" + " desiredWidth";
        }
    };

    public void updateViewFromData(ArrayList<ItemComment> itemTopTens) {
        // An empty list is ignored, which leaves the previous panel, grid and mFirstItem
        // untouched.
        if (itemTopTens.size() != 0) {
            mItemComment = itemTopTens;
            mAdapterTopUserReview.updateTopTenData(mItemComment);

            // Set data to layout 1 of the first item review
            mFirstItem = mItemComment.get(0);
            // A first review without images falls back to the error image.
            ItemCategoryImageV2 image = mFirstItem.getCategoryImageV2s().isEmpty() ? null : mFirstItem.getCategoryImageV2s().get(0);
            // The like count and heart only change when there is an image. With no image they keep
            // whatever the previous data showed.
            if (image != null) {
                Picasso.with(getActivity()).load(image.getUrlOrigin())
                        .placeholder(R.drawable.ic_loading_image)
                        .transform(transformation)
                        .fit()
                        .centerCrop()
                        .into(imageTopTenNo1);
                titleLikes.setText(String.valueOf(image.getLikes_count()));
                btnLikes.setImageResource(image.isLikes() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            } else {
                imageTopTenNo1.setImageResource(R.drawable.error_image);
            }
            titleName.setText(mFirstItem.getItemUser().getDisplayName());
            // Picks the shop name for en, ja or th. Any other language leaves the previous text in
            // place.
            String currentLanguage = getCurrentLanguage();
            if (currentLanguage.equalsIgnoreCase("en")) {
                shopName.setText(mFirstItem.getShopName());
            } else if (currentLanguage.equalsIgnoreCase("ja")) {
                shopName.setText(mFirstItem.getShopNameJp());
            } else if (currentLanguage.equalsIgnoreCase("th")) {
                shopName.setText(mFirstItem.getShopNameTh());
            }
            comment.setText(mFirstItem.getComment());
            // The name listener is attached only once data exists, so profile taps always have a
            // first review to read a user ID from.
            titleName.setOnClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position p maps to list index p+1 because index 0 sits in the top panel. For
        // example, with 5 reviews, position 3 gives index 4 and passes, while position 4 would
        // need index 5 and is dropped.
        if(mItemComment.size() > position +1) {
            ItemComment item = mItemComment.get(position + 1);
            mTopUserReviewClickListener.onItemUserReviewClick(item, position +1);
        }
    }

    @Override
    public void onClick(View v) {
        // Before any data arrives, only the see-more bar responds. Any other tap would read from a
        // null mFirstItem.
        if (mFirstItem == null && v.getId() != R.id.rel_bar) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_1:
            case R.id.iv_top_ten_no1:
                // mFirstItem is set here, since taps before updateViewFromData has run are ignored.
                mTopUserReviewClickListener.onItemUserReviewClick(mFirstItem, 0);
                break;
            case R.id.txt_top_ten_title_name_1:
                // User IDs arrive as strings, and a non-numeric ID makes parseInt throw
                // NumberFormatException.
                mTopUserReviewClickListener.onProfileClick(Integer.parseInt(mFirstItem.getItemUser().getUserID()));
                break;
            case R.id.btnLike1:
                // Toggles the like locally first so the heart and count respond at once, then
                // reports the image ID. For example, a liked image with 5 likes becomes unliked
                // with 4, and onUnLikeClick is sent.
                ItemCategoryImageV2 image = mFirstItem.getCategoryImageV2s().isEmpty() ? null : mFirstItem.getCategoryImageV2s().get(0);
                if(image != null) {
                    if(image.isLikes()) {
                        image.setLikes(false);
                        image.likes_count--;
                        onUnLikeClick(image.getImageID());
                    } else {
                        image.setLikes(true);
                        image.likes_count++;
                        onLikeClick(image.getImageID());
                    }
                    btnLikes.setImageResource(image.isLikes() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
                    titleLikes.setText(String.valueOf(image.getLikes_count()));
                }
                break;
            case R.id.txt_top_ten_title_shop1:
                // Routed through this fragment's own onShopClick, which forwards it to the
                // listener.
                onShopClick(mFirstItem.getShopId());
                break;
            case R.id.rel_bar:
                mTopUserReviewClickListener.onSeeMoreClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // This is null only if initViews never ran, in which case nothing was registered.
        if (updateCommentReceiver != null) {
            getContext().unregisterReceiver(updateCommentReceiver);
        }
        super.onDestroy();
    }

    /**
     * These adapter callbacks pass grid actions on to the host listener unchanged.
     */
    @Override
    public void onLikeClick(int id) {
        mTopUserReviewClickListener.onLikeClick(id);
    }

    @Override
    public void onUnLikeClick(int id) {
        mTopUserReviewClickListener.onUnLikeClick(id);
    }

    @Override
    public void onProfileClick(int id) {
        mTopUserReviewClickListener.onProfileClick(id);
    }

    @Override
    public void onShopClick(int id) {
        mTopUserReviewClickListener.onShopClick(id);
    }

    /**
     * The adapter's position is passed through as is, without the +1 that the grid's onItemClick
     * applies.
     */
    @Override
    public void onItemClick(ItemComment itemComment, int position) {
        mTopUserReviewClickListener.onItemUserReviewClick(itemComment, position);
    }

    /**
     * Implemented by the host. IDs come from the first review or from the grid adapter, and
     * position 0 from the top panel means the first review.
     */
    public interface OnTopUserReviewClickListener {
        void onLikeClick(int imageId);

        void onUnLikeClick(int imageId);

        void onProfileClick(int userId);

        void onShopClick(int shopId);

        void onItemUserReviewClick(ItemComment itemComment, int position);

        void onSeeMoreClick();
    }

}
