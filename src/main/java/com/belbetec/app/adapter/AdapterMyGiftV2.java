/*
 * Shows a user's gifts as rounded thumbnails, one ItemGiftV2 per cell, and reports taps on a
 * thumbnail to a listener the host registers. getView recycles cells through a ViewHolder kept in
 * the view's tag. On every bind it loads the thumbnail with Glide, center-cropped, and sets the
 * border styling.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.views.RoundedImageView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterMyGiftV2 extends ArrayAdapter<ItemGiftV2> {

    private LayoutInflater layoutInflater = null;
    /**
     * Registered through setOnOpenGiftDetailListener. onClick calls it with no null check, so it
     * must be set before the user can tap a thumbnail.
     */
    private OnOpenGiftDetailListener onOpenGiftDetailListener;

    public interface OnOpenGiftDetailListener {
        public void onOpenGiftDetailListener(ItemGiftV2 mItemGift);
    }

    public void setOnOpenGiftDetailListener(OnOpenGiftDetailListener onOpenGiftDetailListener) {
        this.onOpenGiftDetailListener = onOpenGiftDetailListener;
    }

    public AdapterMyGiftV2(Context context, List<ItemGiftV2> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        final ItemGiftV2 itemGiftV2 = getItem(position);
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_my_gift_v2, parent, false);
            viewHolder.image = (RoundedImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(getContext())
                .load(itemGiftV2.getItemCategoryImageV2().getUrlThumb())
                .centerCrop()
                .into(viewHolder.image);
        // The border colour, the 5.0F width and the 5.0F corner radius are the same for every
        // gift, applied on each bind.
        viewHolder.image.setBorderColor(Color.parseColor("#55bad6"));
        viewHolder.image.setBorderWidth(5.0F);
        viewHolder.image.setCornerRadius(5.0F);
        // A new listener is attached on every bind, so a recycled image reports the gift now at
        // this position and not the one it showed before.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenGiftDetailListener.onOpenGiftDetailListener(itemGiftV2);
            }
        });
        return convertView;
    }


    private class ViewHolder {
        private RoundedImageView image;
    }

}
