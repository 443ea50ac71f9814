/*
 * Binds ItemArticle entries to recycled item_extend_info rows for a list. getView inflates a row
 * only when the list hands it no view to recycle, and caches the row's three child views in a
 * ViewHolder stored as the row's tag. On every call it rebinds the image, title and headline from
 * the item at that position, so a recycled row never keeps data from its earlier item.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemArticle;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Article list: image, title and headline per row, in the row layout of the extended-info lists.
 */
public class AdapterArticle extends ArrayAdapter<ItemArticle> {

	private LayoutInflater mInflater;

	public AdapterArticle(Context context, List<ItemArticle> objects) {
		// -1 is passed as the resource because getView inflates its own layout, so ArrayAdapter's
		// default view creation, which would use that id, is never reached.
		super(context, -1, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ItemArticle article = getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_extend_info, parent, false);
			viewHolder.imgArticle = (ImageView) convertView.findViewById(R.id.img_extend);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title_extend);
			viewHolder.txtHeadline = (TextView) convertView.findViewById(R.id.txt_description_extend);
			// The new-mark indicator of the shared layout is hidden once, at inflation; nothing
			// here shows it again, so recycled rows keep it hidden.
			convertView.findViewById(R.id.iv_newmark).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Glide is given the target view on every bind, which replaces any load still running for
		// the row's earlier item; the placeholder shows until the image arrives.
		Glide.with(getContext()).load(article.getImageUrl())
				.placeholder(R.drawable.ic_image_default).into(viewHolder.imgArticle);
		viewHolder.txtTitle.setText(article.getTitle());
		viewHolder.txtHeadline.setText(article.getHeadline());
		return convertView;
	}

	private class ViewHolder {
		private ImageView imgArticle;
		private TextView txtTitle;
		private TextView txtHeadline;
	}
}
