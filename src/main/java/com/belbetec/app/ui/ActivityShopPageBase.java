package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.android.volley.Response;
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskBase;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ui_v2.ActivityShopBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityImageDetail;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Base of the shop's album, menu and address screens: holds the shop they show (mItemShopDetails,
 * set by the subclass) and hands changed user ratings back to the caller like ActivityVideos does.
 */
public abstract class ActivityShopPageBase extends ActivityShopBaseV2 implements DialogRatingV2.OnRateShopSuccessListener {

	/**
	 * Subclasses set this in initVariables. The rating callback and sendDataAndFinish both
	 * dereference it.
	 */
	protected ItemShopDetails mItemShopDetails;
	/**
	 * True once a rating succeeds. Without it no result is set, the caller gets RESULT_CANCELED
	 * and keeps the rating it had.
	 */
	private boolean isEdit;

	@Override
	protected int getContentViewID() {
		return layoutId();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		initHeader();
	}

	/**
	 * Shows the adapter in the layout's grid_video; a tap on a cell goes to listener.
	 */
	protected void showInGrid(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		GridView grid = (GridView) findViewById(R.id.grid_video);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(listener);
	}

	/**
	 * Adds what the task loads to list and counts it in the title; an error shows in the header.
	 */
	protected <T> void loadInto(TaskBase<ArrayList<T>> task, final ArrayList<T> list, final BaseAdapter adapter,
			final int titleFormat) {
		showProgressBar();
		task.request(new Response.Listener<ArrayList<T>>() {
			@Override
			public void onResponse(ArrayList<T> items) {
				hideProgressBar();
				// Items are appended. list must be the same list the adapter wraps, or the grid
				// shows nothing new.
				list.addAll(items);
				adapter.notifyDataSetChanged();
				// The count shown is what was loaded, not the count the caller passed.
				setCountTitle(titleFormat, "" + list.size());
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				hideProgressBar();
				showNotificationError(getError(errorCode));
			}
		});
	}

	protected void setCountTitle(int titleFormat, String count) {
		// titleFormat must hold one string placeholder. Without one, the count is dropped from the
		// title.
		setTitleActionBar(String.format(getString(titleFormat), count));
	}

	protected void openImage(String url) {
		Intent intent = new Intent(getApplicationContext(), ActivityImageDetail.class);
		// ActivityImageDetail reads the address under "url".
		intent.putExtra("url", url);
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
			// The key must match what ActivityShopDetails.onActivityResult reads.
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
