/*
 * Fills a features grid with ItemExtendInfo entries, showing only each entry's title in a recycled
 * item_features_v2 cell. Instead of the grid's own item click, each bind attaches a new click
 * listener to the cell. That listener captures the current position and forwards it to the single
 * OnItemFeaturesClick callback, which the host may set or replace at any time.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belbetec.app.item.ItemExtendInfo;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Features grid: one titled cell per entry. A tap on a cell reports its position to the listener
 * set with setOnItemFeaturesClickListener.
 */
public class AdapterFeaturesV2 extends ArrayAdapter<ItemExtendInfo> {

	private LayoutInflater mInflater;
	/**
	 * May stay null, in which case taps are ignored.
	 */
	private OnItemFeaturesClick onItemFeaturesClick;

	public interface OnItemFeaturesClick {
		void onItemFeaturesCLickListener(int position);
	}

	public AdapterFeaturesV2(Context context, List<ItemExtendInfo> objects) {
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnItemFeaturesClickListener(OnItemFeaturesClick onItemFeaturesClick) {
		this.onItemFeaturesClick = onItemFeaturesClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView txtTitle;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_features_v2, parent, false);
			txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			// The title view itself serves as the tag; with a single child, no holder class is
			// needed.
			convertView.setTag(txtTitle);
		} else {
			txtTitle = (TextView) convertView.getTag();
		}
		txtTitle.setText(getItem(position).getTitle());
		// Set on every bind, not only at inflation, because a recycled cell must report its new
		// position; the callback is read at tap time, so a later setter call still takes effect.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemFeaturesClick != null)
					onItemFeaturesClick.onItemFeaturesCLickListener(position);
			}
		});
		return convertView;
	}
}
