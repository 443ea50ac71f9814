/*
 * Renders search-result rows from ItemRestaurant objects with name, address, description, shop
 * image, rating bar, rating text and a bookmark toggle. getView inflates and caches views in a
 * ViewHolder on first use, clears the texts on recycled rows, then binds the current item. Clicks
 * on either bookmark icon go to one listener set through setOnBookmarkClickListener. Because
 * getView copies that field into the icons at bind time, the listener has to be set before rows
 * are bound.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListSearchResult_V2 extends ArrayAdapter<ItemRestaurant> {

    private LayoutInflater layoutInflater;
    /**
     * Shared by both bookmark icons of every row; it stays null until setOnBookmarkClickListener
     * is called, and rows bound before that get no click handler.
     */
    private View.OnClickListener mOnBookmarkClickListener;
    private ImageLoader imageLoader;

    public AdapterListSearchResult_V2(Context context, List<ItemRestaurant> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemRestaurant itemRestaurant = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_list_search_result_v2, parent, false);
            viewHolder.imgRestaurant = (ImageView) convertView
                    .findViewById(R.id.img_restaurant);
            viewHolder.txtNameRestaurant = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);
            viewHolder.txtDescRestaurant = (TextView) convertView
                    .findViewById(R.id.txt_description_shop);
            viewHolder.txtAddress = (TextView) convertView
                    .findViewById(R.id.txt_address);
            viewHolder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.ratingbar);
            viewHolder.imgBookmark = (ImageView) convertView
                    .findViewById(R.id.img_bookmark);
            viewHolder.imgUnbookmark = (ImageView) convertView
                    .findViewById(R.id.img_un_bookmark);
            viewHolder.txtCountRate = (TextView)convertView
                    .findViewById(R.id.txt_count_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtAddress.setText("");
            viewHolder.txtDescRestaurant.setText("");
            viewHolder.txtNameRestaurant.setText("");
            viewHolder.txtCountRate.setText("");
        }

        Utils.setAdapterLowColor(convertView, position);
        // A missing or empty URL shows the default shop drawable, which also overwrites a previous
        // shop's image on a recycled row.
        boolean isEmpty = itemRestaurant.getImg_url() == null || itemRestaurant.getImg_url().isEmpty();
        if (isEmpty) {
            viewHolder.imgRestaurant
                    .setImageResource(R.drawable.ic_bg_search_result_image_shop_default);
        } else {
            Utils.ImageDownload(getContext(), viewHolder.imgRestaurant,
                    itemRestaurant.getImg_url(), true);
        }

        viewHolder.txtNameRestaurant.setText(itemRestaurant.getShop_name());
        viewHolder.txtAddress.setText(itemRestaurant.getAddress());
        viewHolder.txtDescRestaurant.setText(itemRestaurant.getShop_desc());
        viewHolder.ratingBar.setRating(Utils.getRating(String.valueOf(itemRestaurant.getShopRate())));
        // Two decimals in the default locale, e.g. a rate of 3.456 shows as 3.46.
        viewHolder.txtCountRate.setText(String.format("%.2f", itemRestaurant.getShopRate()));
        // Exactly one icon is visible: imgBookmark when the item is bookmarked, imgUnbookmark
        // otherwise; both branches set both visibilities so recycled rows never show the pair.
        if (itemRestaurant.isIs_bookmarked()) {
            viewHolder.imgUnbookmark.setVisibility(View.GONE);
            viewHolder.imgBookmark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgUnbookmark.setVisibility(View.VISIBLE);
            viewHolder.imgBookmark.setVisibility(View.GONE);
        }
        // Listeners and tags are reassigned on every bind because a recycled row's icons still
        // carry the previous row's position.
        viewHolder.imgBookmark.setOnClickListener(mOnBookmarkClickListener);
        viewHolder.imgUnbookmark.setOnClickListener(mOnBookmarkClickListener);
        // The adapter position is stored as each icon's tag so the shared listener can tell which
        // row was clicked, for example by reading the Integer tag and passing it to getItem.
        viewHolder.imgUnbookmark.setTag(position);
        viewHolder.imgBookmark.setTag(position);
        return convertView;
    }

    private class ViewHolder {
        private ImageView imgRestaurant;
        private TextView txtDescRestaurant;
        private TextView txtAddress;
        private TextView txtNameRestaurant;
        private ImageView imgUnbookmark;
        private ImageView imgBookmark;
        private RatingBar ratingBar;
        private TextView txtCountRate ;

    }

    /**
     * Takes effect for rows bound after the call; rows already on screen keep the listener they
     * were given until they are rebound.
     */
    public void setOnBookmarkClickListener(
            View.OnClickListener onBookmarkClickListener) {
        this.mOnBookmarkClickListener = onBookmarkClickListener;
    }

}
