/*
 * Supplies banner rows to a list from an ArrayList held by reference. getCount and getItem read
 * that list directly, so a caller that changes the list must call updateItemBannerData or
 * notifyDataSetChanged to keep the rows in step. Each row is a recycled item_banner view whose
 * image Glide loads from the item's image URL.
 */
package com.belbetec.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belbetec.app.item.ItemBanner;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * One banner image per row; the host opens the banner's link when a row is tapped.
 */
public class AdapterBannerView extends BaseAdapter {

	private FragmentActivity mActivity;
	private ArrayList<ItemBanner> mData;

	public AdapterBannerView(FragmentActivity activity, ArrayList<ItemBanner> data) {
		mActivity = activity;
		mData = data;
	}

	/**
	 * Replaces the list reference and redraws the rows.
	 */
	public void updateItemBannerData(ArrayList<ItemBanner> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null, whether it comes from the constructor or from
		// updateItemBannerData, since its size is read here without a check.
		return mData.size();
	}

	@Override
	public ItemBanner getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row's place in the list, not the
		// banner itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_banner, parent, false);
		}
		ImageView imgBanner = (ImageView) convertView.findViewById(R.id.img_banner);
		// The application context ties the Glide request to the app's lifetime rather than to the
		// activity's.
		Glide.with(mActivity.getApplicationContext()).load(getItem(position).getImage_url())
				.placeholder(R.drawable.ic_image_default).into(imgBanner);
		return convertView;
	}
}
