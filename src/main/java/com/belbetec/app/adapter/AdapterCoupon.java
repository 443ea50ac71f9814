/*
 * Binds coupons to rows of the item_coupon layout, showing title, image, conditions, notes and
 * expiry date. Rows are reused through a view holder kept in each row's tag. Images are fetched by
 * URL through the shared Volley image loader, which the constructor takes once.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.utils.VolleySingleton;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterCoupon extends ArrayAdapter<ItemCoupon> {
    private final ImageLoader imageLoader;
    private Context context;
    private LayoutInflater layoutInflate;


    public AdapterCoupon(final Context context, final List<ItemCoupon> data) {
        // The -1 resource id goes unused because getView inflates its own layout.
        super(context, -1, data);
        this.context = context;
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        layoutInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemCoupon itemCoupon = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching, so the layout's own layout parameters
            // apply; the child views are looked up only this once per row.
            convertView = layoutInflate.inflate(R.layout.item_coupon, parent, false);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            viewHolder.imgCoupon = (NetworkImageView) convertView.findViewById(R.id.img_coupon);
            viewHolder.txtConditions = (TextView) convertView.findViewById(R.id.txt_conditions);
            viewHolder.txtNote = (TextView) convertView.findViewById(R.id.txt_note);
            viewHolder.txtExpiredDate = (TextView) convertView.findViewById(R.id.txt_expired_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Clearing the recycled image stops the previous coupon's picture from showing while
            // the new URL loads.
            viewHolder.imgCoupon.setImageResource(0);
        }
        viewHolder.txtTitle.setText(itemCoupon.getTitle());
        viewHolder.imgCoupon.setImageUrl(itemCoupon.getImageUrl(), imageLoader);
        viewHolder.txtConditions.setText(itemCoupon.getConditions());
        viewHolder.txtNote.setText(itemCoupon.getNotes());
        viewHolder.txtExpiredDate.setText(itemCoupon.getExpiredDate());
        return convertView;
    }

    /**
     * Caches a row's child views so that reusing a row skips findViewById.
     */
    private class ViewHolder {
        private TextView txtTitle;
        private NetworkImageView imgCoupon;
        private TextView txtConditions;
        private TextView txtNote;
        private TextView txtExpiredDate;
    }
}
