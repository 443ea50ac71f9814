/*
 * Renders comment rows, each with the author's avatar and display name, a timestamp, the comment
 * text flattened onto one line, and up to three thumbnail images from the comment's image list.
 * getView follows the view-holder pattern: a new row is inflated and its child views are cached in
 * a ViewHolder stored as the view's tag. A recycled row has its texts cleared and its three
 * thumbnails hidden before the current ItemComment is bound. Every image, avatar and thumbnails
 * alike, is fetched through Utils.ImageDownload with the adapter's context.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.RoundedImageView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterListCommentDetailV2 extends ArrayAdapter<ItemComment> {

    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader ;
    private Utils utils ;

    public AdapterListCommentDetailV2(Context context,List<ItemComment> objects) {
        // -1 is passed as the resource id because getView inflates its own layout and never falls
        // back on ArrayAdapter's default row creation.
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        utils = new Utils();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ItemComment itemComment = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.item_list_comment_detail_v2, parent, false);
            viewHolder.imgAvatar = (CircleImageView) convertView.findViewById(R.id.img_avatar);
            viewHolder.txtUserName = (OpenSanTextView)convertView.findViewById(R.id.txt_user_name);
            viewHolder.txtComment = (OpenSanTextView) convertView.findViewById(R.id.txt_comment);
            viewHolder.txtTime = (OpenSanTextView)convertView.findViewById(R.id.txt_time);
            viewHolder.imgComment01 = (RoundedImageView)convertView.findViewById(R.id.img_comment_01);
            viewHolder.imgComment02 = (RoundedImageView)convertView.findViewById(R.id.img_comment_02);
            viewHolder.imgComment03 = (RoundedImageView)convertView.findViewById(R.id.img_comment_03);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row still shows the previous comment's texts and thumbnails; clearing
            // them here means each thumbnail slot stays hidden unless the loop below turns it on
            // for the current item.
            viewHolder.txtComment.setText("");
            viewHolder.txtTime.setText("");
            viewHolder.txtUserName.setText("");
            viewHolder.imgComment01.setVisibility(ImageView.GONE);
            viewHolder.imgComment02.setVisibility(ImageView.GONE);
            viewHolder.imgComment03.setVisibility(ImageView.GONE);
        }
        Utils.ImageDownload(getContext(), viewHolder.imgAvatar, itemComment.getItemUser().getImageUrl(), true);
        viewHolder.txtUserName.setText(itemComment.getItemUser().getDisplayName());
        viewHolder.txtTime.setText(itemComment.getTimeStamp());
        // The first two replacements remove literal backslash sequences (a backslash followed by a
        // letter), not control characters, and the third removes the platform's real line
        // separator. "\\r\\n" must go first: for the text a\r\nb it yields ab, whereas removing
        // "\\n" first would leave a\rb behind.
        String resultString = itemComment.getComment().replace("\\r\\n","");
        resultString = resultString.replace("\\n","");
        resultString = resultString.replace(System.getProperty("line.separator") ,"");
        viewHolder.txtComment.setText(resultString);
        Utils.applyNewLineCharacter(viewHolder.txtComment,4);
        // Indices 0, 1 and 2 fill the three slots in order; entries past the third are never
        // shown, and an empty list leaves the slots as the branch above left them. Index 0 also
        // hides slots two and three, so the later indices alone decide whether those appear.
        for (int i = 0 ; i < itemComment.getCategoryImageV2s().size() ; i++){
            if(i == 0){
                viewHolder.imgComment01.setVisibility(ImageView.VISIBLE);
                viewHolder.imgComment02.setVisibility(ImageView.GONE);
                viewHolder.imgComment03.setVisibility(ImageView.GONE);
                Utils.ImageDownload(getContext(), viewHolder.imgComment01, ((ItemCategoryImageV2) itemComment.getCategoryImageV2s().get(i)).getUrlThumb(), true);
                viewHolder.imgComment01.setBorderWidth(2);
                viewHolder.imgComment01.setBorderColor(Color.BLACK);
            }else if(i == 1){
                viewHolder.imgComment02.setVisibility(ImageView.VISIBLE);
                Utils.ImageDownload(getContext(), viewHolder.imgComment02, ((ItemCategoryImageV2) itemComment.getCategoryImageV2s().get(i)).getUrlThumb(), true);
                viewHolder.imgComment02.setBorderWidth(2);
                viewHolder.imgComment02.setBorderColor(Color.BLACK);
            }else if(i == 2){
                viewHolder.imgComment03.setVisibility(ImageView.VISIBLE);
                Utils.ImageDownload(getContext(), viewHolder.imgComment03, ((ItemCategoryImageV2) itemComment.getCategoryImageV2s().get(i)).getUrlThumb(), true);
                viewHolder.imgComment03.setBorderWidth(2);
                viewHolder.imgComment03.setBorderColor(Color.BLACK);
            }
        }
        return convertView ;
    }

    /**
     * Caches the seven child views found once at inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private class ViewHolder {
        private RoundedImageView imgComment03;
        private RoundedImageView imgComment02;
        private RoundedImageView imgComment01;
        private CircleImageView imgAvatar;
        private OpenSanTextView txtUserName;
        private OpenSanTextView txtTime;
        private OpenSanTextView txtComment;
    }

}
