/*
 * Renders nearby-shop rows from ItemRestaurant objects using the search-result row layout: shop
 * name, address, description, a shop image, a rating bar and the rating as text. getView inflates
 * a row and caches its views in a ViewHolder on first use. When a row is recycled, getView clears
 * its four texts. Then it binds the current restaurant.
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

public class AdapterListNearBy_V2 extends ArrayAdapter<ItemRestaurant> {

    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;

    public AdapterListNearBy_V2(Context context, List<ItemRestaurant> objects) {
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
            viewHolder.txtShopName = (TextView) convertView
                    .findViewById(R.id.txt_shop_name);
            viewHolder.txtAddress = (TextView) convertView
                    .findViewById(R.id.txt_address);
            viewHolder.imgShop = (ImageView) convertView
                    .findViewById(R.id.img_restaurant);
            viewHolder.rateView = (RatingBar) convertView
                    .findViewById(R.id.ratingbar);
            viewHolder.txtShopDecs = (TextView) convertView
                    .findViewById(R.id.txt_description_shop);
            viewHolder.txtCountRate = (TextView) convertView
                    .findViewById(R.id.txt_count_rate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtAddress.setText("");
            viewHolder.txtShopName.setText("");
            viewHolder.txtShopDecs.setText("");
            viewHolder.txtCountRate.setText("");
        }
        viewHolder.txtAddress.setText(itemRestaurant.getAddress());
        viewHolder.txtShopName.setText(itemRestaurant.getShop_name());
        viewHolder.txtShopDecs.setText(itemRestaurant.getShop_desc());
        // A null or empty URL falls back to the bundled default drawable; setting it explicitly
        // also replaces any image a recycled row still holds from an earlier shop.
        boolean isEmpty = itemRestaurant.getImg_url() == null || itemRestaurant.getImg_url().isEmpty();
        if (isEmpty) {
            viewHolder.imgShop
                    .setImageResource(R.drawable.ic_bg_search_result_image_shop_default);
        } else {
            Utils.ImageDownload(getContext(), viewHolder.imgShop,
                    itemRestaurant.getImg_url(), true);
        }
        // The numeric rate is turned into a string and handed to Utils.getRating, whose result
        // sets the RatingBar.
        viewHolder.rateView.setRating(Utils.getRating(String.valueOf(itemRestaurant.getShopRate())));
        // Formats the same rate with two decimals: 3.456 becomes 3.46 and 4.0 becomes 4.00.
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        viewHolder.txtCountRate.setText(String.format("%.2f", itemRestaurant.getShopRate()));
        return convertView;
    }

    /**
     * Holds the six child views found once at inflation time.
     */
    private class ViewHolder {
        private ImageView imgShop;
        private TextView txtShopDecs;
        private TextView txtAddress;
        private TextView txtShopName;
        private TextView txtCountRate;
        private RatingBar rateView;
    }

}
