/*
 * Shows one image row per ItemRestaurant. Each row loads the item's image URL with Glide and shows
 * a default placeholder until it arrives. A click on a row sends the item currently bound there to
 * the optional ImageClickListener. Each getView call also reports its position to the
 * UpdateDataListener given to the constructor, if one was given.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class adapterViewFlipper extends ArrayAdapter<ItemRestaurant> {

    private Context mContext;
    LayoutInflater mInflate;

    private ImageLoader imageLoader;

    int[] Image = {
            R.drawable.ic_home_features_pressed,
            R.drawable.ic_home_my_page_pressed,
            R.drawable.ic_home_other_normal,
            R.drawable.ic_home_other_pressed,
            R.drawable.ic_home_ranking_pressed,
            R.drawable.ic_home_search_pressed
    };

    private UpdateDataListener listener;
    private ImageClickListener iClickListener;

    /**
     * listener may be null, and getView skips the position callback in that case.
     */
    public adapterViewFlipper(Context context, List<ItemRestaurant> objects, UpdateDataListener listener) {
        super(context, -1, objects);

        mContext = context;
        mInflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listener = listener;
        this.imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    public interface UpdateDataListener {
        public void updatedata(int position);
    }

    public interface ImageClickListener {
        public void updatedata(ItemRestaurant item);
    }

    public void setImageClickListener(ImageClickListener imageClick) {
        iClickListener = imageClick;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemRestaurant itemRestaurant = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflate.inflate(R.layout.item_flipper_image, null);
            viewHolder.mFlipperImage = (ImageView) convertView
                    .findViewById(R.id.imageView);
            // This holder tag stays on the view; the bound position is kept in the holder.
            convertView.setTag(viewHolder);
        } else {
            // The recycled row's holder is reused, and the image and position below are
            // overwritten for the new item.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(getContext()).load(itemRestaurant.getImg_url())
                .placeholder(R.drawable.ic_bg_search_result_image_shop_default)
                .into(viewHolder.mFlipperImage);

        // Stores the position in the row's holder so the click handler can look up the item currently bound
        // there.
        viewHolder.position = position;
        // A new listener is set on every bind. It reads the position through the view's tag rather
        // than from this call, so it always matches the current bind.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int itemPositoin = ((ViewHolder) v.getTag()).position;
                ItemRestaurant itemSelected = getItem(itemPositoin);
                // Clicks do nothing until setImageClickListener has been called.
                if (iClickListener != null) {
                    iClickListener.updatedata(itemSelected);
                }

            }
        });

        if (listener != null) {
            // Fires each time a view is produced for a position, including repeated binds of the
            // same position.
            listener.updatedata(position);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView mFlipperImage;
        int position;
    }
}
