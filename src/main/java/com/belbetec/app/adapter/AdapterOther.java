/*
 * Builds a settings-style list in which each ItemOther is either a separator header or a regular
 * row. A regular row shows its title plus either an arrow or a value text, chosen by
 * isVisibleArrow. The row typed "VERSION" shows the application's version name as its value. Two
 * view types keep recycled separator rows and regular rows apart, because their ViewHolders hold
 * different child views.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemOther;
import com.belbetec.app.ui.application.BelbeTecApplication;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterOther extends ArrayAdapter<ItemOther> {


    private LayoutInflater mInflater;
    private Context mContext;
    private String VERSION_NAME = "";

    public AdapterOther(Context context, List<ItemOther> objects) {
        super(context, -1, objects);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context passed in must be the BelbeTecApplication instance itself. Any other Context
        // fails this cast with a ClassCastException.
        BelbeTecApplication mApplicationGuild = (BelbeTecApplication) context;
        VERSION_NAME = BelbeTecApplication.VERSION_NAME;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of values getItemViewType can return: 0 for regular rows and
        // 1 for separators. The list then only hands back a convertView that was inflated for the
        // same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type test appears three times in getView. All of them must agree with this one,
        // or a holder would be used with the wrong layout.
        return getItem(position).getType() != "SEPARATER" ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ItemOther mItem = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();

            if (mItem.getType() != "SEPARATER") {
                convertView = mInflater.inflate(R.layout.item_other, null);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
                holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
                holder.txtValue = (TextView) convertView.findViewById(R.id.txt_value);
            } else {
                // A separator holder fills only txtTitle, leaving imgArrow and txtValue null. For
                // that reason the arrow and value code below runs only for non-separator items.
                convertView = mInflater.inflate(R.layout.item_setting_separater, null);
                holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mItem.getType() != "SEPARATER") {
            // Exactly one of the arrow and the value text is visible. Both visibilities are set
            // each time, so a recycled row never shows both.
            if (mItem.isVisibleArrow()) {
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.txtValue.setVisibility(View.GONE);
            } else {
                holder.imgArrow.setVisibility(View.GONE);
                holder.txtValue.setVisibility(View.VISIBLE);
            }

            if (mItem.getType() == "VERSION") {
                holder.txtValue.setText(VERSION_NAME);
            }
        }

        holder.txtTitle.setText(mItem.getTxtTitle());

        return convertView;
    }

    private class ViewHolder {
        private TextView txtTitle;
        private ImageView imgArrow;
        private TextView txtValue;
    }

}
