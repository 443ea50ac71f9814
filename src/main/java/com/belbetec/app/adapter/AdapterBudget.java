/*
 * Fills a picker list with ItemBudget rows, each one a single text line. The line shows the
 * numeric value, or the title when the value is 0. The text is red when the item is disabled and
 * black when it is enabled.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belbetec.app.item.ItemBudget;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterBudget extends ArrayAdapter<ItemBudget> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public AdapterBudget(Context context, List<ItemBudget> objects) {
        super(context, -1, objects);

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBudget itemBudget = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent into item_picker, and the holder is kept in the tag for
            // reuse.
            convertView = mLayoutInflater.inflate(R.layout.item_picker, null);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // A value of 0 marks a row without an amount. For example, value 500 shows "500", while
        // value 0 shows getTitle instead. Concatenating with "" turns the number into text and
        // also avoids resource id lookups.
        if(itemBudget.getValue() != 0){
        	viewHolder.txtTitle.setText(itemBudget.getValue() + "");
        }else{
        	viewHolder.txtTitle.setText(itemBudget.getTitle() + "");
        }
        // The colour is set on both branches, because a recycled row may still carry the other
        // item's red or black.
        if (!itemBudget.isEnableView())
        	viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.red_alizarin));
        else
        	viewHolder.txtTitle.setTextColor(mContext.getResources().getColor(R.color.black));
        return convertView;
    }

    private class ViewHolder {
        private TextView txtTitle;
    }
}
