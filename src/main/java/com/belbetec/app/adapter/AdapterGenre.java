/*
 * Lists genres with a title and a check mark shown only for selected genres, recycling rows
 * through a view holder. updateListItems calls updateSelected on every selected genre other than
 * the given position and leaves redrawing to the caller.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemGenre;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterGenre extends ArrayAdapter<ItemGenre> {

    private Context mContext;
    private LayoutInflater mInflate;

    public AdapterGenre(final Context context, final List<ItemGenre> objects) {
        super(context, -1, objects);
        this.mContext = context;
        this.mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemGenre genre = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout attributes are not applied.
            convertView = mInflate.inflate(R.layout.item_genre, null);
            viewHolder.mTextTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.mImageCheck = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may still show the last genre's check
        // mark.
        if (genre.isSelected()) {
            viewHolder.mImageCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageCheck.setVisibility(View.GONE);
        }
        viewHolder.mTextTitle.setText(genre.getCurrentTitle());
        return convertView;
    }

    public void updateListItems(final int position) {
        int n = getCount();
        for (int i = 0; i < n; i++) {
            // The genre at position keeps its state; only the others are updated.
            if(i != position){
                if (getItem(i).isSelected()) {
                    getItem(i).updateSelected();
                }
            }
        }
    }

    /**
     * Holds a row's child views so that reusing a row skips findViewById.
     */
    private class ViewHolder {
        TextView mTextTitle;
        ImageView mImageCheck;
    }
}
