/*
 * Lists rating criteria, each row showing a title, a RatingBar and the value as text, and lets the
 * user change a rating. A user's change is written back into that row's ItemRateComponent and then
 * reported through the OnRatingChange set with setOnRatingBarChangeListener. The callback carries
 * no data, so the receiver has to read the new values from the list.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belbetec.app.item.ItemRateComponent;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRateComponent extends ArrayAdapter<ItemRateComponent> {

    private LayoutInflater mInflater;
    private OnRatingChange onRatingChange;
    private Context mContext;

    public AdapterRateComponent(Context context, List<ItemRateComponent> items) {
        super(context, -1, items);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        final ItemRateComponent item = getItem(position);

        Log.e(getClass().getName(), " " + item.getTitle() + " | " + item.getValue());

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rate, parent, false);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtNumRate = (TextView) convertView.findViewById(R.id.txt_num_rate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The previous bind's listener is still attached here, but a programmatic setRating
            // reports fromUser as false, so neither this reset nor the next set writes into the
            // items.
            viewHolder.ratingBar.setRating(0);
        }

        viewHolder.ratingBar.setRating((float) item.getValue());
        // Shows the first three characters of the value's text, which truncates rather than
        // rounds: 4.25 becomes 4.2.
        viewHolder.txtNumRate.setText(String.valueOf(item.getValue()).substring(0, 3));

        viewHolder.txtTitle.setText(item.getTitle());

        // The position is read back from this tag when the bar changes, and it is rewritten on
        // every bind, so a reused row writes into the item it now shows.
        viewHolder.ratingBar.setTag(position);
        final ViewHolder holder = viewHolder;
        viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                int pos = (Integer) ratingBar.getTag();

                // Only changes made by the user count; the label then shows the bar's float in
                // full, e.g. 3.5, and the listener is called without a null check, so it must be
                // set first.
                if (fromUser) {
                    holder.txtNumRate.setText(String.valueOf(rating));
                    getItem(pos).getTitle();
                    getItem(pos).setValue(rating);
                    onRatingChange.onRatingChange();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView txtTitle;
        RatingBar ratingBar;
        TextView txtNumRate;
    }

    /**
     * Only one receiver is kept; a later call replaces the earlier one.
     */
    public void setOnRatingBarChangeListener(OnRatingChange onRatingChange) {
        this.onRatingChange = onRatingChange;
    }

    public interface OnRatingChange {
        public void onRatingChange();
    }

}
