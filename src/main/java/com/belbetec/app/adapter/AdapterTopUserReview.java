/*
 * Fills a fixed nine-row list with user reviews, where row p always draws the comment at list
 * index p + 1, so the entry at index 0 is never shown by this adapter. Rows are built with the
 * view holder pattern, and a row with no matching entry is reset to a placeholder title, zero
 * likes and the error image. A review's first image loads through Picasso with a width-scaling
 * transformation. Its like button flips the image's liked flag and count in place, then redraws.
 * Taps on the like button, name, shop name and row go to the listener, which has to be set before
 * the list can be tapped.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterTopUserReview extends BaseAdapter {
    private Context context;
    private List<ItemComment> data = new ArrayList<ItemComment>();
    private OnAdapterTopUserReviewClickListener onAdapterTopUserReviewClickListener;


    public AdapterTopUserReview(Context context, List<ItemComment> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in a new list and redraws; the row count stays at nine whatever the new list's size.
     */
    public void updateTopTenData(List<ItemComment> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Fixed at nine rows; rows beyond the list's reach take the placeholder branch in getView.
        return 9;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        final ViewHolder holder;

        // A new row is inflated and its views looked up once, then cached in the view's tag so
        // recycled rows skip findViewById.
        if (view == null) {

            LayoutInflater vi;  // inflater
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_top_ten, null);

            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.iv_top_ten);
            holder.titleName = (TextView) view.findViewById(R.id.txt_title_name);
            holder.shopName = (TextView) view.findViewById(R.id.txt_title_shop);
            holder.titleLikes = (TextView) view.findViewById(R.id.txt_title_likes);
            holder.btnLike = (ImageButton) view.findViewById(R.id.btnLike);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ViewHolder viewHolder = holder;
        // Scales the bitmap to the image view's width, keeping its aspect ratio
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // Scales to the view's current width and keeps the source's shape: an 800x600
                // source in a 400-pixel-wide view gives ratio 0.75 and a 400x300 bitmap.
                int targetWidth = viewHolder.image.getWidth();
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Picasso expects the source to be recycled when a different bitmap is returned;
                // it is kept when scaling hands back the same object.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "transformation" + " desiredWidth";
            }
        };

        // Row position maps to list index position + 1: with five entries, rows 0 to 3 show
        // entries 1 to 4 and rows 4 to 8 take the placeholder branch.
        if (data.size() > (position + 1)) {
            final ItemComment item = data.get(position + 1);
            if (item != null) {
                // Reads only the first image; a comment without images falls back to the error image.
                final ItemCategoryImageV2 image = item.getCategoryImageV2s().isEmpty() ? null : item.getCategoryImageV2s().get(0);
                if (image != null) {
                    Picasso.with(context)
                            .load(image.getUrlOrigin())
                            .placeholder(R.drawable.ic_loading_image)
                            .placeholder(R.drawable.error_image)
                            .transform(transformation)
                            .fit().centerCrop()
                            .into(holder.image);

                    holder.titleLikes.setText(String.valueOf(image.getLikes_count()));

                    holder.btnLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Toggles locally before telling the listener, so the heart and count
                            // change at once: a liked image with 4 likes becomes unliked with 3,
                            // and its id goes to onUnLikeClick.
                            if (image.isLikes()) {
                                image.setLikes(false);
                                image.likes_count--;
                                onAdapterTopUserReviewClickListener.onUnLikeClick(image.getImageID());
                            } else {
                                image.setLikes(true);
                                image.likes_count++;
                                onAdapterTopUserReviewClickListener.onLikeClick(image.getImageID());
                            }

                            // Redraws all rows so getView sets the new heart icon and count from
                            // the updated image.
                            notifyDataSetChanged();
                        }
                    });

                    holder.btnLike.setImageResource(image.isLikes() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);

                } else {
                    holder.image.setImageResource(R.drawable.error_image);
                }

                holder.titleName.setText(item.getItemUser().getDisplayName());

                // The shop name follows the stored language code; a code other than en, ja or th
                // leaves the text as it was.
                String currentLanguage = getCurrentLanguage();
                if (currentLanguage.equalsIgnoreCase("en")) {
                    holder.shopName.setText(item.getShopName());
                } else if (currentLanguage.equalsIgnoreCase("ja")) {
                    holder.shopName.setText(item.getShopNameJp());
                } else if (currentLanguage.equalsIgnoreCase("th")) {
                    holder.shopName.setText(item.getShopNameTh());
                }

                holder.shopName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdapterTopUserReviewClickListener.onItemClick(data.get(position + 1), position + 1);
                    }
                });


                holder.titleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user id is held as text and parsed here; a non-numeric id throws
                        // NumberFormatException.
                        onAdapterTopUserReviewClickListener.onProfileClick(Integer.parseInt(item.getItemUser().getUserID()));
                    }
                });
            }
        } else {
            // Row with no matching entry; the image, shop name and like button are reset so a
            // recycled row shows none of its previous entry.
            holder.titleName.setText(context.getResources().getString(R.string.top_ten_title_name));
            holder.titleLikes.setText("0");
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.error_image);
            holder.shopName.setText("");
            holder.btnLike.setOnClickListener(null);
            holder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
        }


        // Replaces the shop name listener set above for every row, so a shop name tap reports the
        // shop id through onShopClick, and only while the row has an entry.
        holder.shopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.size() > (position + 1)) {
                    onAdapterTopUserReviewClickListener.onShopClick(data.get(position + 1).getShopId());
                }
            }
        });


        // Whole-row taps report the entry and its list index, also guarded because placeholder
        // rows run this code too.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.size() > (position + 1)) {
                    onAdapterTopUserReviewClickListener.onItemClick(data.get(position + 1), position + 1);
                }
            }
        });


        return view;
    }

    public void setOnAdapterTopUserReviewClickListener(OnAdapterTopUserReviewClickListener onAdapterTopUserReviewClickListener) {
        this.onAdapterTopUserReviewClickListener = onAdapterTopUserReviewClickListener;
    }

    static class ViewHolder {
        ImageView image;
        TextView titleName;
        TextView shopName;
        TextView titleLikes;
        ImageButton btnLike;
    }

    /**
     * Reads the language code from the shared preference file, defaulting to en when none is
     * saved.
     */
    protected final String getCurrentLanguage() {
        SharedPreferences prefs = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        String currentLanguage = prefs.getString("CURRENT LOCAL", "en");
        return currentLanguage;
    }

    /**
     * Positions passed to onItemClick are list indexes (row + 1); the other methods receive image,
     * user or shop ids.
     */
    public interface OnAdapterTopUserReviewClickListener {
        void onItemClick(ItemComment itemComment, int position);

        void onLikeClick(int id);

        void onProfileClick(int userId);

        void onShopClick(int id);

        void onUnLikeClick(int id);
    }
}
