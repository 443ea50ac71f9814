/*
 * Shows one fixed-height row per review comment: reviewer name, date, comment text, the shop name
 * in the stored language, and the first category image with its like count and heart icon.
 * onCreateViewHolder sizes the row, builds a holder whose fields ButterKnife fills, and attaches
 * four click listeners for the row, shop name, like button and user name. Each listener resolves
 * the current item by adapter position and reports it to the listener set through
 * setOnAdapterTimelineClickListener. That listener must be set before any click, since it is
 * called without a null check.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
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
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterSeemoreTopUserReviewTimelineComment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";

    private boolean showLoadingView = false;
    private Context context;
    private OnAdapterTimelineClickListener onAdapterTimelineClickListener;

    private ArrayList<ItemComment> mItemComment;

    public AdapterSeemoreTopUserReviewTimelineComment(Context context, ArrayList<ItemComment> itemComment) {
        this.context = context;
        mItemComment = itemComment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timeline, parent, false);

        // Sets the item height to the comment preview height
        int spacing = (int) Utils.getCommentTopViewImagePreviewHeightSize(context);
        // Inflating with a parent and attachToRoot false gives the root its LayoutParams, so
        // getLayoutParams is not null here. The int cast truncates any fraction of the height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = spacing;
        view.setLayoutParams(params);

        final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(context, view);

        setupClickableViews(view, cellFeedViewHolder);

        return cellFeedViewHolder;
    }

    private void setupClickableViews(final View view, final CellFeedViewHolder cellFeedViewHolder) {
        cellFeedViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Passes the item along with its position, so the receiver need not look it up
                // again.
                onAdapterTimelineClickListener.onItemUserReviewTimelineClick(mItemComment.get(adapterPosition), adapterPosition);
            }
        });

        cellFeedViewHolder.txtShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The comment's shop ID is delivered as the placeId argument.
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
                // The like applies only to the first category image. On a comment with no images,
                // get(0) throws before the null check is reached.
                ItemCategoryImageV2 itemCategoryImageV2 = mItemComment.get(adapterPosition).getCategoryImageV2s().get(0);
                if (itemCategoryImageV2 != null) {
                    // The state is flipped on the shared image object before the callback runs.
                    // For example, a liked image with 5 likes becomes unliked with 4, and
                    // onUnLikeClick receives its image ID.
                    if (itemCategoryImageV2.isLikes()) {
                        itemCategoryImageV2.setLikes(false);
                        itemCategoryImageV2.likes_count--;
                        onAdapterTimelineClickListener.onUnLikeClick(itemCategoryImageV2.getImageID());

                    } else {
                        itemCategoryImageV2.setLikes(true);
                        itemCategoryImageV2.likes_count++;
                        onAdapterTimelineClickListener.onLikeClick(itemCategoryImageV2.getImageID());
                    }
                    // Only the two-argument onBindViewHolder is overridden, so the payload is
                    // ignored. The default payload version calls it, the whole row rebinds, and
                    // the new heart icon and count appear.
                    notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON_CLICKED);
                }

            }
        });
        cellFeedViewHolder.txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                ItemUser itemUser = mItemComment.get(adapterPosition).getItemUser();
                // The user ID is a string parsed to int here; a non-numeric ID throws
                // NumberFormatException inside the click.
                onAdapterTimelineClickListener.onProfileClick(Integer.parseInt(itemUser.getUserID()));
            }
        });

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ((CellFeedViewHolder) viewHolder).bindView(mItemComment.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mItemComment.size();
    }

    public void showLoadingView() {
        showLoadingView = true;
        notifyItemChanged(0);
    }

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

        boolean isLikes;
        int avatarSize;

        Context context;

        public CellFeedViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.user_profile_avatar_size);
            // Fills the @Bind fields through the matching ViewBinder. setupClickableViews reads
            // rootView, txtShop, btnLike and txtUserName right after this constructor returns, so
            // they must be bound here.
            ButterKnife.bind(this, view);
        }

        public void bindView(ItemComment itemComment) {
            this.itemComment = itemComment;
            int adapterPosition = getAdapterPosition();

            txtUserName.setText(itemComment.getItemUser().getDisplayName());
            txtDate.setText(itemComment.getTimeStamp());
            txtComment.setText(itemComment.getComment());

            // The language preference is read on every bind. A value other than en, ja or th (case
            // ignored) leaves txtShop with the text it already had, possibly from an earlier item.
            String currentUserLanguage = getCurrentLanguage();
            if (currentUserLanguage.equalsIgnoreCase("en")) {
                txtShop.setText(itemComment.getShopName());
            } else if (currentUserLanguage.equalsIgnoreCase("ja")) {
                txtShop.setText(itemComment.getShopNameJp());
            } else if (currentUserLanguage.equalsIgnoreCase("th")) {
                txtShop.setText(itemComment.getShopNameTh());
            }

            rootView.setVisibility(View.VISIBLE);
            // The first category image alone drives the picture, the like count and the heart; an
            // empty image list throws here.
            ItemCategoryImageV2 itemCategoryImageV2 = itemComment.getCategoryImageV2s().get(0);
            if (itemCategoryImageV2 != null){
                // A null or empty URL skips Picasso and sets the error drawable directly.
                if (itemCategoryImageV2.getUrlOrigin() != null && !itemCategoryImageV2.getUrlOrigin().equals("")) {
                    Picasso.with(context).load(itemCategoryImageV2.getUrlOrigin())
                            .placeholder(R.drawable.ic_loading_image)
                            .error(R.drawable.error_image)
                            .fit()
                            .centerCrop()
                            .into(reviewImageView);
                } else {
                    reviewImageView.setImageResource(R.drawable.error_image);
                }

                int liksCount = itemCategoryImageV2.getLikes_count();
                // likes_count both picks the plural form and fills in the number. setCurrentText
                // changes the switcher's text without running its animation.
                tsLikesCounter.setCurrentText(rootView.getResources().getQuantityString(R.plurals.likes_count, liksCount, liksCount));
                // isLikes caches the state just bound; the like button handler reads the state
                // from the image object, not from this field.
                isLikes = itemCategoryImageV2.isLikes();
                btnLike.setImageResource(isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
            } else {
                // With a null first image, the counter and heart keep whatever the previous bind
                // left.
                reviewImageView.setImageResource(R.drawable.error_image);
            }
        }
        public ItemComment getItemUserReview() {
            return itemComment;
        }

        /**
         * Reads the "CURRENT LOCAL" key from the com.belbetec preferences file and falls back to
         * "en" when the key was never stored.
         */
        public String getCurrentLanguage(){
            SharedPreferences prefs = context.getSharedPreferences(
                    "com.belbetec", Context.MODE_MULTI_PROCESS);
            return prefs.getString("CURRENT LOCAL", "en");
        }
    }

    public void setOnAdapterTimelineClickListener(OnAdapterTimelineClickListener onAdapterTimelineClickListener) {
        this.onAdapterTimelineClickListener = onAdapterTimelineClickListener;
    }

    /**
     * The adapter calls these after resolving the item. onLikeClick and onUnLikeClick receive the
     * image ID after the local like state and count have already changed.
     */
    public interface OnAdapterTimelineClickListener {
        public void onItemUserReviewTimelineClick(ItemComment itemComment, int position);
        public void onLikeClick(int imageId);
        public void onUnLikeClick(int imageId);
        public void onProfileClick(int userId);
        public void onShopClick(int placeId);
    }


}
