/*
 * An ArrayAdapter that lists restaurants from an area search, with one row per restaurant showing
 * its image, shop name and address. Rows are reused through a ViewHolder kept in the view's tag.
 * Each row's view and position are passed to Utils.setAdapterLowColor. The image comes from
 * Utils.ImageDownload, or a default drawable when the URL is null or empty.
 */
package com.belbetec.app.adapter.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.Utils;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListSearchArea extends ArrayAdapter<ItemRestaurant> {

    private LayoutInflater layoutInflater;

    public AdapterListSearchArea(Context context, List<ItemRestaurant> objects) {
        // The resource id -1 is never used, because getView inflates its own layout.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ItemRestaurant itemRestaurant = getItem(position);
        if (view == null){
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_list_search_area, parent, false);
            holder.imgRestaurant = (ImageView) view.findViewById(R.id.img_restaurant);
            holder.txtNameRestaurant = (TextView) view.findViewById(R.id.txt_shop_name);
            holder.txtAddress = (TextView) view.findViewById(R.id.txt_address);

            view.setTag(holder);
        }else {
            // Both text fields are cleared on reuse before the new values are set.
            holder = (ViewHolder) view.getTag();
            holder.txtAddress.setText("");
            holder.txtNameRestaurant.setText("");
        }

        Utils.setAdapterLowColor(view, position);

        // empty is true only for a non-null empty URL, and the test below adds the null case: a
        // null URL or "" both show the default shop image.
        boolean empty = itemRestaurant.getImg_url() != null && itemRestaurant.getImg_url().isEmpty();
        if ((itemRestaurant.getImg_url() == null) | empty) {
            holder.imgRestaurant.setImageResource(R.drawable.ic_bg_search_result_image_shop_default);
        } else {
            Utils.ImageDownload(getContext(), holder.imgRestaurant, itemRestaurant.getImg_url(), true);
        }

        holder.txtNameRestaurant.setText(itemRestaurant.getShop_name());
        holder.txtAddress.setText(itemRestaurant.getAddress());

        return view;
    }

    private class ViewHolder {
        private ImageView imgRestaurant;
        private TextView txtNameRestaurant;
        private TextView txtAddress;
    }
}
