/*
 * Shows the user's comments as timeline rows backed by the caller's ArrayList of ItemComment.
 * onCreateViewHolder inflates item_timeline, builds a CellFeedViewHolder whose widget fields
 * ButterKnife fills, and makes the whole row clickable. onBindViewHolder hands the comment at that
 * position to bindView, which fills the avatar, date, comment text and first image. Row clicks
 * reach the listener as positions, so setOnAdapterTimelineClickListener must be called before the
 * first click; the click handler calls the listener without a null check.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterMyCommentTimeline extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";

    private boolean showLoadingView = false;
    private Context context;
    private OnAdapterTimelineClickListener onAdapterTimelineClickListener;

    private ArrayList<ItemComment> mItemComment;

    /**
     * The list reference is kept, not copied. Changes the caller makes to it appear only after a
     * notify call such as the one in add.
     */
    public AdapterMyCommentTimeline(Context context, ArrayList<ItemComment> itemComment) {
        this.context = context;
        mItemComment = itemComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false);
        final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(context, view);

        setupClickableViews(view, cellFeedViewHolder);

        return cellFeedViewHolder;
    }

    public void add(ItemComment itemComment) {
        mItemComment.add(itemComment);
        // notifyDataSetChanged rebinds every visible row, not just the appended one.
        notifyDataSetChanged();
    }

    public ItemComment getItem(int position) {
        return mItemComment.get(position);
    }

    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding.
                // NO_POSITION means the holder no longer maps to an item, so the click is dropped.
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                onAdapterTimelineClickListener.onItemClick(adapterPosition);
            }
        });

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((CellFeedViewHolder) viewHolder).bindView(mItemComment.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported and onCreateViewHolder
        // ignores viewType.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mItemComment.size();
    }

    public void showLoadingView() {
        showLoadingView = true;
        // Marks only the first row for rebinding; the other rows keep their current content.
        notifyItemChanged(0);
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewImageView)
        ImageView reviewImageView;
        @Bind(R.id.txtComment)
        TextView txtComment;

        @Bind(R.id.btnComments)
        ImageButton btnComments;
        @Bind(R.id.btnLike)
        ImageButton btnLike;
        @Bind(R.id.btnMore)
        ImageButton btnMore;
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
        @Bind(R.id.bottomLayout)
        LinearLayout bottomLayout;

        ItemComment itemComment;

        boolean isLikes;
        int avatarSize;

        Context context;

        public CellFeedViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            // Read once per holder from the user_profile_avatar_size dimension; bindView uses it
            // as the square pixel size for the avatar.
            this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
            // Fills the @Bind fields through the matching ViewBinder; until this runs, every
            // widget field is null.
            ButterKnife.bind(this, view);
        }

        public void bindView(ItemComment itemComment) {
            this.itemComment = itemComment;
            int adapterPosition = getAdapterPosition();

            // bottomLayout is set to GONE on every bind, so it never shows and takes no space in
            // this list.
            bottomLayout.setVisibility(View.GONE);

            // The avatar comes from the comment's restaurant image. A null or blank URL becomes
            // null, and Picasso then shows only the placeholder. The image is resized to
            // avatarSize square, center-cropped and cut to a circle.
            String imgUrl = itemComment.getItemRestaurant().getImg_url();
            Picasso.with(context)
                    .load((imgUrl == null || imgUrl.trim().isEmpty() ? null : imgUrl))
                    .placeholder(R.drawable.img_circle_placeholder)
                    .resize(avatarSize, avatarSize)
                    .centerCrop()
                    .transform(new CircleTransformation())
                    .into(ivUserProfile);

            // The name is cleared rather than filled, so a recycled row never keeps an earlier
            // name.
            txtUserName.setText("");
            txtDate.setText(itemComment.getTimeStamp());
            txtComment.setText(itemComment.getComment());

            // Only the first category image is shown. With none, the error drawable is set and the
            // whole image frame is hidden, replacing any image left from an earlier bind of this
            // recycled holder.
            if (itemComment.getCategoryImageV2s().size() != 0) {
                vImageRoot.setVisibility(View.VISIBLE);
                Picasso.with(context).load(itemComment.getCategoryImageV2s().get(0).getUrlOrigin())
                        .placeholder(R.drawable.ic_loading_image)
                        .error(R.drawable.error_image)
                        .fit()
                        .centerCrop()
                        .into(reviewImageView);
            } else {
                reviewImageView.setImageResource(R.drawable.error_image);
                vImageRoot.setVisibility(View.GONE);
            }
        }

        public ItemComment getItemComment() {
            return itemComment;
        }
    }

    public void setOnAdapterTimelineClickListener(OnAdapterTimelineClickListener onAdapterTimelineClickListener) {
        this.onAdapterTimelineClickListener = onAdapterTimelineClickListener;
    }

    public interface OnAdapterTimelineClickListener {

        public void onItemClick(int position);
    }
}
