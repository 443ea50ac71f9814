/*
 * Fills the navigation drawer list, one ItemNavigation per row, each showing a title and an icon.
 * The selected item gets a highlight text colour, a pressed background and its icon name with
 * "_normal" removed. Other rows get the plain icon name, a light text colour and a transparent
 * background. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.item.ItemNavigation;
import com.belbetec.app.utils.ResourceUtils;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterNavigation extends ArrayAdapter<ItemNavigation> {

	private LayoutInflater mInflate;
	private Context mContext;

	public AdapterNavigation(Context context, List<ItemNavigation> objects) {
		super(context, -1, objects);
		mInflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept for the colour lookups and the drawable-id resolution done on each bind.
		mContext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ItemNavigation itemNavigation = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflate.inflate(R.layout.item_navigation, null);
			viewHolder.mImageNavigationIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			viewHolder.mTextNavigationTitle = (TextView) convertView
					.findViewById(R.id.txt_navigation_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTextNavigationTitle.setText(itemNavigation.getTitle());

		// Both branches set the text colour, the icon and the background. A recycled row therefore
		// never keeps the selected look of the item it showed before.
		if (itemNavigation.isSelected()) {
			viewHolder.mTextNavigationTitle.setTextColor(mContext
					.getResources().getColor(R.color.counter_text_color));
			// For example, an icon name of "ic_home_normal" becomes "ic_home" before ResourceUtils
			// resolves it to a drawable id. A name without "_normal" passes through unchanged.
			viewHolder.mImageNavigationIcon.setImageResource(ResourceUtils
					.getDrawableId(
							itemNavigation.getIcon().replace("_normal", ""),
							mContext));
			convertView.setBackgroundResource(R.drawable.list_item_bg_pressed);
		} else {

			viewHolder.mTextNavigationTitle.setTextColor(mContext
					.getResources().getColor(R.color.white_clouds));
			viewHolder.mImageNavigationIcon.setImageResource(ResourceUtils
					.getDrawableId(itemNavigation.getIcon(),
							mContext));
			convertView.setBackgroundResource(R.color.transparent);
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView mTextNavigationTitle;
		private ImageView mImageNavigationIcon;
	}

}
