package com.belbetec.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.item.ItemMenu;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetShopMenu;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ui_v2.ActivityShopBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityImageDetail;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * The menu of the shop passed under "SHOP ITEM" (TaskGetShopMenu): each dish with its picture,
 * price and description; a dish opens its picture full size. Changed user ratings go back to the
 * caller like ActivityVideos does.
 */
public class ActivityShopMenu extends ActivityShopBaseV2 implements
		AdapterView.OnItemClickListener, DialogRatingV2.OnRateShopSuccessListener {

	private static final String MENU_COUNT = "MENU COUNT";
	private ItemShopDetails mItemShopDetails;
	private ArrayList<ItemMenu> mMenu;
	private AdapterMenu mAdapterMenu;
	private GridView mGridMenu;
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
		mGridMenu = (GridView) findViewById(R.id.grid_video);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mItemShopDetails = (ItemShopDetails) getIntent().getSerializableExtra(SHOP_ITEM);
		mMenu = new ArrayList<>();
		mAdapterMenu = new AdapterMenu(getApplicationContext(), mMenu);
		mGridMenu.setAdapter(mAdapterMenu);
		mGridMenu.setOnItemClickListener(this);
		String count = getIntent().getStringExtra(MENU_COUNT);
		updateTitleBar(count == null ? "0" : count);
		loadMenu();
	}

	private void loadMenu() {
		showProgressBar();
		TaskGetShopMenu task = new TaskGetShopMenu(getApplicationContext(), "" + mItemShopDetails.getId());
		task.request(new Response.Listener<ArrayList<ItemMenu>>() {
			@Override
			public void onResponse(ArrayList<ItemMenu> itemMenus) {
				hideProgressBar();
				mMenu.addAll(itemMenus);
				mAdapterMenu.notifyDataSetChanged();
				updateTitleBar("" + mMenu.size());
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				hideProgressBar();
				showNotificationError(getError(errorCode));
			}
		});
	}

	private void updateTitleBar(String count) {
		setTitleActionBar(String.format(getString(R.string.title_menu_shop), count));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), ActivityImageDetail.class);
		intent.putExtra("url", mAdapterMenu.getItem(position).getMediumUrl());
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

	/**
	 * One dish per cell of item_shop_menu: picture, title, price and description.
	 */
	private static class AdapterMenu extends ArrayAdapter<ItemMenu> {
		private final LayoutInflater mInflater;

		AdapterMenu(Context context, List<ItemMenu> objects) {
			super(context, -1, objects);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_shop_menu, parent, false);
			}
			ItemMenu itemMenu = getItem(position);
			((TextView) convertView.findViewById(R.id.txt_title)).setText(itemMenu.getTitle());
			((TextView) convertView.findViewById(R.id.txt_price)).setText(itemMenu.getPrice());
			((TextView) convertView.findViewById(R.id.txt_description)).setText(itemMenu.getDescription());
			Glide.with(getContext()).load(itemMenu.getThumbUrl())
					.placeholder(R.drawable.ic_image_default)
					.into((ImageView) convertView.findViewById(R.id.img_thumbnail));
			return convertView;
		}
	}
}
