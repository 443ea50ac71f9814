/*
 * Fills item_restaurant rows with a restaurant's image, name, description, address, coupon state,
 * rating and bookmark state. getView recycles rows through a ViewHolder stored in the view tag and
 * sets each field again on every bind, so values from a previous item do not remain. Bookmark
 * clicks are handled elsewhere: the caller registers one listener through
 * setOnItemBookmarkClickListener. Each row's two bookmark icons carry the row's list position as a
 * tag, so that listener can find the item.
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
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Adapter of Item Restaurant Fragment of item_restaurant.xml
 */
public class AdapterRestaurant extends ArrayAdapter<ItemRestaurant> {

    private LayoutInflater mLayoutInflater;
    private ImageLoader mImageLoader;
    /**
     * Shared by both bookmark icons of every row. getView reads it on each bind, so only rows
     * bound after it is set pick it up.
     */
    private View.OnClickListener onBookMarkItemClickListener;

    public AdapterRestaurant(Context context, List<ItemRestaurant> objects) {
        // The resource id -1 is never used, because getView inflates its own layout.
        super(context, -1, objects);

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();

    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        ItemRestaurant itemShop = getItem(position);

        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = mLayoutInflater.inflate(R.layout.item_restaurant, null);

            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_restaurant_item);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.txt_description);
            viewHolder.rateView = (RatingBar) convertView.findViewById(R.id.img_rating);
            viewHolder.txtCoupon = (TextView) convertView.findViewById(R.id.txt_coupon);
            viewHolder.txtAddress = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.imgAddress = (ImageView) convertView.findViewById(R.id.img_address);
            viewHolder.imgCoupon = (ImageView) convertView.findViewById(R.id.img_coupon);
            viewHolder.imgBookMark = (ImageView) convertView.findViewById(R.id.img_bookmark);
            viewHolder.imgUnBookMark = (ImageView) convertView.findViewById(R.id.img_un_bookmark);
            viewHolder.txtCountRate = (TextView) convertView.findViewById(R.id.txt_count_rate);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clears the rating text of the reused row before it is filled again below.
            viewHolder.txtCountRate.setText("");
        }

        // A null or empty address hides both the text and its icon. Otherwise both are made
        // visible again, since a recycled row may have had them hidden.
        if ((itemShop.getAddress() == null) || itemShop.getAddress().equals("")) {
            viewHolder.txtAddress.setVisibility(View.GONE);
            viewHolder.imgAddress.setVisibility(View.GONE);
        } else {
            viewHolder.txtAddress.setText(itemShop.getAddress());
            viewHolder.txtAddress.setVisibility(View.VISIBLE);
            viewHolder.imgAddress.setVisibility(View.VISIBLE);
        }

        viewHolder.txtAddress.setText(itemShop.getAddress());
        // Check Have Coupon and No Coupon
        if (itemShop.isCoupon()) {
            // The coupon label is overwritten on every bind, picked from two string resources by
            // isCoupon.
            viewHolder.txtCoupon.setText(R.string.have_coupon);
        } else {
            viewHolder.txtCoupon.setText(R.string.no_coupon);
        }


        viewHolder.txtDescription.setText(itemShop.getShop_desc());

        viewHolder.txtTitle.setText(itemShop.getShop_name());
        loadImage(itemShop, viewHolder.imgShop);
        viewHolder.rateView.setRating((float) itemShop.getShopRate());
        // Shows the rating with two decimals in the default locale, so 4.5 becomes "4.50".
        viewHolder.txtCountRate.setText(String.format("%.2f", itemShop.getShopRate()));

        // Exactly one of the two bookmark icons is visible, so a tap always lands on the one that
        // matches the current state.
        if (itemShop.isIs_bookmarked()) {
            viewHolder.imgBookMark.setVisibility(View.VISIBLE);
            viewHolder.imgUnBookMark.setVisibility(View.GONE);
        } else {
            viewHolder.imgBookMark.setVisibility(View.GONE);
            viewHolder.imgUnBookMark.setVisibility(View.VISIBLE);
        }

        viewHolder.imgBookMark.setOnClickListener(onBookMarkItemClickListener);
        // The position tag lets the shared listener tell which row was tapped, by calling getTag()
        // on the clicked view.
        viewHolder.imgBookMark.setTag(position);
        viewHolder.imgUnBookMark.setOnClickListener(onBookMarkItemClickListener);
        viewHolder.imgUnBookMark.setTag(position);
        return convertView;
    }

    /**
     * Glide shows ic_image_default until the image at getImg_url() arrives, then draws that image
     * into the given view.
     */
    private void loadImage(ItemRestaurant itemShop, final ImageView imgPhoto) {
        Glide.with(getContext())
                .load(itemShop.getImg_url())
                .placeholder(R.drawable.ic_image_default)
                .into(imgPhoto);
    }

    public void setOnItemBookmarkClickListener(View.OnClickListener onBookMarkListener) {
        onBookMarkItemClickListener = onBookMarkListener;
    }

    private class ViewHolder {
        private ImageView imgShop;
        private TextView txtTitle;
        private TextView txtDescription;
        private RatingBar rateView;
        private ImageView imgCoupon;
        private TextView txtCoupon;
        private TextView txtAddress;
        private ImageView imgBookMark;
        private ImageView imgUnBookMark;
        private ImageView imgAddress;
        private TextView txtCountRate;
    }
}
