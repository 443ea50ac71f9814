/*
 * Lists selectable languages with a title and a check mark shown only for the selected ones,
 * recycling rows through a view holder. updateListItems calls updateSeleted on every selected
 * language except the given position, leaving the redraw to the caller.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemLanguage;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterLanguage extends ArrayAdapter<ItemLanguage> {

    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterLanguage(Context context, List<ItemLanguage> objects) {
        super(context, -1, objects);
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemLanguage language = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout attributes are not applied.
            convertView = mInflater.inflate(R.layout.item_language, null);
            viewHolder.txtLanguage = (TextView) convertView.findViewById(R.id.txt_language);
            viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        // Visibility is set in both branches, so a recycled row always matches its current
        // language.
        if (language.isSelected()) {
            viewHolder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        viewHolder.txtLanguage.setText(language.getTitle());
        return convertView;
    }

    public void updateListItems(int position) {
        int n = getCount();

        for (int i = 0; i < n; i++) {
            // The language at position keeps its state; only the others are updated.
            if(i != position){
                if (getItem(i).isSelected()) {
                    getItem(i).updateSeleted();
                }
            }
        }
    }

    /**
     * Holds a row's child views so that reusing a row skips findViewById.
     */
    private class ViewHolder {
        private TextView txtLanguage;
        private ImageView imgCheck;
    }
}
