/*
 * Shows a grid or list of photo thumbnails. getView fetches the thumbnail URL of each
 * ItemCategoryImageV2 and hands it to Utils.ImageDownload. A ViewHolder is stored in the row's
 * tag, so recycled rows skip the view lookups.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterAllPhotoV2 extends ArrayAdapter<ItemCategoryImageV2> {
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private Utils utils;

    public AdapterAllPhotoV2(Context context, List<ItemCategoryImageV2> objects) {
        // The -1 resource id is never used, because getView inflates item_all_photos_v2 itself
        // rather than relying on ArrayAdapter's default text layout.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        utils = new Utils();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemCategoryImageV2 itemCategoryImageV2 = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_all_photos_v2, parent, false);
            viewHolder.imgPhotos = convertView.findViewById(R.id.img_photos);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image request runs on every bind, new or recycled, so a reused row is pointed at its
        // current item's thumbnail.
        utils.ImageDownload(getContext(), viewHolder.imgPhotos, itemCategoryImageV2.getUrlThumb(), true);
        return convertView;
    }

    /**
     * Holds the single ImageView found once at inflation and reused while the row is recycled.
     */
    private class ViewHolder {
        private ImageView imgPhotos;
    }
}
