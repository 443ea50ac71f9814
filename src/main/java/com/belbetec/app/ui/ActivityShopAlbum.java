package com.belbetec.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belbetec.app.adapter.AdapterShopAlbum;
import com.belbetec.app.item.ItemImage;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetShopAlbum;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * The photos of the shop passed under "SHOP ITEM" in a grid (TaskGetShopAlbum); a photo opens
 * full size. Changed user ratings go back to the caller like ActivityVideos does.
 */
public class ActivityShopAlbum extends ActivityShopPageBase implements AdapterView.OnItemClickListener {

	/**
	 * ActivityShopDetails puts the parsed photo count here as an int, so it is read with
	 * getIntExtra.
	 */
	private static final String ITEM_COUNT = "ITEM COUNT";
	private AdapterShopAlbum mAdapterShopAlbum;

	@Override
	protected int layoutId() {
		// This shares activity_video with the videos screen, which supplies the grid_video that
		// showInGrid needs.
		return R.layout.activity_video;
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mItemShopDetails = (ItemShopDetails) getIntent().getSerializableExtra(SHOP_ITEM);
		ArrayList<ItemImage> images = new ArrayList<>();
		mAdapterShopAlbum = new AdapterShopAlbum(getApplicationContext(), images);
		showInGrid(mAdapterShopAlbum, this);
		// The title first shows the caller's count, or 0 if none was passed. loadInto replaces it
		// with the number actually loaded.
		setCountTitle(R.string.title_album_shop, "" + getIntent().getIntExtra(ITEM_COUNT, 0));
		loadInto(new TaskGetShopAlbum(getApplicationContext(), mItemShopDetails.getId()), images,
				mAdapterShopAlbum, R.string.title_album_shop);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openImage(mAdapterShopAlbum.getItem(position).getUrl());
	}
}
