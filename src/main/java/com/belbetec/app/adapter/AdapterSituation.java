/*
 * Shows a list of situations, each row a title with a check mark that is visible only when the
 * item is selected. updateListItems keeps selection single by clearing every other selected item,
 * leaving the clicked one as it is.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemSituation;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterSituation extends ArrayAdapter<ItemSituation> {

    private final LayoutInflater mInflate;
    private final Context mContext;

    public AdapterSituation(Context context, List<ItemSituation> objects) {
        super(context, -1, objects);
        this.mContext = context;
        mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemSituation itemGenre = getItem(position);
        if (convertView == null){
            viewHolder = new ViewHolder();

            // Inflating with a null parent means the layout's root parameters are not applied
            // against the list.
            convertView = mInflate.inflate(R.layout.item_genre, null);
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.mImageCheck = (ImageView) convertView.findViewById(R.id.img_check);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind, so a recycled row never keeps the previous item's check
        // mark.
        if (itemGenre.isSelected()){
            viewHolder.mImageCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageCheck.setVisibility(View.GONE);
        }
        viewHolder.mTextTitle.setText(itemGenre.getCurrentTitle());

        return convertView;
    }

    /**
     * Calls updateSelected only on items that are currently selected and not at position; nothing
     * here calls notifyDataSetChanged, so the check marks change only when the list redraws.
     */
    public void updateListItems(int position){
        int n = getCount();
        for (int i = 0; i < n; i++) {
            if (i != position) {
                if (getItem(i).isSelected()) {
                    getItem(i).updateSelected();
                }
            }
        }
    }

    private class ViewHolder{
        TextView mTextTitle;
        ImageView mImageCheck;
    }
}
