/*
 * Shows each ItemSpecialV3 as a list row with a thumbnail, a title in a fixed colour and a
 * description in the current language. The language is read from shared preferences on every
 * getView call, so a change shows on the next bind. Row views are recycled through a ViewHolder
 * stored in the view's tag.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterSpecialListV3 extends ArrayAdapter<ItemSpecialV3> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private String Language;
    private int categoriType;

    public AdapterSpecialListV3(Context context, List<ItemSpecialV3> objects) {
        // The -1 resource is never inflated by ArrayAdapter, because getView is overridden and
        // inflates its own layout.
        super(context, -1, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
    }

    public void setCategoriType(int categoriType) {
        this.categoriType = categoriType;
    }

    private class ViewHolder {

        private ImageView imgExtend;
        private TextView txtDescExtend;
        private TextView txtTitleExtend;
        private TextView txtSeeAll;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Log.i("position", String.valueOf(position));
        // Reading the language here, per bind, lets a changed setting apply without rebuilding the
        // adapter.
        SharedPreferences prefs = mContext.getSharedPreferences("com.belbetec", 4);
        Language = prefs.getString("CURRENT LOCAL", "en");

        ViewHolder viewHolder;
        ItemSpecialV3 mItemSpecialV3 = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the layout's own root layout parameters are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.item_extend_info, null);
            viewHolder.imgExtend = (ImageView) convertView.findViewById(R.id.img_extend);
            viewHolder.txtDescExtend = (TextView) convertView.findViewById(R.id.txt_description_extend);
            viewHolder.txtTitleExtend = (TextView) convertView.findViewById(R.id.txt_title_extend);
            viewHolder.txtSeeAll = (TextView) convertView.findViewById(R.id.txt_see_all_extend);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row colour depends on position, so it is reapplied on every bind, recycled rows
        // included.
        Utils.setAdapterLowColor(convertView,position);
        viewHolder.txtTitleExtend.setTextColor(convertView.getResources().getColor(R.color.nephritis));

        // A missing attachment raises a NullPointerException that is logged, and the title and
        // description below are still bound.
        try {
            new Utils();
            Utils.ImageDownload(mContext,viewHolder.imgExtend,
                    mItemSpecialV3.getAttachment().getImage_thumb(),false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        viewHolder.txtTitleExtend.setText(mItemSpecialV3.getTitle(Language));
        viewHolder.txtDescExtend.setText(mItemSpecialV3.getDescription(Language));


        return convertView;
    }
}
