/*
 * Inflates one item_basic_info_v2 row for each ItemBasicInfoV2 in the list. getView binds no data
 * from the item to the row, and a recycled row is returned as it is.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belbetec.app.item.item_v2.ItemBasicInfoV2;
import com.belbetec.app.views.OpenSanEditText;
import com.belbetec.app.views.OpenSanTextView;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterBasicInfoV2 extends ArrayAdapter<ItemBasicInfoV2> {
    private LayoutInflater layoutInflater;

    public AdapterBasicInfoV2(Context context, List<ItemBasicInfoV2> objects) {
        super(context, -1, objects);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemBasicInfoV2 itemBasicInfoV2 = getItem(position);
        // Only a new row is inflated. The ViewHolder created here is neither filled nor stored as
        // a tag, so a recycled row is passed back unchanged.
        if (convertView == null) {
            viewHolder =new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_basic_info_v2, parent, false);
        }
        return convertView;
    }

    /**
     * Holds fields for an icon, a title and an editable content field, which getView does not
     * fill.
     */
    private class ViewHolder {
        private ImageView imgIcon;
        private OpenSanTextView txtTitle;
        private OpenSanEditText edtContent;
    }
}
