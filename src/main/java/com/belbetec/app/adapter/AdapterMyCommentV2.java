/*
 * Binds a user's comments into timeline rows, one ItemComment per row. Each row shows the
 * restaurant image, the first category image, the shop name, the comment text and the timestamp.
 * getView inflates the row layout only when there is no view to recycle, and caches the child
 * views in a ViewHolder stored as the view's tag, so later binds only refresh data. Images load
 * through Glide, while the three text fields are set directly from the item.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemComment;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterMyCommentV2 extends ArrayAdapter<ItemComment> {


    private LayoutInflater layoutInflater = null;

    public AdapterMyCommentV2(Context context, List<ItemComment> objects) {
        // The -1 layout id is never used for inflation, because getView is overridden and inflates
        // its own row layout.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        ItemComment itemComment = getItem(position);
        // A null convertView means no row is available for reuse, so a new row is inflated and its
        // child views are looked up once and kept in the holder.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_my_comment_timeline, parent, false);
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.imgReview = (ImageView) convertView.findViewById(R.id.img_review);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        }else{
            // A recycled row still holds the previous item's text, so the three fields are blanked
            // before this item's values are written below.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtComment.setText("");
            viewHolder.txtShopName.setText("");
            viewHolder.txtTime.setText("");
        }
        // The shop image comes from the item's restaurant, so getItemRestaurant must return
        // non-null for every item in the list.
        Glide.with(getContext())
                .load(itemComment.getItemRestaurant().getImg_url())
                .into(viewHolder.imgShop);

        // Only the first category image is shown; an item with no images clears the review image.
        if (itemComment.getCategoryImageV2s().isEmpty()) {
            Glide.with(getContext())
                    .load((String) null)
                    .into(viewHolder.imgReview);
        } else {
            Glide.with(getContext())
                    .load(itemComment.getCategoryImageV2s().get(0).getUrlOrigin())
                    .into(viewHolder.imgReview);
        }

        viewHolder.txtShopName.setText(itemComment.getItemRestaurant().getShop_name());
        viewHolder.txtComment.setText(itemComment.getComment());
        viewHolder.txtTime.setText(itemComment.getTimeStamp());
        return convertView;
    }


    private class ViewHolder {
        private ImageView imgShop;
        private ImageView imgReview;
        private TextView txtShopName;
        private TextView txtComment;
        private TextView txtTime;
    }

}
