/*
 * Read-only list of rating criteria in item_rate_detail_v2 rows. Each row shows the title, a
 * RatingBar set to the stored value, and the value's text cut to three characters. This adapter
 * attaches no rating listener, so nothing here writes back into the items.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belbetec.app.item.ItemRateComponent;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRateDetailV2 extends ArrayAdapter<ItemRateComponent> {

    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterRateDetailV2(Context context, List<ItemRateComponent> items) {
        super(context, -1, items);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        final ItemRateComponent item = getItem(position);

        // A new row is inflated and its children are looked up only when none is recycled; a
        // reused row brings its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rate_detail_v2, parent, false);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtNumRate = (TextView) convertView.findViewById(R.id.txt_num_rate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.ratingBar.setRating(0);
        }

        viewHolder.ratingBar.setRating((float) item.getValue());
        // Taking the first three characters truncates, so 3.75 shows as 3.7 while 5.0 stays 5.0.
        viewHolder.txtNumRate.setText(String.valueOf(item.getValue()).substring(0, 3));

        viewHolder.txtTitle.setText(item.getTitle());

        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        RatingBar ratingBar;
        TextView txtNumRate;
    }

}
