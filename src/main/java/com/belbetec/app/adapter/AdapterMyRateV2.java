/*
 * Lists the restaurants a user has rated, reusing the search-result row layout with one ItemRate
 * per row. getView inflates the row only when there is no view to recycle and caches its children
 * in a ViewHolder tag. It then fills in the restaurant image through Glide, and the name and
 * description from the item's ItemRestaurant. The address container, the rating bar and the rate
 * count are set to GONE on every bind. Each row therefore shows only the image, the name and the
 * description.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterMyRateV2 extends ArrayAdapter<ItemRate> {

    private LayoutInflater layoutInflater = null;
    private ImageLoader imageLoader;

    public AdapterMyRateV2(Context context, List<ItemRate> objects) {
        // The -1 layout id is not used, because getView inflates its own layout instead of relying
        // on ArrayAdapter's default view.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        ItemRate itemRate = getItem(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_search_result_v2, parent, false);
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_restaurant);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtShopDecs = (TextView) convertView.findViewById(R.id.txt_description_shop);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.txtCountRate = (TextView) convertView.findViewById(R.id.txt_count_rate);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.rel_add = (RelativeLayout) convertView.findViewById(R.id.rel_add);

            convertView.setTag(viewHolder);
        } else {
            // The reused row still shows the previous restaurant's description, name and count, so
            // those are cleared before rebinding.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.txtShopDecs.setText("");
            viewHolder.txtShopName.setText("");
            viewHolder.txtCountRate.setText("");
        }

        // getItemRestaurant is dereferenced for the image, description and name, so every ItemRate
        // must carry a restaurant.
        Glide.with(getContext())
                .load(itemRate.getItemRestaurant().getImg_url())
                .into(viewHolder.imgShop);
        viewHolder.txtShopDecs.setText(itemRate.getItemRestaurant().getShop_desc());
        viewHolder.txtShopName.setText(itemRate.getItemRestaurant().getShop_name());
        // The shared layout's address block is hidden here on each bind. A recycled view keeps
        // whatever visibility it last had, so hiding it only at inflation time would not be
        // enough.
        viewHolder.rel_add.setVisibility(View.GONE);

        if (Utils.getRating(String.valueOf(itemRate.getAverage())) == 0) {
            viewHolder.ratingBar.setVisibility(View.GONE);
            viewHolder.txtCountRate.setVisibility(View.GONE);
        } else {
            viewHolder.ratingBar.setVisibility(View.GONE);
            viewHolder.txtCountRate.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imgShop;
        private TextView txtShopName;
        private TextView txtShopDecs;
        private RatingBar ratingBar;
        private TextView txtCountRate;
        private TextView txtAddress;
        private RelativeLayout rel_add;
    }

}
