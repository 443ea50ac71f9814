/*
 * Lists rating criteria in item_rate_v2 rows and lets the user change each rating. The bar's
 * starting value comes from Utils.getRating applied to the stored value's text, while the label
 * shows that text cut to three characters. A user's change stores the bar's float back into the
 * row's ItemRateComponent and then fires the OnRatingChange set through
 * setOnRatingBarChangeListener.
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
import com.belbetec.app.utils.Utils;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterRateComponentV2 extends ArrayAdapter<ItemRateComponent> {

    private LayoutInflater mInflater;
    private OnRatingChange onRatingChange;
    private Context mContext;

    public AdapterRateComponentV2(Context context, List<ItemRateComponent> items) {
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
            convertView = mInflater.inflate(R.layout.item_rate_v2, parent, false);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.txtNumRate = (TextView) convertView.findViewById(R.id.txt_num_rate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A programmatic setRating passes fromUser as false to the listener still attached
            // from the last bind, so this reset and the set below never change the items.
            viewHolder.ratingBar.setRating(0);
        }

        // The label below truncates the same text to three characters, so 4.25 is labelled 4.2
        // whatever getRating returns for the bar.
        float first = Utils.getRating(String.valueOf(item.getValue()));

        viewHolder.ratingBar.setRating(first);
        viewHolder.txtNumRate.setText(String.valueOf(item.getValue()).substring(0, 3));

        viewHolder.txtTitle.setText(item.getTitle());

        // Rewritten on each bind and read in onRatingChanged, so a reused row updates the item it
        // currently shows.
        viewHolder.ratingBar.setTag(position);
        final ViewHolder holder = viewHolder;
        viewHolder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                int pos = (Integer) ratingBar.getTag();

                // For user drags only, the label is replaced by the full float and the item's
                // value is updated, and then the listener is called without a null check.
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
     * Keeps a single receiver; calling it again replaces the earlier one.
     */
    public void setOnRatingBarChangeListener(OnRatingChange onRatingChange) {
        this.onRatingChange = onRatingChange;
    }

    public interface OnRatingChange {
        public void onRatingChange();
    }

}
