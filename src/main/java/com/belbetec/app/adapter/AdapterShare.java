/*
 * Binds ItemShare entries to recycled item_share rows: each row's icon is looked up by name
 * through ResourceUtils, and its title is set from a string resource id. The child views are
 * cached in a ViewHolder kept as the row's tag, so they are looked up once per inflated row.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemShare;
import com.belbetec.app.utils.ResourceUtils;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Share actions: an icon, found by its drawable name, and the title string of each action.
 */
public class AdapterShare extends ArrayAdapter<ItemShare> {

	private LayoutInflater mInflater;
	/**
	 * Kept for the drawable lookup in getView; it is the same context the constructor hands to
	 * ArrayAdapter.
	 */
	private Context mContext;

	public AdapterShare(Context context, List<ItemShare> objects) {
		super(context, -1, objects);
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemShare itemShare = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_share, parent, false);
			viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The icon name is turned into a drawable id on each bind, so the data chooses the icon
		// rather than a fixed id.
		viewHolder.imgIcon.setImageResource(ResourceUtils.getDrawableId(itemShare.getIconName(), mContext));
		// setText with an int treats it as a string resource id, not as a number to display.
		viewHolder.txtTitle.setText(itemShare.getResouceTitleId());
		return convertView;
	}

	private class ViewHolder {
		private ImageView imgIcon;
		private TextView txtTitle;
	}
}
