/*
 * Binds a list of ItemSpecialV3 entries to rows built from item_extend_info, showing each entry's
 * shop thumbnail, title and description in the language stored in shared preferences. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag, and it reads the language
 * again on every bind.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.CircleTransform;
import com.belbetec.app.utils.ShortTransform;
import com.belbetec.app.utils.Utils;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class AdapterRecommendListV3 extends BaseAdapter {

    private int categoriType;
    private Context mContext;
    private ArrayList<ItemSpecialV3> mData;
    private LayoutInflater mInflater;
    /**
     * Language code for the row being bound. Each getView call overwrites it, so it stays empty
     * until the first row is drawn.
     */
    String Language = "";

    /**
     * Caches a row's child views so a recycled row skips findViewById. txtSeeAll is looked up but
     * getView never fills it.
     */
    private class ViewHolder {
        private ImageView imgExtend;
        private TextView txtDescExtend;
        private TextView txtSeeAll;
        private TextView txtTitleExtend;

        private ViewHolder() {
        }
    }

    public int getCount() {
        return this.mData.size();
    }

    public AdapterRecommendListV3(Context context, ArrayList<ItemSpecialV3> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    public Object getItem(int position) {
        return this.mData.get(position);
    }

    /**
     * Every row reports id 0, so item ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemSpecialV3 mItemSpecialV3 = (ItemSpecialV3) this.mData.get(position);
        // Mode 4 is Context.MODE_MULTI_PROCESS, and the locale defaults to "en" when none is
        // stored. Because it is read for each row, a language change shows on the next redraw.
        Language = mContext.getSharedPreferences("com.belbetec", 4).getString("CURRENT LOCAL", "en");

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_extend_info, null);
            viewHolder.imgExtend = (ImageView) convertView.findViewById(R.id.img_extend);
            viewHolder.txtDescExtend = (TextView) convertView.findViewById(R.id.txt_description_extend);
            viewHolder.txtTitleExtend = (TextView) convertView.findViewById(R.id.txt_title_extend);
            viewHolder.txtSeeAll = (TextView) convertView.findViewById(R.id.txt_see_all_extend);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        new ShortTransform();
        new CircleTransform();

        Utils.setAdapterLowColor(convertView, position);

        new Utils();

        Utils.ImageDownload(mContext, viewHolder.imgExtend, mItemSpecialV3.getShop().getAttachment().getImage_thumb(), false);
        viewHolder.txtTitleExtend.setTextColor(convertView.getResources().getColor(R.color.nephritis));
        viewHolder.txtTitleExtend.setText(checkText(mItemSpecialV3.getTitle(Language)));
        viewHolder.txtDescExtend.setText(checkText(mItemSpecialV3.getDescription(Language)));

        return convertView;
    }

    /**
     * Turns the four-letter text "null" into an empty string so that word is not displayed. Any
     * other value is returned unchanged.
     */
    private String checkText(String text) {
        if (text.equals("null")) {
            return "";
        }
        return text;
    }
}
