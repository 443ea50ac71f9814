package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.item_v2.ItemTitlePrivacy;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Public / private choice of one profile field; exactly one row carries the check mark.
 */
public class AdapterPrivacyV2 extends ArrayAdapter<ItemTitlePrivacy> {

	private LayoutInflater mInflater;

	public AdapterPrivacyV2(Context context, List<ItemTitlePrivacy> objects) {
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemTitlePrivacy item = getItem(position);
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
		viewHolder.imgCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
		viewHolder.txtTitle.setText(item.getTitle());
		return convertView;
	}

	/**
	 * Selects the item at position and clears every other one; the caller redraws the rows.
	 */
	public void updateListItems(int position) {
		for (int i = 0, n = getCount(); i < n; i++) {
			getItem(i).setSelected(i == position);
		}
	}

	private class ViewHolder {
		private TextView txtTitle;
		private ImageView imgCheck;
	}
}
