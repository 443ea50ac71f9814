package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemOpenTime;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Business time picker list; the check mark follows each item's selected flag.
 */
public class AdapterBusinessTimes extends ArrayAdapter<ItemOpenTime> {

	private LayoutInflater mInflater;

	public AdapterBusinessTimes(Context context, List<ItemOpenTime> objects) {
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemOpenTime itemOpenTime = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_language, parent, false);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_language);
			viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.imgCheck.setVisibility(itemOpenTime.isSelected() ? View.VISIBLE : View.GONE);
		viewHolder.txtTitle.setText(itemOpenTime.getCurrentTitle());
		return convertView;
	}

	/**
	 * Clears the selection on every item but position; the caller redraws the rows.
	 */
	public void updateListItems(int position) {
		for (int i = 0, n = getCount(); i < n; i++) {
			if (i != position && getItem(i).isSelected()) {
				getItem(i).setSelected(false);
			}
		}
	}

	private class ViewHolder {
		private TextView txtTitle;
		private ImageView imgCheck;
	}
}
