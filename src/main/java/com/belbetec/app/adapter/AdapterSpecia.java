/*
 * Shows special offers in a list, each row a thumbnail loaded with Glide, a title and a
 * description. Rows come from the list passed to the constructor through ArrayAdapter's getItem.
 * The text uses the language set through setLanguage.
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
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterSpecia extends ArrayAdapter<ItemSpecialV3> {
    private ArrayList<ItemSpecialV3> mSpecialData;
    private final ImageLoader imageLoader;
    /**
     * Stays null until setLanguage is called, so rows drawn before that pass null to getTitle and
     * getDescription.
     */
    private String mLanguageSelected;
    private Context context;
    private LayoutInflater layoutInflate;


    public AdapterSpecia(Context context, List<ItemSpecialV3> objects) {
        super(context, -1, objects);
        this.context = context;
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        layoutInflate = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Affects only rows bound after the call; rows already on screen keep their old text until the
     * list redraws.
     */
    public void setLanguage(String data){
        this.mLanguageSelected = data;
    }
    public void setSpecial(ArrayList<ItemSpecialV3> item){
        this.mSpecialData = item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The holder is created only with a fresh view and reused from the tag afterwards, so
        // findViewById runs once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflate.inflate(R.layout.item_special, parent, false);
            viewHolder.iv_detail = (ImageView) convertView.findViewById(R.id.iv_detail) ;
            viewHolder.txt_title_name = (OpenSanTextViewBold)convertView.findViewById(R.id.txt_title_name) ;
            viewHolder.txt_content_name = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_content_name) ;
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        ItemSpecialV3 itemData = getItem(position);

        // When the thumbnail is null, the placeholder is shown instead. getAttachment() must not
        // return null, or this line throws.
        // Glide shows the placeholder while loading and cancels any earlier load still
        // targeting the same recycled ImageView.
        Glide.with(context)
                .load(itemData.getAttachment().getImage_thumb())
                .placeholder(R.drawable.ic_bg_search_result_image_shop_default)
                .into(viewHolder.iv_detail);
        // Title and description are set on every bind, so a recycled row never keeps the previous
        // item's text.
        viewHolder.txt_title_name.setText(itemData.getTitle(mLanguageSelected));
        viewHolder.txt_content_name.setText(itemData.getDescription(mLanguageSelected));

        return convertView;
    }

    private class ViewHolder{

        private ImageView iv_detail;
        private OpenSanTextViewBold txt_title_name;
        private OpenSanTextViewBold txt_content_name;

    }


}
