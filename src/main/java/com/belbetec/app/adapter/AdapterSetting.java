/*
 * Shows settings entries in one of two layouts: item_setting, with a title, value and arrow, for
 * normal entries, and item_setting_separater, with only a title, for entries whose type is
 * "SEPARATE". A null txtValue in the holder marks a separator view. getView uses that mark to
 * decide whether a recycled view can be reused for the current row.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemSetting;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterSetting extends ArrayAdapter<ItemSetting> {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Position index at which a normal row hides its arrow.
     */
    private static final int OTHER = 6;

    private class ViewHolder {
        ImageView imgArrow;
        TextView txtTitle;
        TextView txtValue;

    }

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    /**
     * Number of row kinds, which is 2: the highest type value plus one.
     */
    public static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    public AdapterSetting(Context context, List<ItemSetting> maps) {
        super(context, -1, maps);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSetting itemSetting = getItem(position);
        ViewHolder viewHolder;

        boolean separate = false;

        if(itemSetting.getType() == "SEPARATE"){
            separate = true;
        }

        // A recycled row may come from the other layout, so it is inflated again when its
        // holder does not match the row type.
        if (convertView == null || (((ViewHolder) convertView.getTag()).txtValue == null) != separate) {
            viewHolder = new ViewHolder();

            if(separate == false) {
                convertView = mInflater.inflate(R.layout.item_setting, null);

                viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
                viewHolder.txtValue = (TextView) convertView.findViewById(R.id.txt_value);
                viewHolder.imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
            }else{
                convertView = mInflater.inflate(R.layout.item_setting_separater, null);
                viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if(separate == false){
            // The entry type is stored as the value view's tag, so it can be read from the view
            // later.
            viewHolder.txtValue.setText(itemSetting.getValue());
            viewHolder.txtTitle.setText(itemSetting.getTitle());
            viewHolder.txtValue.setTag(itemSetting.getType());

            // The arrow is hidden for the "CURRENT AREA" entry and for the row at position OTHER.
            // Since OTHER is 6, that is the seventh row.
            if (itemSetting.getType() == "CURRENT AREA") {
                viewHolder.imgArrow.setVisibility(View.INVISIBLE);
            }

            if (position == OTHER) {
                viewHolder.imgArrow.setVisibility(View.INVISIBLE);
            }
        }else{

            // Separator rows carry only a title.
            viewHolder.txtTitle.setText(itemSetting.getTitle());
        }



        return convertView;
    }
}
