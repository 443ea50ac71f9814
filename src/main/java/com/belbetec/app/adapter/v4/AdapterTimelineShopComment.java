/*
 * Backs a RecyclerView of shop comments, each a fixed-height cell with the commenter's display
 * name, date, comment, shop name and the first attached image with its like count and heart.
 * onCreateViewHolder inflates and sizes the cell and sets its listeners once, and onBindViewHolder
 * passes the entry at each position to bindView. Row, shop and like clicks are turned into the
 * holder's current position and forwarded to an OnAdapterTimelineShopClickListener, which must be
 * registered before any click since the handlers call it without a null check.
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

public class AdapterTimelineShopComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean showLoadingView = false;
    private Context context;
    /**
     * Kept as the caller's own list rather than a copy, so both sides see updateItem replacements
     * and like-toggle edits.
     */
    private ArrayList<ItemComment> mItemComment;
    private OnAdapterTimelineShopClickListener onAdapterTimelineShopClickListener;
    /**
     * Payload attached to the change notice sent after a like toggle.
     */
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";

    public AdapterTimelineShopComment(Context context, ArrayList<ItemComment> mItemComment) {
        this.context = context;
        this.mItemComment = mItemComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View root;

        // Passing parent with attachToRoot false makes the parent generate root's layout params,
        // so getLayoutParams is non-null; the height is then fixed from Utils for every row
        // regardless of content.
        root = LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(context);
        root.setLayoutParams(layoutParams);

        final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(context, root);
        // Handlers are attached once when the holder is made and look the position up when
        // clicked, so a recycled holder reports the row it currently shows.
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
                // Forwards only the position; resolving the entry is left to the listener.
                onAdapterTimelineShopClickListener.onClickItem(adapterPosition);
            }
        });

        cellFeedViewHolder.txtShop.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                        // getAdapterPosition may be -1 during a pending layout, in which case the
                        // click is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The shop id comes from the entry at the position read at click time.
                        onAdapterTimelineShopClickListener.onShopClick(mItemComment.get(adapterPosition).getShopId());
                    }
                });

        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only the first image counts; with an empty image list the click does nothing and
                // no row is redrawn.
                ArrayList<ItemCategoryImageV2> itemPhotoComments = mItemComment.get(adapterPosition).getCategoryImageV2s();
                if (itemPhotoComments.size() > 0) {
                    // For example, an unliked image at 2 likes turns liked at 3 and onLikeClick
                    // fires with the position and the image id; clicking again returns it to
                    // unliked at 2 via onUnLikeClick. The model is updated before the listener is
                    // called.
                    if (itemPhotoComments.get(0).isLikes()) {
                        itemPhotoComments.get(0).setLikes(false);
                        itemPhotoComments.get(0).likes_count--;
                        onAdapterTimelineShopClickListener.onUnLikeClick(adapterPosition, itemPhotoComments.get(0).getImageID());
                    } else {
                        itemPhotoComments.get(0).setLikes(true);
                        itemPhotoComments.get(0).likes_count++;
                        onAdapterTimelineShopClickListener.onLikeClick(adapterPosition, itemPhotoComments.get(0).getImageID());
                    }
                    // Because only the two-argument onBindViewHolder exists, the payload is not
                    // inspected and bindView rebuilds the whole row from the updated model.
                    notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON_CLICKED);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Safe to cast since getItemViewType returns 0 for every position and onCreateViewHolder
        // creates only CellFeedViewHolder.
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
        // Adopts the given list by reference and redraws all rows.
        mItemComment = itemComments;
        notifyDataSetChanged();
    }

    public void updateItem(ItemComment itemComment, int position) {
        // An out-of-range position makes ArrayList.set throw IndexOutOfBoundsException; otherwise
        // only this row is rebound, in full.
        mItemComment.set(position, itemComment);
        notifyItemChanged(position);
    }

    public void showLoadingView() {
        // Redraws only the first row; the row count is unchanged, so no separate loading row is
        // added.
        showLoadingView = true;
        notifyItemChanged(0);
    }

    /**
     * One cell's bound views together with the comment last passed to bindView and its first
     * image's like flag.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.reviewImageView)
        ImageView reviewImageView;
        @Bind(R.id.txt_title_shop)
        TextView txtShop;
        @Bind(R.id.txtComment)
        TextView txtComment;
        @Bind(R.id.btnLike)
        ImageButton btnLike;
        @Bind(R.id.tsLikesCounter)
        TextSwitcher tsLikesCounter;

        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.txt_date)
        TextView txtDate;
        @Bind(R.id.rootView)
        RelativeLayout rootView;

        ItemComment itemComment;
        Context context;
        int avatarSize;
        /**
         * Like flag of the first image as of the last bind, used to choose the heart icon.
         */
        boolean isLikes;

        public CellFeedViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);

            // Views are bound during construction, so the adapter's listener setup can use
            // rootView, txtShop and btnLike straight away.
            ButterKnife.bind(this, v);
        }

        public void bindView(final ItemComment itemComment) {

            this.itemComment = itemComment;

            final int adapterPosition = getAdapterPosition();
            // getItemUser must return non-null, since its display name is read on every bind.
            txtUserName.setText(itemComment.getItemUser().getDisplayName());
            txtDate.setText(itemComment.getTimeStamp());
            txtComment.setText(itemComment.getComment());
            txtShop.setText(itemComment.getShopName());
            // Image, counter and heart all follow the first element of getCategoryImageV2s, which
            // must be a non-null list.
            if (itemComment.getCategoryImageV2s().size() != 0) {
                // An empty or null URL bypasses Picasso and shows the error drawable; otherwise
                // the loading drawable shows until Picasso finishes, the error drawable replaces
                // it on failure, and the image is scaled to fill and cropped.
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
                // The count selects the plural form and is also formatted into it, so 1 gives the
                // singular text and 7 a plural one; setCurrentText sets it without animating.
                tsLikesCounter.setCurrentText(rootView.getResources().getQuantityString(R.plurals.likes_count, likes, likes));
                isLikes = itemComment.getCategoryImageV2s().get(0).isLikes;
                Log.i("is like", String.valueOf(isLikes));
                // In the no-image branch the heart icon is reset to the outline.
                btnLike.setImageResource(isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            } else {
                reviewImageView.setImageResource(R.drawable.error_image);
                // With no images the counter shows the zero form of the plural.
                tsLikesCounter.setCurrentText(rootView.getResources().getQuantityString(R.plurals.likes_count, 0, 0));
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            }


        }

        public String getCurrentLanguage() {
            SharedPreferences settings = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
            String mCurrentLanguageDefalut = settings.getString("CURRENT LOCAL", "en");
            return mCurrentLanguageDefalut;
        }

        public ItemComment getItemComment() {
            return itemComment;
        }

    }

    /**
     * A single listener serves every row; a new call replaces the previous one for all existing
     * holders.
     */
    public void setOnAdapterTimelineShopClickListener(OnAdapterTimelineShopClickListener onAdapterTimelineShopClickListener) {
        this.onAdapterTimelineShopClickListener = onAdapterTimelineShopClickListener;
    }

    /**
     * Listener to deliver click events from the adapter
     */
    public interface OnAdapterTimelineShopClickListener {
        void onClickItem(int position);

        /**
         * Receives the shop id of the clicked comment, not its position.
         */
        void onShopClick(int shopID);

        void onProfileClick(int itemCheckinUserID);

        /**
         * Fires once the first image is already marked liked and its count incremented; imageId is
         * that image's id.
         */
        void onLikeClick(int position, int imageId);

        /**
         * Fires once the first image is already marked unliked and its count decremented.
         */
        void onUnLikeClick(int position, int imageId);
    }
}
