/*
 * Shows bookmarked restaurants with a picture, name, rating and description, plus share, rate and
 * unbookmark controls. The screen that owns the adapter registers four click listeners through the
 * setters. getView attaches them to each row and puts the row position in the tag of each action
 * view. A listener can read view.getTag() to find which restaurant was tapped.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.RateView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterBookmark extends ArrayAdapter<ItemRestaurant> {
    private LayoutInflater mLayoutInflater;
    private ImageLoader mImageLoader;
    /**
     * Shared by all rows and overwritten on every getView call, so it only holds the item of the
     * row most recently bound.
     */
    private ItemRestaurant mItemRestaurant;

    private View.OnClickListener onImageShopClickListener;
    private View.OnClickListener onUnBookmarkClickListener;
    private View.OnClickListener onRateClickListener;
    private View.OnClickListener onShareClickListener;

    public AdapterBookmark(Context context, List<ItemRestaurant> objects) {
        super(context, -1, objects);

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        mItemRestaurant = getItem(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout params in the item_bookmark root are not
            // applied by the inflater.
            convertView = mLayoutInflater.inflate(R.layout.item_bookmark, null);
            // The top divider is looked up and hidden only when a row is first created for
            // position 0. A row created for any other position leaves lineTop null.
            if(position == 0){
                viewHolder.lineTop = convertView.findViewById(R.id.line_top);
                viewHolder.lineTop.setVisibility(View.GONE);
            }
            viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_restaurant_item);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.txt_description);
            viewHolder.txtNote = (TextView) convertView.findViewById(R.id.txt_note);
            viewHolder.rateView = (RateView) convertView.findViewById(R.id.img_rating);
            viewHolder.imgShare = (ImageView) convertView.findViewById(R.id.img_share);
            viewHolder.imgRate = (ImageView) convertView.findViewById(R.id.img_rate);
            viewHolder.imgBookmark = (ImageView) convertView.findViewById(R.id.img_bookmark);
            viewHolder.txtBookmark = (TextView) convertView.findViewById(R.id.txt_bookmark);
            viewHolder.txtShare = (TextView) convertView.findViewById(R.id.txt_share);
            viewHolder.txtRate = (TextView) convertView.findViewById(R.id.txt_rate);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide shows ic_image_default until the restaurant image has loaded into the recycled
        // ImageView.
        Glide.with(getContext()).load(mItemRestaurant.getImg_url()).placeholder(R.drawable.ic_image_default).into(viewHolder.imgShop);
        viewHolder.txtDescription.setText(mItemRestaurant.getShop_desc());
        viewHolder.txtNote.setText(mItemRestaurant.getShop_desc());
        // getShopRate is cast to float for RateView.setRate.
        viewHolder.rateView.setRate((float) mItemRestaurant.getShopRate());
        viewHolder.txtTitle.setText(mItemRestaurant.getShop_name());

        // The listeners are read at bind time. A setter called after rows are drawn only reaches
        // rows bound afterwards. A listener that is still null leaves its view without a click
        // handler.
        viewHolder.imgShop.setOnClickListener(onImageShopClickListener);
        viewHolder.imgBookmark.setOnClickListener(onUnBookmarkClickListener);
        viewHolder.imgRate.setOnClickListener(onRateClickListener);
        viewHolder.imgShare.setOnClickListener(onShareClickListener);
        // The text labels share the icon listeners, so tapping either the icon or its label does
        // the same thing.
        viewHolder.txtBookmark.setOnClickListener(onUnBookmarkClickListener);
        viewHolder.txtRate.setOnClickListener(onRateClickListener);
        viewHolder.txtShare.setOnClickListener(onShareClickListener);

        // The positions are written on every bind, because a recycled row must report its new
        // index rather than the one it had before. imgShop gets no position tag.
        viewHolder.imgBookmark.setTag(position);
        viewHolder.imgShare.setTag(position);
        viewHolder.imgRate.setTag(position);

        viewHolder.txtBookmark.setTag(position);
        viewHolder.txtShare.setTag(position);
        viewHolder.txtRate.setTag(position);
        return convertView;
    }

    /**
     * Registers the listener for the restaurant picture. It should be set before the list is
     * shown.
     */
    public void setOnImageShopClickListener(View.OnClickListener onImageShopClickListener) {
        this.onImageShopClickListener = onImageShopClickListener;
    }

    public void setOnUnBookmarkClickListener(View.OnClickListener onBookmarkClickListener) {
        this.onUnBookmarkClickListener = onBookmarkClickListener;
    }

    public void setOnShareClickListener(View.OnClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnRateClickListener(View.OnClickListener onRateClickListener) {
        this.onRateClickListener = onRateClickListener;
    }

    private class ViewHolder {
        private View lineTop;
        private ImageView imgShop;
        private ImageView imgRate;
        private ImageView imgShare;
        private ImageView imgBookmark;
        private TextView txtTitle;
        private TextView txtBookmark;
        private TextView txtShare;
        private TextView txtRate;
        private TextView txtDescription;
        private TextView txtNote;
        private RateView rateView;
    }
}
