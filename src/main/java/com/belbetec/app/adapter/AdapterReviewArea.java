/*
 * Lists restaurants as rows from item_area, each with the shop name as title and its address as
 * description. Colours are resolved once in the constructor. A recycled row is returned to its
 * default look before new text is set.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterReviewArea extends ArrayAdapter<ItemRestaurant> {

    /**
     * Resolved colour values rather than resource ids, so they can be passed straight to
     * setBackgroundColor and setTextColor.
     */
    private final int mColorSection;
    private final int mColorNormal;
    private LayoutInflater mInflater;
    private final int mColorForTextSection;
    private final int mColorForItem;
    /**
     * Used only as the parent when inflating rows, so each row gets layout params suited to the
     * list.
     */
    private ListView mListView;

    public AdapterReviewArea(Context context, ListView listView, List<ItemRestaurant> listArea) {
        super(context, -1, listArea);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mColorSection = context.getResources().getColor(R.color.blue_normal);
        mColorNormal = context.getResources().getColor(R.color.transparent);
        mColorForTextSection = context.getResources().getColor(R.color.white_clouds);
        mColorForItem = context.getResources().getColor(R.color.black);
        mListView = listView;
    }

    private class ViewHolder {
        private TextView txtTitle;
        private TextView txtDescription;
        private RelativeLayout layoutArea;
        private ImageView imgCheck;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ItemRestaurant itemRestaurant = getItem(position);
        if (convertView == null) {
            // Passing attachToRoot false keeps the row detached, because the ListView adds it
            // itself.
            convertView = mInflater.inflate(R.layout.item_area, mListView, false);
            viewHolder = new ViewHolder();
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtDescription = (TextView) convertView.findViewById(R.id.txt_description);
            viewHolder.layoutArea = (RelativeLayout) convertView.findViewById(R.id.bg_area);
            viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

            // Resets the background, title colour, alpha and check mark, so styling left on a
            // reused row does not carry over to this position.
            viewHolder.layoutArea.setBackgroundColor(mColorNormal);
            viewHolder.txtTitle.setTextColor(mColorForItem);
            viewHolder.layoutArea.setAlpha(1f);
            viewHolder.imgCheck.setVisibility(View.GONE);
        }
        // Name and address are set on every bind, whether the row is new or recycled.
        viewHolder.txtTitle.setText(itemRestaurant.getShop_name());
        viewHolder.txtDescription.setText(itemRestaurant.getAddress());
        return convertView;
    }

}
