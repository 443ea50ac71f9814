/*
 * Shows the shop's dishes in the grid that ActivityShopPageBase provides. The title shows the
 * count passed by the caller until loadInto adds the loaded dishes and retitles with their number.
 * The nested adapter draws each dish cell, and a tap opens the dish's medium-size picture.
 */
package com.belbetec.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemMenu;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetShopMenu;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * The menu of the shop passed under "SHOP ITEM" (TaskGetShopMenu): each dish with its picture,
 * price and description; a dish opens its picture full size. Changed user ratings go back to the
 * caller like ActivityVideos does.
 */
public class ActivityShopMenu extends ActivityShopPageBase implements AdapterView.OnItemClickListener {

	/**
	 * Read as a String; ActivityShopDetails passes the count row's description text.
	 */
	private static final String MENU_COUNT = "MENU COUNT";
	private AdapterMenu mAdapterMenu;

	@Override
	protected int layoutId() {
		// Reuses the video layout because showInGrid looks up its grid_video grid.
		return R.layout.activity_video;
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// Set before loadInto, which needs the shop id, and before any rating is handed back.
		mItemShopDetails = (ItemShopDetails) getIntent().getSerializableExtra(SHOP_ITEM);
		ArrayList<ItemMenu> menu = new ArrayList<>();
		mAdapterMenu = new AdapterMenu(getApplicationContext(), menu);
		showInGrid(mAdapterMenu, this);
		String count = getIntent().getStringExtra(MENU_COUNT);
		// With no count passed, the title reads 0 until the load retitles it.
		setCountTitle(R.string.title_menu_shop, count == null ? "0" : count);
		// TaskGetShopMenu takes the shop id as text.
		loadInto(new TaskGetShopMenu(getApplicationContext(), "" + mItemShopDetails.getId()), menu,
				mAdapterMenu, R.string.title_menu_shop);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the medium-size picture, while the cell shows the thumbnail.
		openImage(mAdapterMenu.getItem(position).getMediumUrl());
	}

	/**
	 * One dish per cell of item_shop_menu: picture, title, price and description.
	 */
	private static class AdapterMenu extends ArrayAdapter<ItemMenu> {
		/**
		 * Built once from the context and used for every cell.
		 */
		private final LayoutInflater mInflater;

		AdapterMenu(Context context, List<ItemMenu> objects) {
			// getView below is overridden, so ArrayAdapter never inflates a layout from this
			// resource id for the cells.
			super(context, -1, objects);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is refilled in place, so every field below must be set on each call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_shop_menu, parent, false);
			}
			ItemMenu itemMenu = getItem(position);
			((TextView) convertView.findViewById(R.id.txt_title)).setText(itemMenu.getTitle());
			((TextView) convertView.findViewById(R.id.txt_price)).setText(itemMenu.getPrice());
			((TextView) convertView.findViewById(R.id.txt_description)).setText(itemMenu.getDescription());
			// The placeholder shows while the thumbnail loads or if it fails.
			Glide.with(getContext()).load(itemMenu.getThumbUrl())
					.placeholder(R.drawable.ic_image_default)
					.into((ImageView) convertView.findViewById(R.id.img_thumbnail));
			return convertView;
		}
	}
}
