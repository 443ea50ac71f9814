/*
 * Turns each ItemBookmark into a row by reading its nested ItemRestaurant and binding the image,
 * shop name and description through a ViewHolder cached as the row's tag. Rows are inflated only
 * when the list has none to recycle, and the unused parts of the shared layout are hidden only at
 * that point. Every bind reloads the image and resets both texts, so nothing from a recycled row's
 * earlier shop remains.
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
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemBookmark;

import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Lists the shops the user has bookmarked, reusing the search result row layout; bookmarks carry
 * no rating or address, so those parts of the row are hidden.
 */
public class AdapterMyBookmarkV2 extends ArrayAdapter<ItemBookmark> {

	private LayoutInflater layoutInflater;

	public AdapterMyBookmarkV2(Context context, List<ItemBookmark> objects) {
		super(context, -1, objects);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Each bookmark must carry a restaurant, since every bound field is read from it.
		ItemRestaurant itemRestaurant = getItem(position).getItemRestaurant();
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.item_list_search_result_v2, parent, false);
			viewHolder.imgShop = (ImageView) convertView.findViewById(R.id.img_restaurant);
			viewHolder.txtShopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
			viewHolder.txtShopDecs = (TextView) convertView.findViewById(R.id.txt_description_shop);
			// Hidden once, at inflation: nothing in this adapter makes these views visible again,
			// so recycled rows keep them hidden and binding need not touch them.
			convertView.findViewById(R.id.ratingbar).setVisibility(View.GONE);
			convertView.findViewById(R.id.txt_count_rate).setVisibility(View.GONE);
			convertView.findViewById(R.id.rel_add).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Glide cancels any load still pending for this ImageView before starting the new one, so
		// fast scrolling does not leave an earlier shop's image in the row; the placeholder shows
		// in the meantime.
		Glide.with(getContext())
				.load(itemRestaurant.getImg_url())
				.placeholder(R.drawable.ic_image_default)
				.into(viewHolder.imgShop);
		viewHolder.txtShopName.setText(itemRestaurant.getShop_name());
		viewHolder.txtShopDecs.setText(itemRestaurant.getShop_desc());
		return convertView;
	}

	private class ViewHolder {
		private ImageView imgShop;
		private TextView txtShopName;
		private TextView txtShopDecs;
	}
}
