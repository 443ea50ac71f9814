/*
 * Shows a shop's videos in a grid and opens a player screen when one is tapped. The shop details
 * arrive as a serializable intent extra; initViews finds the grid, then initVariables fills it and
 * sets the title to the video count. A rating reported through the rating-dialog callback is
 * stored on those details. When the screen is finished through sendDataAndFinish, that rating is
 * handed back to the caller as the activity result.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belbetec.app.adapter.AdapterVideo;
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.item.ItemVideo;
import com.belbetec.app.ui.ui_v2.ActivityShopBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityVideos extends ActivityShopBaseV2 implements
		AdapterView.OnItemClickListener, DialogRatingV2.OnRateShopSuccessListener {

	public static final String SHOP_ITEM = "SHOP ITEM";
	private static final String VIDEO_COUNT = "VIDEO COUNT";
	private static final String VIDEOS = "VIDEOS";
	private ArrayList<ItemVideo> videos;
	private AdapterVideo mAdapterVideo;
	private GridView mGridVideos;
	private ItemShopDetails mItemShopDetails;
	private boolean isEdit;

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// The caller must put an ItemShopDetails under SHOP_ITEM; a missing extra or a different
		// type makes this line or the next throw.
		mItemShopDetails = (ItemShopDetails) getIntent().getExtras()
				.getSerializable(SHOP_ITEM);
		videos = mItemShopDetails.getVideos();
		mAdapterVideo = new AdapterVideo(getApplicationContext(), videos);
		// Needs mGridVideos from initViews; if this runs first the grid is still null and this
		// call throws a NullPointerException.
		mGridVideos.setAdapter(mAdapterVideo);
		mGridVideos.setOnItemClickListener(this);
		// The count becomes the title argument, e.g. 3 videos gives "3", which updateTitleBar
		// places into the title_video format string.
		updateTitleBar("" + videos.size());
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_video;
	}

	@Override
	protected void sendDataAndFinish() {
		// isEdit is set only after a successful rating, so without one no result is set and the
		// caller receives the default cancelled result.
		if (isEdit) {
			Intent it = new Intent();
			it.putExtra(
					"LIST ITEM RATE COMPONENT",
					mItemShopDetails.getUserRate().getRateComponents());
			setResult(RESULT_OK, it);
		}
		finish();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		initHeader();
		mGridVideos = (GridView) findViewById(R.id.grid_video);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_video;
	}

	@Override
	protected ItemShopDetails getShopDetails() {
		return mItemShopDetails;
	}

	private void updateTitleBar(String title) {
		String format = getResources().getString(R.string.title_video);
		String titleCoupon = String.format(format, title);
		setTitleActionBar(titleCoupon);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ItemVideo item = mAdapterVideo.getItem(position);
		Intent it = new Intent(getApplicationContext(),
				ActivityPlayVideo.class);
		it.putExtra("VIDEO ITEM", item);
		startActivity(it);
	}

	@Override
	public void onRateShopSuccessListener(
			ArrayList<ItemRateComponent> mListItemRateCom) {
		// Marks the rating for return by sendDataAndFinish and keeps the new components on the
		// same shop details object that getShopDetails returns.
		isEdit = true;
		mItemShopDetails.getUserRate().setRateComponents(mListItemRateCom);
	}
}
