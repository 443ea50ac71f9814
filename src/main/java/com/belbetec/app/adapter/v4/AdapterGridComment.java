/*
 * A RecyclerView adapter that lays out comments as square grid cells, each one third of the screen
 * width. onCreateViewHolder inflates and sizes a cell, builds a holder that binds its views with
 * ButterKnife, and attaches click listeners once per holder. Those listeners look up the holder's
 * current adapter position at click time and read the shared comment list. bindView fills the
 * avatar, the name, the days-ago text, the first image, the like count and the heart. A heart tap
 * flips the first image's liked flag and count in place, reports the image id to the listener, and
 * refreshes only that cell.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.CircleTransformation;
import com.belbetec.app.views.timeline.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterGridComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This constant is passed as the payload when a cell is refreshed after a heart tap.
     */
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";

    private ArrayList<ItemComment> mItemComment = new ArrayList<>();
    private Context context;
    /**
     * The side of each square cell, in pixels, is the screen width divided by 3 with integer
     * division; both 1080 and 1081 give 360.
     */
    private final int cellSize;
    private boolean showLoadingView = false;
    private OnAdapterGridCommentClickListener onAdapterGridCommentClickListener;

    public AdapterGridComment(Context activitycontext, ArrayList<ItemComment> items) {
        this.context = activitycontext;
        this.mItemComment = items;
        this.cellSize = Utils.getScreenWidth(activitycontext) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        // The cast holds when the RecyclerView uses a GridLayoutManager, since inflating against
        // parent gives layout params from its layout manager.
        GridLayoutManager.LayoutParams lp=(GridLayoutManager.LayoutParams)view.getLayoutParams();
        lp.height=cellSize;
        lp.width=cellSize;
        view.setLayoutParams(lp);

        final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(context, view);
        // Listeners are attached once per holder instead of per bind, so they must read the
        // position when clicked rather than capture it.
        setupClickableViews(view, cellFeedViewHolder);
        return cellFeedViewHolder;
    }

    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {

        cellFeedViewHolder.vImageRoot.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while a layout is pending; such a
                // click is ignored.
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onAdapterGridCommentClickListener.onClickItem(adapterPosition);
            }
        });

        cellFeedViewHolder.btnLike.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the first image of the comment is liked or unliked; a comment with no
                // images ignores the tap.
                ArrayList<ItemCategoryImageV2> itemPhotoComments =
                        mItemComment.get(adapterPosition).getCategoryImageV2s();
                if (itemPhotoComments.size() != 0) {
                    if (itemPhotoComments.get(0).isLikes()) {
                        itemPhotoComments.get(0).setLikes(false);
                        itemPhotoComments.get(0).likes_count--;
                        onAdapterGridCommentClickListener.onUnLikeClick(
                                itemPhotoComments.get(0).getImageID());
                    }else{
                        itemPhotoComments.get(0).setLikes(true);
                        itemPhotoComments.get(0).likes_count++;
                        onAdapterGridCommentClickListener.onLikeClick(
                                itemPhotoComments.get(0).getImageID());
                    }
                    // Only the two-argument onBindViewHolder is overridden, so the payload still
                    // leads to a full bindView of this one cell, which repaints the heart and the
                    // count.
                    notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON_CLICKED);
                }
            }
        });

        cellFeedViewHolder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The user id is held as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                onAdapterGridCommentClickListener.onProfileClick(
                        Integer.parseInt(mItemComment.get(adapterPosition).getItemUser().getUserID()));
            }
        });

        cellFeedViewHolder.txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onAdapterGridCommentClickListener.onProfileClick(
                        Integer.parseInt(mItemComment.get(adapterPosition).getItemUser().getUserID()));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType returns 0 for every position, so the default branch binds every row as a
        // CellFeedViewHolder.
        switch (getItemViewType(position)) {
            default:
                CellFeedViewHolder holder = (CellFeedViewHolder) viewHolder;
                holder.bindView(mItemComment.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
    }

    @Override
    public int getItemCount() {
        return this.mItemComment.size();
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, and redraws every cell.
     */
    public void updateData(ArrayList<ItemComment> data) {
        this.mItemComment = data;
        notifyDataSetChanged();
    }

    /**
     * List.set throws IndexOutOfBoundsException for a position outside the list; only that cell is
     * redrawn.
     */
    public void updateItem(ItemComment imageComment, int position) {
        mItemComment.set(position, imageComment);
        notifyItemChanged(position);
    }

    public void showLoadingView() {
        showLoadingView = true;
        notifyItemChanged(0);
    }

    public void setOnAdapterGridCommentClickListener(
            OnAdapterGridCommentClickListener onAdapterGridCommentClickListener){
        this.onAdapterGridCommentClickListener = onAdapterGridCommentClickListener;
    }


    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewImageView)
        ImageView reviewImageView;

        @Bind(R.id.btnLike)
        ImageButton btnLike;

        @Bind(R.id.tsLikesCounter)
        TextSwitcher tsLikesCounter;

        @Bind(R.id.imgProfile)
        ImageView ivUserProfile;

        @Bind(R.id.txt_user_name)
        TextView txtUserName;

        @Bind(R.id.txt_date)
        TextView txtDate;

        @Bind(R.id.vImageRoot)
        FrameLayout vImageRoot;

        ItemComment itemComment;
        boolean isLikes;

        int avatarSize;
        Context context;

        public CellFeedViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.grid_user_profile_avatar_size);
            ButterKnife.bind(this, itemView);

        }

        public void bindView(ItemComment itemComment) {
            this.itemComment = itemComment;

            int adapterPosition = getAdapterPosition();

            // With no avatar URL, the avatar is cleared so a recycled cell shows no previous user.
            if(itemComment.getItemUser().getImageUrl() != null &&
                    !itemComment.getItemUser().getImageUrl().equals(""))
            Picasso.with(context)
                    .load(itemComment.getItemUser().getImageUrl())
                    .placeholder(R.drawable.ic_loading_image)
                    .error(R.drawable.error_image)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(ivUserProfile);
            else {
                Picasso.with(context).cancelRequest(ivUserProfile);
                ivUserProfile.setImageDrawable(null);
            }

            txtUserName.setText(itemComment.getItemUser().getDisplayName());
            // The date is the day count followed by the days-ago string; a num_days of 3 gives "3
            // " plus that text.
            txtDate.setText(itemComment.getNum_days() + " " + context.getResources()
                    .getString(R.string.days_ago));

            // Only the first image is shown, and its like state and count drive the heart and the
            // counter.
            if (itemComment.getCategoryImageV2s().size() != 0) {
                vImageRoot.setVisibility(View.VISIBLE);
                Picasso.with(context)
                        .load(itemComment.getCategoryImageV2s().get(0).getUrlOrigin())
                        .placeholder(R.drawable.ic_loading_image)
                        .error(R.drawable.error_image)
                        .fit()
                        .centerCrop()
                        .into(reviewImageView);
                int likes = itemComment.getCategoryImageV2s().get(0).getLikes_count();
                tsLikesCounter.setCurrentText(vImageRoot.getResources()
                        .getQuantityString(R.plurals.likes_count,
                                likes, likes));
                isLikes = itemComment.getCategoryImageV2s().get(0).isLikes;
                btnLike.setImageResource(
                        isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            } else {
                // With no image, the error drawable, a zero count in plural form and the grey
                // heart replace whatever a recycled cell showed.
                reviewImageView.setImageResource(R.drawable.error_image);
                tsLikesCounter.setCurrentText(vImageRoot.getResources()
                        .getQuantityString(R.plurals.likes_count, 0, 0));
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }
        }

        public ItemComment getItemComment() {
            return itemComment;
        }
    }

    public static interface OnAdapterGridCommentClickListener{

        void onLikeClick(int photoID);

        void onUnLikeClick(int photoID);

        void onProfileClick(int userId);

        void onClickItem(int position);
    }
}
