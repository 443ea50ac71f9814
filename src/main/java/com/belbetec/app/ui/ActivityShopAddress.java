/*
 * Reads the shop from the intent, fills the address and access texts and places a marker with the
 * camera on the shop's coordinates. The open-map button builds a geo URI from the same coordinates
 * and the shop name.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbetec.app.item.ItemShopComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.ui.fragment_v2.FragmentCustomMap;

import th.co.systena.bang_guru.R;

/**
 * Where the shop passed under "SHOP DETAILS" is: a marker on the map at its coordinates, its
 * address and access way, and a button that hands the place to a maps application. Changed user
 * ratings go back to the caller like ActivityVideos does.
 */
public class ActivityShopAddress extends ActivityShopPageBase {

	/**
	 * Must match the key ActivityShopDetails puts the shop under.
	 */
	private static final String SHOP_DETAILS = "SHOP DETAILS";
	/**
	 * Zoom level passed to newLatLngZoom when the camera moves to the marker.
	 */
	private static final int ZOOM = 16;
	private TextView mTextAddress;
	private TextView mTextAccessWay;

	@Override
	protected int layoutId() {
		return R.layout.activity_shop_address;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// ActivityShopPageBase's initViews sets up the header, which setTitleActionBar in
		// initVariables writes into.
		super.initViews(savedInstanceState);
		mTextAddress = (TextView) findViewById(R.id.txt_address);
		mTextAccessWay = (TextView) findViewById(R.id.txt_access_way);
		findViewById(R.id.btn_open_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMapApplication();
			}
		});
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// The same object is returned with changed ratings through ActivityShopPageBase.
		mItemShopDetails = (ItemShopDetails) getIntent().getSerializableExtra(SHOP_DETAILS);
		String shopName = mItemShopDetails.getItemHeaderShopComponent().getShopName();
		setTitleActionBar(shopName);
		// If several components are ADDRESS, the last one is shown; if none is, the address text
		// stays as laid out.
		for (ItemShopComponent component : mItemShopDetails.getItemShopComponents()) {
			if (component.getTypeTitle() == ItemShopComponent.TITLE.ADDRESS) {
				mTextAddress.setText(component.getDescription());
			}
		}
		mTextAccessWay.setText(mItemShopDetails.getAccessWay());

		LatLng position = new LatLng(mItemShopDetails.getLatitude(), mItemShopDetails.getLongtitude());
		// The map comes from the custom_map fragment declared in the layout.
		GoogleMap map = ((FragmentCustomMap) getSupportFragmentManager().findFragmentById(R.id.custom_map)).getMap();
		map.addMarker(new MarkerOptions().position(position).title(shopName));
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
	}

	private void openMapApplication() {
		// For example, latitude 13.7, longitude 100.5 and name "A B" give
		// "geo:13.7,100.5?q=13.7,100.5(A%20B)", so the maps app drops a labelled pin there.
		String geo = mItemShopDetails.getLatitude() + "," + mItemShopDetails.getLongtitude();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + geo + "?q=" + geo + "("
				+ Uri.encode(mItemShopDetails.getItemHeaderShopComponent().getShopName()) + ")"));
		// startActivity would throw when no app handles the intent, so an error message is shown
		// instead.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		} else {
			showNotificationError(getString(R.string.no_map_application));
		}
	}
}
