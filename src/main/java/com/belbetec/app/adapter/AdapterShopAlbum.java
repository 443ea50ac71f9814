/*
 * Shows shop photos in rows built from item_photos. Each ItemImage's URL is loaded into the row's
 * thumbnail with Glide, and rows are reused through a ViewHolder stored in the view tag.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemImage;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Adapter Class of Shop Album of item_photos xml
 */
public class AdapterShopAlbum extends ArrayAdapter<ItemImage> {

    private LayoutInflater mLayoutInflate;
    private ImageLoader mImageLoader;

    public AdapterShopAlbum(Context context, List<ItemImage> objects) {
        super(context, -1, objects);

        mLayoutInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemImage item = getItem(position);
        if (convertView == null) {
            // Inflating against the parent without attaching it lets the row take the parent's
            // layout params.
            convertView = mLayoutInflate.inflate(R.layout.item_photos, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mImageThumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
            viewHolder.mButtonPlay = (ImageButton) convertView.findViewById(R.id.btn_img_play);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The play button is hidden on every bind, so no row in this album shows it.
        viewHolder.mButtonPlay.setVisibility(View.GONE);

        // Glide shows ic_image_default until the image at item.getUrl() loads. Starting a new
        // request on a recycled view replaces the previous row's image.
        Glide.with(getContext())
                .load(item.getUrl())
                .placeholder(R.drawable.ic_image_default)
                .into(viewHolder.mImageThumbnail);

        return convertView;
    }

    private class ViewHolder {

        ImageView mImageThumbnail;
        ImageButton mButtonPlay;
    }
}
