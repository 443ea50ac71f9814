package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterShopAlbum;
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.item.ItemImage;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetShopAlbum;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ui_v2.ActivityShopBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityImageDetail;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * The photos of the shop passed under "SHOP ITEM" in a grid (TaskGetShopAlbum); a photo opens
 * full size. Changed user ratings go back to the caller like ActivityVideos does.
 */
public class ActivityShopAlbum extends ActivityShopBaseV2 implements
		AdapterView.OnItemClickListener, DialogRatingV2.OnRateShopSuccessListener {

	private static final String ITEM_COUNT = "ITEM COUNT";
	private ItemShopDetails mItemShopDetails;
	private ArrayList<ItemImage> mImages;
	private AdapterShopAlbum mAdapterShopAlbum;
	private GridView mGridPhotos;
	private boolean isEdit;

	@Override
	protected int layoutId() {
		return R.layout.activity_video;
	}

	@Override
	protected int getContentViewID() {
		return R.layout.activity_video;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		initHeader();
		mGridPhotos = (GridView) findViewById(R.id.grid_video);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mItemShopDetails = (ItemShopDetails) getIntent().getSerializableExtra(SHOP_ITEM);
		mImages = new ArrayList<>();
		mAdapterShopAlbum = new AdapterShopAlbum(getApplicationContext(), mImages);
		mGridPhotos.setAdapter(mAdapterShopAlbum);
		mGridPhotos.setOnItemClickListener(this);
		updateTitleBar(getIntent().getIntExtra(ITEM_COUNT, 0));
		loadAlbum();
	}

	private void loadAlbum() {
		showProgressBar();
		TaskGetShopAlbum task = new TaskGetShopAlbum(getApplicationContext(), mItemShopDetails.getId());
		task.request(new Response.Listener<ArrayList<ItemImage>>() {
			@Override
			public void onResponse(ArrayList<ItemImage> itemImages) {
				hideProgressBar();
				mImages.addAll(itemImages);
				mAdapterShopAlbum.notifyDataSetChanged();
				updateTitleBar(mImages.size());
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				hideProgressBar();
				showNotificationError(getError(errorCode));
			}
		});
	}

	private void updateTitleBar(int count) {
		setTitleActionBar(String.format(getString(R.string.title_album_shop), "" + count));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), ActivityImageDetail.class);
		intent.putExtra("url", mAdapterShopAlbum.getItem(position).getUrl());
		startActivity(intent);
	}

	@Override
	protected ItemShopDetails getShopDetails() {
		return mItemShopDetails;
	}

	@Override
	protected void sendDataAndFinish() {
		if (isEdit) {
			Intent it = new Intent();
			it.putExtra("LIST ITEM RATE COMPONENT", mItemShopDetails.getUserRate().getRateComponents());
			setResult(RESULT_OK, it);
		}
		finish();
	}

	@Override
	public void onRateShopSuccessListener(ArrayList<ItemRateComponent> mListItemRateCom) {
		isEdit = true;
		mItemShopDetails.getUserRate().setRateComponents(mListItemRateCom);
	}

	@Override
	protected void onConfigChanged() {

	}
}
