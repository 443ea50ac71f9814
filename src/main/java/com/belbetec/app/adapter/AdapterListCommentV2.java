/*
 * Renders comment rows with an avatar, user name, time and comment text using the
 * item_list_commen_v2 layout. The first time, getView inflates a row and caches its four child
 * views in a ViewHolder tag. On recycled rows it clears the three texts before setting them again.
 * The avatar is loaded through MyNetWorkImageView_V2.setImageUrl with the Volley ImageLoader taken
 * in the constructor.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.MyNetWorkImageView_V2;
import com.belbetec.app.views.OpenSanTextView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListCommentV2 extends ArrayAdapter<ItemComment> {
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;

    public AdapterListCommentV2(Context context,List<ItemComment> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ImageLoader comes from VolleySingleton, so every row of this adapter uses the same
        // loader instance.
        imageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemComment itemComment =getItem(position);
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_commen_v2, parent, false);
            viewHolder.comment = (OpenSanTextView)convertView.findViewById(R.id.txt_comment);
            viewHolder.imgAvatar = (MyNetWorkImageView_V2)convertView.findViewById(R.id.img_avatar);
            viewHolder.userName = (OpenSanTextView)convertView.findViewById(R.id.txt_user_name);
            viewHolder.time = (OpenSanTextView)convertView.findViewById(R.id.txt_time);
            convertView.setTag(viewHolder);
        }else {
            // The ViewHolder was attached as the tag when this row was first inflated, so the cast
            // holds for any view this adapter produced.
            viewHolder = (ViewHolder)convertView.getTag();
            viewHolder.comment.setText("");
            viewHolder.userName.setText("");
            viewHolder.time.setText("");
        }
        viewHolder.comment.setText(itemComment.getComment());
        viewHolder.time.setText("two years ago");
        viewHolder.userName.setText("Jane Sample");
        viewHolder.imgAvatar.setImageUrl("http://images.example/avatars/jane-sample.jpg",imageLoader);
        return convertView;
    }

    private class ViewHolder{
        private MyNetWorkImageView_V2 imgAvatar;
        private OpenSanTextView time ;
        private OpenSanTextView userName;
        private OpenSanTextView comment;

    }
}
