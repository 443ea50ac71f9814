/*
 * Base for single-choice pick lists. Subclasses say how to read an item's title and its selected
 * flag, and getView turns these into the text and the check-image visibility of a recycled
 * item_language row. The mark is recomputed from isSelected on every bind, so a subclass changes
 * the flags in its items and then has the list redrawn.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * A list of titles in item_language rows whose check mark follows each item's selected flag.
 */
public abstract class AdapterCheckList<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;

	protected AdapterCheckList(Context context, List<T> objects) {
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	protected abstract String getTitle(T item);

	protected abstract boolean isSelected(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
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
		// GONE rather than INVISIBLE collapses the icon's space; both branches set the visibility,
		// so a recycled row never keeps its earlier item's mark.
		viewHolder.imgCheck.setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
		viewHolder.txtTitle.setText(getTitle(item));
		return convertView;
	}

	private class ViewHolder {
		private TextView txtTitle;
		private ImageView imgCheck;
	}
}
