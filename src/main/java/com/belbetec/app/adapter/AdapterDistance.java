/*
 * Lists distance choices, each with a title, a whole-number value and a check mark shown only for
 * selected items, recycling rows through a view holder. updateListItems calls updateSeleted on
 * every selected item except the given position. It does not call notifyDataSetChanged, so the
 * caller redraws afterwards.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemDistance;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterDistance extends ArrayAdapter<ItemDistance> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private String currentlanguage;

    public AdapterDistance(final Context mContext, final List<ItemDistance> objects, final String currentlanguage) {
        super(mContext, -1, objects);
        this.mContext = mContext;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        this.currentlanguage = currentlanguage;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemDistance itemDistance = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout attributes from the XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.item_distance, null);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
            viewHolder.txtValue = (TextView) convertView.findViewById(R.id.txt_value);
            viewHolder.txtUnit = (TextView) convertView.findViewById(R.id.txt_unit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still carry the last item's
        // check mark.
        if (itemDistance.isSelected()) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        viewHolder.txtTitle.setText(itemDistance.getCurrentTitle());
        // The int cast drops any fraction, so 2.5 shows as 2; concatenating turns the number into
        // a string, so setText does not treat it as a resource id.
        viewHolder.txtValue.setText("" + (int) itemDistance.getValue());
        return convertView;
    }

    public void updateListItems(final int position) {
        int n = getCount();
        for (int i = 0; i < n; i++) {
            // The item at position is left as it is; only the others are touched.
            if(i != position){
                if (getItem(i).isSelected()) {
                    getItem(i).updateSeleted();
                }
            }
        }
    }

    private class ViewHolder {
        TextView txtTitle;
        ImageView imgCheck;
        TextView txtValue;
        TextView txtUnit;
    }
}
