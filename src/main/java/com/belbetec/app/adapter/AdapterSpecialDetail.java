/*
 * A sticky-header list adapter in which every row holds a nested ListView. For each position,
 * getView builds an AdaterInSpecialDetailV3 from the inner list of the feature shop at that
 * position and attaches it to the row's nested list. It then sets the nested list's height to the
 * sum of its rows' measured heights, so the inner list shows fully inside the outer one. Image
 * clicks from the inner adapter go through onImageClickListener to the listener given to
 * setOnImageClickListener.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.utils.DLog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import th.co.systena.bang_guru.R;

public class AdapterSpecialDetail extends BaseAdapter implements
        StickyListHeadersAdapter {

    private Context mContext;
    private ItemSpecialV3 specialData;
    private LayoutInflater mInflater;
    /**
     * Holds only the inner adapter built by the latest getView call; each call replaces it.
     */
    private AdaterInSpecialDetailV3 LowAdapter;
    private OnImageClickListener onClickListener;

    public AdapterSpecialDetail(Context context, ItemSpecialV3 objects) {
        this.specialData = objects;
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /**
     * Relays inner-adapter clicks unchanged to onClickListener, so setOnImageClickListener must be
     * called before any image can be clicked.
     */
    private AdaterInSpecialDetailV3.OnImageClickListener onImageClickListener =
            new AdaterInSpecialDetailV3.OnImageClickListener() {
                @Override
                public void onImageClickListener(ItemSpecialV3 data, int position, int itemType) {
                    onClickListener.onImageClickListener(data,position,itemType);
                }
            };


    /**
     * Inflates the header layout once per recycled view and returns it as inflated; no
     * per-position data is set on it.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            HeaderViewHolder holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_special_header_v3,
                    parent, false);
            convertView.setTag(holder);
        } else {
            HeaderViewHolder holder = (HeaderViewHolder) convertView.getTag();

        }


        return convertView;
    }

    /**
     * Rows whose shops share an id are grouped under one sticky header.
     */
    @Override
    public long getHeaderId(int position) {
        return specialData.getFeature_shops().get(position).getId();
    }

    class HeaderViewHolder {
    }

    class ViewHolder {
        private ListView lv_low;
    }

    @Override
    public int getCount() {
        return specialData.getFeature_shops().size();
    }

    /**
     * Returns the shop's inner list rather than the shop item itself.
     */
    @Override
    public Object getItem(int position) {
        return specialData.getFeature_shops().get(position).getFeature_shops();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_listview_v3, parent,
                    false);

            holder.lv_low = (ListView) convertView
                    .findViewById(R.id.lv_lowlistview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new inner adapter is built on every call, recycled views included, so the nested list
        // always shows this position's data.
        LowAdapter = new AdaterInSpecialDetailV3(
                mContext.getApplicationContext(), specialData.getFeature_shops().get(position).getFeature_shops());



        holder.lv_low.setAdapter(LowAdapter);

        LowAdapter.setOnImageClickListener(onImageClickListener);

        if (LowAdapter != null) {
            // Measure every row so the nested list can be sized to its full height
            int totla = 0;
            // The width available to each inner row is the parent's width minus its horizontal
            // padding.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                    View.MeasureSpec.AT_MOST);
            // Sums the rows' natural heights. For example, three rows measuring 120, 80 and 200 px
            // give a total of 400.
            for (int i = 0; i < specialData.getFeature_shops().get(position).getFeature_shops().size(); i++) {
                LowAdapter.getViewTypeCount();
                new DLog().Log("LowAdapter.getView");

                // Passing null as convertView inflates a fresh row for each measurement, with the
                // nested list as its parent.
                View item = LowAdapter.getView(i, null,
                        holder.lv_low);
                // The width is limited to the available list width so wrapping text is counted;
                // the height stays UNSPECIFIED so each row reports its natural height.
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totla += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = holder.lv_low.getLayoutParams();
            new DLog().Log("높이 지정");
            // The nested list is fixed at the summed height so it never scrolls on its own inside
            // the outer row.
            params.height = totla;
            holder.lv_low.setLayoutParams(params);
            holder.lv_low.requestLayout();

            LowAdapter.notifyDataSetChanged();

        }

        return convertView;
    }

    public void setOnImageClickListener(OnImageClickListener data){
        this.onClickListener = data;

    }

    public interface OnImageClickListener{
        /**
         * The third argument identifies which part of the item was clicked, as passed on by the
         * inner adapter.
         */
        void onImageClickListener(ItemSpecialV3 data, int position ,int itemCicked);
    }

}
