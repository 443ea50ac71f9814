/*
 * An ArrayAdapter that draws each comment as a timeline row showing the shop name in the saved
 * language, the date, the user's name, the comment text, and the comment's first image with a
 * heart button and a like count. Row views are reused through a ViewHolder kept in the view's tag,
 * so each bind resets every image-related widget a recycled row could carry. A heart tap flips the
 * image's liked flag and count in place, reports the image id to the listener, and calls
 * notifyDataSetChanged so the row repaints. Every click handler calls the listener from
 * setOnAdapterCommentV4ClickListener, so it needs to be set before rows can be tapped.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterCommentV4 extends ArrayAdapter<ItemComment> {

    private LayoutInflater layoutInflate;
    private Context mContext;
    private Utils utils;
    private SharedPreferences prefs;
    private String Language = "";
    private OnAdapterCommentV4ClickListener onAdapterCommentV4ClickListener;


    public AdapterCommentV4(Context context, List<ItemComment> objects) {
        // The resource id -1 is never used, because getView inflates its own layout instead of
        // relying on ArrayAdapter's default row creation.
        super(context, -1, objects);
        mContext = context;
        layoutInflate = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // This is the same preference file and "CURRENT LOCAL" key (default "en") that
        // getCurrentLanguage reads on every bind.
        prefs = context.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        Language = prefs.getString("CURRENT LOCAL", "en");
        utils = new Utils();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A layout is inflated and its views looked up only when no recycled row is offered;
        // otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflate.inflate(R.layout.item_timeline, parent, false);

            // The parameters exist because the row is inflated against parent without attaching,
            // and the height is fixed to the Utils pixel value, truncated by the int cast.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(mContext);
            convertView.setLayoutParams(params);

            holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rootView);
            holder.ivComment = (ImageView) convertView.findViewById(R.id.reviewImageView);
            holder.txtShop = (TextView) convertView.findViewById(R.id.txt_title_shop);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txtComment = (OpenSanTextView) convertView.findViewById(R.id.txtComment);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txt_user_name);
            holder.tsLikesCounter = (TextSwitcher) convertView.findViewById(R.id.tsLikesCounter);
            holder.btnLikes = (ImageButton) convertView.findViewById(R.id.btnLike);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ItemComment data = getItem(position);
        // Only the first attached image is shown; an empty list gives null and sends the row to
        // the reset branch below.
        final ItemCategoryImageV2 image = data.getCategoryImageV2s().isEmpty()
                ? null : data.getCategoryImageV2s().get(0);
        if (image != null){
            // A null or empty URL shows the error drawable directly, without starting a Picasso
            // request.
            if (image.getUrlOrigin() == null || image.getUrlOrigin().equals("")){
                holder.ivComment.setImageResource(R.drawable.error_image);
            }else{
                Picasso.with(mContext)
                    .load(image.getUrlOrigin())
                    .placeholder(R.drawable.ic_loading_image)
                    .error(R.drawable.error_image)
                    .fit()
                    .centerCrop()
                    .into(holder.ivComment);
            }

            holder.btnLikes.setTag(image.getLikes_count());
            // The like count both picks the plural form and fills its placeholder: with 1 the
            // quantity-one text is used, and with 5 the other form.
            holder.tsLikesCounter.setCurrentText(
                    holder.rootView.getResources()
                            .getQuantityString(R.plurals.likes_count,
                                    image.getLikes_count(), image.getLikes_count()));

            // A null URL clears the previous listener of a recycled row, so a tap cannot
            // toggle the like of an image that belongs to another comment.
            if (image.getUrlOrigin() != null) {
                holder.btnLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap toggles against the current flag: a liked image with count 3
                        // becomes unliked with 2 and reports onUnLikeClick, and the reverse
                        // reports onLikeClick. notifyDataSetChanged then rebinds the list so the
                        // heart and counter show the new values.
                        if (image.isLikes()) {
                            image.setLikes(false);
                            image.likes_count--;
                            onAdapterCommentV4ClickListener.onUnLikeClick(image.getImageID());
                        } else {
                            image.setLikes(true);
                            image.likes_count++;
                            onAdapterCommentV4ClickListener.onLikeClick(image.getImageID());
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.btnLikes.setOnClickListener(null);
            }

            // The heart is set on every bind, so a recycled row never keeps the icon of another
            // image.
            holder.btnLikes.setImageResource(
                    image.isLikes() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        } else {
            // With no image, the picture, the heart listener, the icon and the counter are all
            // reset, so nothing from a recycled row stays visible.
            holder.ivComment.setImageResource(R.drawable.error_image);
            holder.btnLikes.setOnClickListener(null);
            holder.btnLikes.setImageResource(R.drawable.ic_heart_outline_grey);
            holder.tsLikesCounter.setCurrentText("");
        }

        // The language is compared ignoring case; any value other than en, ja or th sets no shop
        // text.
        String currentLanguage = getCurrentLanguage();
        if(currentLanguage.equalsIgnoreCase("en")){
            holder.txtShop.setText(data.getShopName());
        }else if(currentLanguage.equalsIgnoreCase("ja")){
            holder.txtShop.setText(data.getShopNameJp());
        }else if(currentLanguage.equalsIgnoreCase("th")){
            holder.txtShop.setText(data.getShopNameTh());
        }

        holder.txtDate.setText(data.getTimeStamp());
        holder.txtUserName.setText(data.getItemUser().getDisplayName());
        holder.txtComment.setText(data.getComment());

        // Listeners are created again on each bind so they capture this row's position and data.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCommentV4ClickListener.onItemV4Click(position);
            }
        });

        /** Event click on shop title textView. */
        holder.txtShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterCommentV4ClickListener.onShopClick(data.getShopId());
            }
        });

        /** Event click on user name textView. */
        holder.txtUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is held as a string; a non-numeric value makes parseInt throw
                // NumberFormatException.
                onAdapterCommentV4ClickListener.onProfileClick(
                        Integer.parseInt(data.getItemUser().getUserID()));
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivComment;
        private RelativeLayout rootView;
        private TextView txtShop;
        private TextView txtDate;
        private TextView txtUserName;
        private TextView txtComment;
        private ImageButton btnLikes;
        private TextSwitcher tsLikesCounter;
    }

    /**
     * The preferences are read fresh on each call, so a language change takes effect at the next
     * bind without rebuilding the adapter.
     */
    protected final String getCurrentLanguage() {
        SharedPreferences preferences = mContext.getSharedPreferences(
                "com.belbetec", Context.MODE_MULTI_PROCESS);
        return preferences.getString("CURRENT LOCAL", "en");
    }

    public void setOnAdapterCommentV4ClickListener(
            OnAdapterCommentV4ClickListener onAdapterCommentV4ClickListener){
        this.onAdapterCommentV4ClickListener = onAdapterCommentV4ClickListener;
    }

    public static interface OnAdapterCommentV4ClickListener {

        void onLikeClick(int photoID);

        void onUnLikeClick(int photoID);

        void onShopClick(int shopId);

        void onProfileClick(int userId);

        void onItemV4Click(int position);
    }
}
