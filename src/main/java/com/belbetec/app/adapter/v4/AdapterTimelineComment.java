/*
 * Feeds a RecyclerView with fixed-height comment rows showing the first attached image, its like
 * count and heart, the comment, shop name and date. onCreateViewHolder inflates a cell, the
 * holder's constructor binds its views and setupClickableViews attaches row, shop and like
 * listeners once per holder; onBindViewHolder then fills the holder from the list entry at that
 * position through bindView. Clicks resolve to the holder's current position and go to the
 * OnAdapterTimelineClickListener, which must be set first because no handler checks it for null.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterTimelineComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean showLoadingView = false;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same entries,
     * including edits made here by updateItem and the like handler.
     */
    private ArrayList<ItemComment> mItemComment;
    private OnAdapterTimelineClickListener onAdapterTimelineClickListener;
    /**
     * Payload sent with the row-change notice after a like click.
     */
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";

    public AdapterTimelineComment(Context context, ArrayList<ItemComment> mItemComment) {
        this.context = context;
        this.mItemComment = mItemComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root;

        // Inflating against parent without attaching gives root layout params generated by the
        // parent, so getLayoutParams is non-null here; the height is then overridden so every row
        // has the same height from Utils whatever its content.
        root = LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(context);
        root.setLayoutParams(layoutParams);

        final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(context, root);
        // Listeners are attached once per holder, not on every bind, so each handler reads the
        // position at click time instead of capturing one that would go stale when the holder is
        // recycled.
        setupClickableViews(root, cellFeedViewHolder);

        return cellFeedViewHolder;
    }

    private void setupClickableViews(final View root, final CellFeedViewHolder cellFeedViewHolder) {

        cellFeedViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the row position is passed; the listener looks up the entry itself.
                onAdapterTimelineClickListener.onClickItem(adapterPosition);
            }
        });

        cellFeedViewHolder.txtShop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                        // getAdapterPosition can return NO_POSITION (-1) while a layout is
                        // pending; such a click is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The shop id is read from the entry at the click-time position, so it
                        // matches the row currently shown.
                        onAdapterTimelineClickListener.onShopClick(mItemComment.get(adapterPosition).getShopId());
                    }
                });

        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the first image's like state is toggled; a comment with no images ignores
                // the click and nothing is redrawn.
                ArrayList<ItemCategoryImageV2> itemPhotoComments = mItemComment.get(adapterPosition).getCategoryImageV2s();
                if (itemPhotoComments.size() > 0) {
                    // For example, a liked image with a count of 5 becomes unliked with 4 and
                    // onUnLikeClick gets the position and that image's id; an unliked one at 5
                    // becomes liked at 6 through onLikeClick. The model changes before the
                    // listener runs, so the listener already sees the new state.
                    if (itemPhotoComments.get(0).isLikes()) {
                        itemPhotoComments.get(0).setLikes(false);
                        itemPhotoComments.get(0).likes_count--;
                        onAdapterTimelineClickListener.onUnLikeClick(adapterPosition, itemPhotoComments.get(0).getImageID());
                    } else {
                        itemPhotoComments.get(0).setLikes(true);
                        itemPhotoComments.get(0).likes_count++;
                        onAdapterTimelineClickListener.onLikeClick(adapterPosition, itemPhotoComments.get(0).getImageID());
                    }
                    // Only the two-argument onBindViewHolder is overridden, so the payload does
                    // not narrow the update: bindView redraws the whole row, including heart and
                    // counter, from the changed model.
                    notifyItemChanged(adapterPosition,ACTION_LIKE_BUTTON_CLICKED);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every position reports view type 0 and onCreateViewHolder only
        // builds CellFeedViewHolder.
        CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) viewHolder;
        cellFeedViewHolder.bindView(mItemComment.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mItemComment.size();
    }

    public void updateData(ArrayList<ItemComment> itemComments) {
        // Swaps in the new list reference without copying it and redraws every row.
        mItemComment = itemComments;
        notifyDataSetChanged();
    }


    public void updateItem(ItemComment itemComment, int position) {
        // position must lie within the list, since ArrayList.set throws IndexOutOfBoundsException
        // otherwise; with no payload, the row is rebound in full.
        mItemComment.set(position, itemComment);
        notifyItemChanged(position);
    }

    public void showLoadingView() {
        // Only row 0 is asked to redraw; getItemCount still returns the list size, so no extra row
        // appears.
        showLoadingView = true;
        notifyItemChanged(0);
    }

    /**
     * Holds one cell's views, filled in the constructor, plus the last comment bound to it and
     * that comment's like flag.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewImageView) ImageView reviewImageView;
        @Bind(R.id.txt_title_shop) TextView txtShop;
        @Bind(R.id.txtComment) TextView txtComment;
        @Bind(R.id.btnLike) ImageButton btnLike;
        @Bind(R.id.tsLikesCounter) TextSwitcher tsLikesCounter;

        @Bind(R.id.txt_user_name) TextView txtUserName;
        @Bind(R.id.txt_date) TextView txtDate;
        @Bind(R.id.rootView) RelativeLayout rootView;

        ItemComment itemComment;
        Context context;
        int avatarSize;
        /**
         * Copy of the first image's like flag from the most recent bind, read there to pick the
         * heart icon.
         */
        boolean isLikes;

        public CellFeedViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

            // Binding runs in the constructor, so every view field is set before
            // setupClickableViews uses rootView, txtShop and btnLike.
            ButterKnife.bind(this, v);
        }

        public void bindView(final ItemComment itemComment) {
            this.itemComment = itemComment;

            final int adapterPosition = getAdapterPosition();
            // The user name is cleared on every bind rather than filled from the comment.
            txtUserName.setText("");
            txtDate.setText(itemComment.getTimeStamp());
            txtComment.setText(itemComment.getComment());
            txtShop.setText(itemComment.getShopName());
            // All image, counter and heart state follows the first entry of getCategoryImageV2s,
            // which must return a non-null list.
            if (itemComment.getCategoryImageV2s().size() != 0) {
                // A null or empty URL skips Picasso and shows the error drawable at once;
                // otherwise Picasso shows the loading drawable until the fetch ends, the error
                // drawable if it fails, and scales the result to fill and crop the view.
                if (itemComment.getCategoryImageV2s().get(0).getUrlOrigin() != null && !itemComment.getCategoryImageV2s().get(0).getUrlOrigin().equals("")) {
                    Picasso.with(context)
                            .load(itemComment.getCategoryImageV2s().get(0).getUrlOrigin())
                            .placeholder(R.drawable.ic_loading_image)
                            .error(R.drawable.error_image)
                            .fit().centerCrop()
                            .into(reviewImageView);
                } else {
                    reviewImageView.setImageResource(R.drawable.error_image);
                }
                int likes = itemComment.getCategoryImageV2s().get(0).getLikes_count();
                // likes is both the quantity that picks the plural form and the number formatted
                // into it, so 1 selects the singular string and 3 a plural one; setCurrentText
                // changes the text without the switcher's animation.
                tsLikesCounter.setCurrentText(rootView.getResources().getQuantityString(R.plurals.likes_count, likes, likes));
                isLikes = itemComment.getCategoryImageV2s().get(0).isLikes;
                Log.i("is like", String.valueOf(isLikes));
                // The heart follows the first image; the no-image branch resets it to the outline.
                btnLike.setImageResource(isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            } else {
                reviewImageView.setImageResource(R.drawable.error_image);
                // With no images the counter shows the zero form of the same plural.
                tsLikesCounter.setCurrentText(rootView.getResources().getQuantityString(R.plurals.likes_count, 0, 0));
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }


        }

        public String getCurrentLanguage() {
            // Reads the stored language from the "com.belbetec" preferences, with "en" as the
            // default when no value was saved.
            SharedPreferences settings = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
            String mCurrentLanguageDefalut = settings.getString("CURRENT LOCAL", "en");
            return mCurrentLanguageDefalut;
        }

        public ItemComment getItemComment() {
            return itemComment;
        }

    }

    /**
     * One listener serves all rows; setting a new one replaces the old for every holder already
     * created.
     */
    public void setOnAdapterTimelineClickListener(OnAdapterTimelineClickListener onAdapterTimelineClickListener) {
        this.onAdapterTimelineClickListener = onAdapterTimelineClickListener;
    }

    /**
     * Listener to deliver click events from the adapter
     */
    public interface OnAdapterTimelineClickListener {
        void onClickItem(int position);
        /**
         * Receives the comment's shop id rather than the row position.
         */
        void onShopClick(int shopID);
        void onProfileClick(int itemCheckinUserID);
        /**
         * Called after the first image is already marked liked and its count raised; imageId is
         * that first image's id.
         */
        void onLikeClick(int position, int imageId);
        /**
         * Called after the first image is already marked unliked and its count lowered.
         */
        void onUnLikeClick(int position, int imageId);
    }
}
