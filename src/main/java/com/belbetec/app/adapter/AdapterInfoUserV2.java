/*
 * Shows a user's comments as rows, each with the commented shop's image and name, the comment
 * text, its time stamp and up to three thumbnails. Rows are recycled through a view holder. A
 * reused row is blanked and its thumbnails hidden before the new comment is bound, so a row shows
 * only as many thumbnails as its comment has. The shop image loads through Glide and the
 * thumbnails through Utils.ImageDownload.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.RoundedImageView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterInfoUserV2 extends ArrayAdapter<ItemComment> {

    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private Utils utils;

    public AdapterInfoUserV2(Context context, List<ItemComment> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        // One Utils instance is reused for text formatting and thumbnail loading in every row.
        utils = new Utils();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemComment itemComment = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_info_user_v2, parent, false);
            viewHolder.imageShop = (CircleImageView) convertView.findViewById(R.id.img_shop);
            viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.imgComment01 = (RoundedImageView) convertView.findViewById(R.id.img_comment_01);
            viewHolder.imgComment02 = (RoundedImageView) convertView.findViewById(R.id.img_comment_02);
            viewHolder.imgComment03 = (RoundedImageView) convertView.findViewById(R.id.img_comment_03);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Resetting here keeps a recycled row from showing a previous comment's text or images
            // when the new comment has fewer.
            viewHolder.txtShopName.setText("");
            viewHolder.txtComment.setText("");
            viewHolder.txtTime.setText("");
            viewHolder.imgComment01.setVisibility(View.GONE);
            viewHolder.imgComment02.setVisibility(View.GONE);
            viewHolder.imgComment03.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(itemComment.getItemRestaurant().getImg_url()).into(viewHolder.imageShop);
        viewHolder.txtShopName.setText(itemComment.getItemRestaurant().getShop_name());
        viewHolder.txtTime.setText(itemComment.getTimeStamp());
        // Removes the literal sequences backslash-r-backslash-n and backslash-n as written in the
        // text, not real control characters, then the platform line separator. A comment like
        // Hi\nthere with a literal backslash-n becomes Hithere.
        String comment = itemComment.getComment().replace("\\r\\n","").replace("\\n","").replace(System.getProperty("line.separator"),"");
        viewHolder.txtComment.setText(comment);
        utils.applyNewLineCharacter(viewHolder.txtComment, 4);
        // The loop only has branches for indexes 0 to 2, so images past the third are ignored.
        // With two images, the first two thumbnails become visible and the third stays hidden.
        int numberImageComment = itemComment.getCategoryImageV2s().size();
        for (int i = 0; i < numberImageComment; i++) {
            if (i == 0) {
                viewHolder.imgComment01.setVisibility(View.VISIBLE);
                // Hiding the second and third on the first pass leaves later passes to reveal
                // exactly those the comment needs.
                viewHolder.imgComment02.setVisibility(View.GONE);
                viewHolder.imgComment03.setVisibility(View.GONE);
                utils.ImageDownload(getContext(), viewHolder.imgComment01, itemComment.getCategoryImageV2s().get(i).getUrlThumb(), true);
                // Each visible thumbnail gets a black border of width 2.0.
                viewHolder.imgComment01.setBorderWidth(2.0f);
                viewHolder.imgComment01.setBorderColor(Color.BLACK);
            } else if (i == 1) {
                viewHolder.imgComment02.setVisibility(View.VISIBLE);
                utils.ImageDownload(getContext(), viewHolder.imgComment02, itemComment.getCategoryImageV2s().get(i).getUrlThumb(), true);
                viewHolder.imgComment02.setBorderWidth(2.0f);
                viewHolder.imgComment02.setBorderColor(Color.BLACK);
            } else if (i == 2) {
                viewHolder.imgComment03.setVisibility(View.VISIBLE);
                utils.ImageDownload(getContext(), viewHolder.imgComment03, itemComment.getCategoryImageV2s().get(i).getUrlThumb(), true);
                viewHolder.imgComment03.setBorderWidth(2.0f);
                viewHolder.imgComment03.setBorderColor(Color.BLACK);
            }
        }

        return convertView;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        private CircleImageView imageShop;
        private TextView txtShopName;
        private TextView txtComment;
        private TextView txtTime;
        private RoundedImageView imgComment01;
        private RoundedImageView imgComment02;
        private RoundedImageView imgComment03;
    }
}
