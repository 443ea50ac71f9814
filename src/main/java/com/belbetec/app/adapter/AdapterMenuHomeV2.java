/*
 * Fills the home menu grid with ItemMenuHome entries: each recycled item_menu_home_v2 cell gets
 * the entry's icon resource and title, found through a ViewHolder kept as the cell's tag. Taps
 * bypass the grid's item click. Each bind installs a cell click listener that captures the bound
 * position and forwards it to the single OnItemClickListener, which is looked up only when the tap
 * happens.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.item_v2.ItemMenuHome;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Home menu grid: an icon over a title per entry. A tap on a cell reports its position to the
 * listener set with setOnItemClickListener.
 */
public class AdapterMenuHomeV2 extends ArrayAdapter<ItemMenuHome> {

	private LayoutInflater mInflater;
	private OnItemClickListener onItemClickListener;

	/**
	 * A separate interface from AdapterView.OnItemClickListener that receives only the position;
	 * the host reads the entry itself with getItem.
	 */
	public interface OnItemClickListener {
		void onItemCLickListener(int position);
	}

	public AdapterMenuHomeV2(Context context, List<ItemMenuHome> objects) {
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ItemMenuHome itemMenuHome = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_menu_home_v2, parent, false);
			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getIcon must return a drawable resource id, which setImageResource resolves on each
		// bind.
		viewHolder.imgIcon.setImageResource(itemMenuHome.getIcon());
		viewHolder.txtTitle.setText(itemMenuHome.getTxtTitle());
		// Rebound on every call so that a recycled cell reports the position it now shows, not the
		// one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null)
					onItemClickListener.onItemCLickListener(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView imgIcon;
		private TextView txtTitle;
	}
}
