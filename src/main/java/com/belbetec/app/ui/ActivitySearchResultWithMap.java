/*
 * Finds shops near the device in three asynchronous steps: initVariables loads the distance from
 * the database, onDistance finds a location (a last fix or the first new one), and search asks the
 * server and fills both the list and the map markers from the one result. mHasSearched lets only
 * one location start a search, and the location listener is removed on the first fix and in
 * onDestroy. Both list rows and marker info windows open ActivityShopDetails.
 */
package com.belbetec.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belbetec.app.adapter.AdapterRestaurant;
import com.belbetec.app.database.DBGetDefaultDistance;
import com.belbetec.app.database.DBGetDistanceById;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskGetRestaurantFromGEO;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.fragment_v2.FragmentCustomMap;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * The drawer's "search around": the shops within the chosen distance ("CURRENT DISTANCE", else the
 * default one) of the device's location (TaskGetRestaurantFromGEO), as markers on the map and as a
 * list. A row or a marker's window opens the shop.
 */
public class ActivitySearchResultWithMap extends ActivityMenuBase implements LocationListener {

	/**
	 * search asks only for page 0 with this many rows.
	 */
	private static final int PER_PAGE = 20;
	/**
	 * Camera zoom level used when centring on the location.
	 */
	private static final int ZOOM = 14;

	private GoogleMap mMap;
	private ArrayList<ItemRestaurant> mListRestaurant;
	private AdapterRestaurant mAdapterRestaurant;
	private TextView mTextNoData;
	private LocationManager mLocationManager;
	private ItemDistance mItemDistance;
	/**
	 * Set by search, so later location fixes do not start a second search.
	 */
	private boolean mHasSearched;

	@Override
	protected int getMenuIndex() {
		return ActivityMenuBase.FRAGMENT_SEARCH_AROUND_PLACE;
	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.home_near_by);
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_search_result_with_map, mFrameContent, true);
		mTextNoData = (TextView) mFrameContent.findViewById(R.id.txt_no_data);
		ListView listView = (ListView) mFrameContent.findViewById(R.id.list_view_search_result);
		mListRestaurant = new ArrayList<>();
		mAdapterRestaurant = new AdapterRestaurant(getApplicationContext(), mListRestaurant);
		listView.setAdapter(mAdapterRestaurant);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openShop((ItemRestaurant) parent.getItemAtPosition(position));
			}
		});

		FragmentCustomMap fragmentCustomMap = new FragmentCustomMap();
		// commitNow attaches the fragment at once, before getMap is read on the next line.
		getSupportFragmentManager().beginTransaction().replace(R.id.map_container, fragmentCustomMap).commitNow();
		mMap = fragmentCustomMap.getMap();
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				for (ItemRestaurant itemRestaurant : mListRestaurant) {
					// Markers carry only the shop name, so the first shop with that title opens; a
					// title with no match does nothing.
					if (itemRestaurant.getShop_name().equals(marker.getTitle())) {
						openShop(itemRestaurant);
						return;
					}
				}
			}
		});
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		DatabaseManager.initializeInstance(getApplicationContext());
		SharedPreferences prefs = getSharedPreferences("com.belbetec", MODE_PRIVATE);
		// -1 means no distance is stored, so the database's default distance is used.
		int idDistance = prefs.getInt("CURRENT DISTANCE", -1);
		if (idDistance == -1) {
			// The distance loads in the background and onDistance continues in onPostExecute.
			new DBGetDefaultDistance() {
				@Override
				protected void onPostExecute(ItemDistance itemDistance) {
					onDistance(itemDistance);
				}
			}.execute();
		} else {
			new DBGetDistanceById() {
				@Override
				protected void onPostExecute(ItemDistance itemDistance) {
					onDistance(itemDistance);
				}
			}.execute(idDistance);
		}
	}

	/**
	 * With the distance known, the last fix is used, or the next one a provider gives.
	 */
	private void onDistance(ItemDistance itemDistance) {
		mItemDistance = itemDistance;
		Location location = null;
		boolean hasProvider = false;
		// GPS is tried before network, and the first enabled provider with a last fix wins.
		// Example: GPS on with no fix and network on with a fix uses the network fix.
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (mLocationManager.isProviderEnabled(provider)) {
				hasProvider = true;
				if (location == null)
					location = mLocationManager.getLastKnownLocation(provider);
			}
		}
		if (location != null) {
			search(location);
		} else if (hasProvider) {
			// Every enabled provider is asked, with 0 ms and 0 m limits so the first fix arrives
			// as soon as possible; onLocationChanged takes it.
			for (String provider : mLocationManager.getProviders(true)) {
				mLocationManager.requestLocationUpdates(provider, 0, 0, this);
			}
		} else {
			// With no enabled provider nothing is requested and only the error shows.
			showNotificationError(getString(R.string.notif_need_location_access));
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Removes this listener from all providers, so fixes from the others stop too.
		mLocationManager.removeUpdates(this);
		if (!mHasSearched)
			search(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	private void search(Location location) {
		// Set before the request so a fix that arrives meanwhile is ignored.
		mHasSearched = true;
		final LatLng myPosition = new LatLng(location.getLatitude(), location.getLongitude());
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, ZOOM));
		showLoading();
		// Empty keyword, the chosen distance and page 0.
		TaskGetRestaurantFromGEO task = new TaskGetRestaurantFromGEO(getApplicationContext(), "",
				location.getLatitude(), location.getLongitude(), mItemDistance, 0, PER_PAGE);
		task.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
				disMissLoading();
				// The list and the markers are both replaced with this result.
				mListRestaurant.clear();
				mListRestaurant.addAll(itemRestaurants);
				mAdapterRestaurant.notifyDataSetChanged();
				// Clears the old markers before adding one per shop at its latitude and longitude.
				mMap.clear();
				for (ItemRestaurant itemRestaurant : itemRestaurants) {
					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(itemRestaurant.getLat(), itemRestaurant.getLng()))
							.title(itemRestaurant.getShop_name()));
				}
				mTextNoData.setVisibility(itemRestaurants.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				disMissLoading();
				showNotificationError(getError(errorCode));
			}
		});
	}

	private void openShop(ItemRestaurant itemRestaurant) {
		Intent intent = new Intent(getApplicationContext(), ActivityShopDetails.class);
		intent.putExtra(ActivityShopDetails.ITEM_RESTAURANT, itemRestaurant);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// mLocationManager is set only in initVariables, so it can still be null here.
		if (mLocationManager != null)
			mLocationManager.removeUpdates(this);
		super.onDestroy();
	}
}
