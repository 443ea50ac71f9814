/*
 * Shows restaurants near the device's location as a paged list with a map header, and puts a
 * marker on the map for the user and for each restaurant. Once the Play services location client
 * connects, it takes the last known location and loads the saved or default distance filter from
 * the database, then starts location updates. Every fetch goes through requestData. Dialog results
 * for situation, genre and distance come back through onActivityResult and restart paging from
 * page zero. Scrolling to the end of the list asks for the next page. Shared flags such as
 * isRequesting, isLoadMore, flag_loading and no_more_data, together with mPage, keep these fetches
 * from overlapping and tell each response whether to replace or append.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterListNearBy_V2;
import com.belbetec.app.database.DBGetDefaultDistance;
import com.belbetec.app.database.DBGetDistanceById;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.dialog.DialogPickDistance;
import com.belbetec.app.dialog.DialogPickSituation;
import com.belbetec.app.dialog.DialogPickerGenre;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.network.network_v2.TaskGetRestaurantFromGEOV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.utils.SmartLog;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.OpenSanTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentSearchNearByV2 extends FragmentBaseV2 implements View.OnClickListener, LocationListener,
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Request code handed to Play services for connection-failure resolution and for its error
	 * dialog.
	 */
	public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	/**
	 * Request codes for the three picker dialogs; onActivityResult uses them to tell which picker
	 * returned.
	 */
	public static final int DIALOG_PICK_DISTANCE = 1;
	private static final int DEFAULT_PER_PAGE = 15;
	private static final int REQUEST_SITUATION = 4;
	private static final int DIALOG_PICKER_GENRE = 0;

	/**
	 * Tells the next response whether to add to the current list (true) or replace it (false); the
	 * response and error handlers reset it.
	 */
	private boolean isLoadMore;
	/**
	 * Set when a load-more page comes back empty, which stops further scroll loads; a changed
	 * filter clears it again.
	 */
	private boolean no_more_data;
	private View menuFake;
	private ProgressWheel progressWheel;
	/**
	 * Header rows are added as non-selectable, so every clickable position maps to an
	 * ItemRestaurant.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			ItemRestaurant mItemRestaurant = (ItemRestaurant) adapterView
					.getItemAtPosition(position);
			goToActivityShopDetail(mItemRestaurant);
		}
	};
	public GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener = new GoogleMap.OnInfoWindowClickListener() {
		@Override
		public void onInfoWindowClick(Marker marker) {
			// Clicking the user's own marker does nothing; only markers at other coordinates are
			// looked up as shops.
			if(marker.getPosition().latitude != mMarker.getPosition().latitude ||
					marker.getPosition().longitude != mMarker.getPosition().longitude) {
				ItemRestaurant mItemRestaurant = null;
				int size = mListMarker.size();
				// Finds the first shop marker at the clicked coordinates and takes the restaurant
				// at the same index. This relies on mListMarker and mLisItemRestaurants being
				// filled in the same order.
				for (int i = 0; i < size; i++) {
					if (marker.getPosition().latitude == mListMarker.get(i).getPosition().latitude &&
							marker.getPosition().longitude == mListMarker.get(i).getPosition().longitude) {
						mItemRestaurant = mLisItemRestaurants.get(i);
						break;
					}
				}

				if (mItemRestaurant != null) {
					goToActivityShopDetail(mItemRestaurant);
				} else {
					Toast.makeText(getActivity().getApplicationContext(), "Error in catch shop item", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	private View.OnClickListener onGoMyLocationListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getMyLocation();
		}
	};
	private void getMyLocation(){
		// Does nothing until a location fix exists; otherwise it animates to the fix at zoom level
		// 14.
		if(mLocation != null){
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom((new LatLng(Double.parseDouble(String.valueOf(mLocation.getLatitude())), Double.parseDouble(String.valueOf(mLocation.getLongitude())))), 14);
			map.animateCamera(update);
		}
	}
	private GoogleMap.InfoWindowAdapter mInfoWindowAdapter = new GoogleMap.InfoWindowAdapter() {

		@Override
		public View getInfoWindow(Marker marker) {
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View v = inflater.inflate(R.layout.item_info_window, null);
			TextView txtTitle = (TextView) v.findViewById(R.id.txt_title);
			txtTitle.setText(marker.getTitle());
			return v;
		}

		@Override
		public View getInfoContents(Marker marker) {
			return null;
		}
	};

	public static Fragment newInstance() {
		return new FragmentSearchNearByV2();
	}

	private OpenSanTextView txtTitleActionBar;
	private ListView listView;
	private FragmentCustomMap fragmentCustomMap;
	private GoogleMap map;
	private RelativeLayout btnSituation, btnGenre, btnDistance;
	private ImageButton btnMyLocation;
	private TextView txtDistance;
	private AutoResizeTextView txtGenre, txtSituation;

	private ArrayList<ItemRestaurant> mLisItemRestaurants;
	private AdapterListNearBy_V2 adapterListNearBy_v2;
	private SharedPreferences.Editor mEditorDistance;
	private SharedPreferences mPrefsDistance;
	/**
	 * Blocks a second scroll-triggered page load until the current request ends, whether it
	 * succeeds or fails.
	 */
	private boolean flag_loading;
	/**
	 * Zero-based page index sent to the server; every filter change or large move sets it back to
	 * 0.
	 */
	private int mPage;
	private boolean isFirstRequest;
	private int mPerPage = DEFAULT_PER_PAGE;
	/**
	 * Guard that makes requestData ignore calls made while a request is in flight.
	 */
	private boolean isRequesting;
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;
	private ItemRestaurant itemRestaurant;
	private ItemDistance mCurrentDistance;

	@Override
	protected void initVariable(View mRoot, Bundle savedInstanceState) {
		// Starts the asynchronous distance lookup; its callback calls updateDistance, which uses
		// txtDistance, and startUpdates.
		getDefaultDistance();
	}

	@Override
	protected void initViews(View mRoot, Bundle savedInstanceState) {
		txtTitleActionBar = (OpenSanTextView) mRoot.findViewById(R.id.txt_title_action_bar);
		// Shows a count of 0 until the first response reports the server total.
		updateTitleActionbar(0);

		listView = (ListView) mRoot.findViewById(R.id.list_view);
		menuFake = mRoot.findViewById(R.id.view_menu_fake);

		progressWheel = (ProgressWheel) mRoot.findViewById(R.id.progress_wheel);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// If any step in this block throws, the exception is swallowed, the rest of the header and
		// map setup is skipped, and execution goes on with the list setup below.
		try {
			ViewGroup header = (ViewGroup) inflater.inflate(R.layout.layout_header_near_by, listView, false);
			// The map fragment is looked up in the activity's fragment manager; onDestroyView
			// removes it from that same manager.
			fragmentCustomMap = (FragmentCustomMap) getActivity().getSupportFragmentManager().findFragmentById(R.id.custom_map);
			fragmentCustomMap.setListener(new FragmentCustomMap.OnTouchListener() {
				@Override
				public void onTouch() {
					// Stops the list from taking over touches that begin on the map, so the map
					// can be panned inside the scrolling header.
					listView.requestDisallowInterceptTouchEvent(true);
				}
			});

			map = fragmentCustomMap.getMap();
			map.setOnInfoWindowClickListener(onInfoWindowClickListener);
			map.setInfoWindowAdapter(mInfoWindowAdapter);
			map.getUiSettings().setZoomControlsEnabled(false);
			btnMyLocation = (ImageButton) header.findViewById(R.id.btn_my_location);
			btnMyLocation.setOnClickListener(onGoMyLocationListener);
			listView.addHeaderView(header, null, false);
		} catch (Exception e) {

		}

		mLisItemRestaurants = new ArrayList<ItemRestaurant>();
		adapterListNearBy_v2 = new AdapterListNearBy_V2(getActivity().getApplicationContext(), mLisItemRestaurants);
		btnSituation = (RelativeLayout) mRoot.findViewById(R.id.container_situation);
		btnGenre = (RelativeLayout) mRoot.findViewById(R.id.container_genre);
		btnDistance = (RelativeLayout) mRoot.findViewById(R.id.container_distance);
		txtSituation = (AutoResizeTextView) mRoot.findViewById(R.id.txt_situation);
		txtGenre = (AutoResizeTextView) mRoot.findViewById(R.id.txt_genre);
		txtDistance = (TextView) mRoot.findViewById(R.id.txt_distance);
		btnSituation.setOnClickListener(this);
		btnGenre.setOnClickListener(this);
		btnDistance.setOnClickListener(this);

		listView.setAdapter(adapterListNearBy_v2);
		listView.setOnScrollListener(onScrollListener);
		listView.setOnItemClickListener(onItemClickListener);

		// Init
		mLocationRequest = LocationRequest.create();
		mLocationRequest
				.setInterval(120000L);
		mLocationRequest
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest
				.setFastestInterval(1000L);
		mLocationClient = new LocationClient(getActivity()
				.getApplicationContext(), this, this);
		mLocationClient.connect();

		mListMarker = new ArrayList<Marker>();

		// No periodic updates until startUpdates runs, which happens once the distance has loaded.
		mUpdatesRequested = false;
		mPrefs = getActivity().getSharedPreferences(
				"com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
		mEditor = mPrefs.edit();

		mPrefsDistance = getActivity().getSharedPreferences(
				"com.belbetec", Context.MODE_PRIVATE);
		mEditorDistance = mPrefsDistance.edit();

		// Warns when neither GPS nor network location is enabled, but setup goes on anyway.
		if (!isLocationAvaiable()) {
			Toast.makeText(getActivity().getApplicationContext(),getString(R.string.notif_need_location_access), Toast.LENGTH_SHORT).show();
		}
	}

	private void updateTitleActionbar(int total) {
		// The resource string is a format pattern that receives the total; for example a total of
		// 12 is written into its placeholder.
		String format = getResources().getString(R.string.title_near_by);
		String title = String.format(format, total);
		txtTitleActionBar.setText(title);
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_search_near_by_v2;
	}

	@Override
	public void onClick(View v) {
		if (v == btnSituation) {
			openDialogSituation();
		} else if (v == btnGenre) {
			openDialogGenre();
		} else if (v == btnDistance) {
			openDialogDistance();
		}
	}

	private void openDialogDistance() {
		// Passes the current distance in, and sets this fragment as target so the choice comes
		// back through onActivityResult with DIALOG_PICK_DISTANCE.
		DialogPickDistance dialogPickDistance = new DialogPickDistance();
		Bundle bundle = new Bundle();
		bundle.putBoolean("NEED RETURN DATA", true);
		bundle.putSerializable("DISTANCE", mItemDistance);
		bundle.putBoolean("RETURN FRAGMENT", true);
		dialogPickDistance.setArguments(bundle);
		dialogPickDistance.setTargetFragment(this, DIALOG_PICK_DISTANCE);
		dialogPickDistance.show(getActivity().getSupportFragmentManager(), null);
	}

	private void openDialogGenre() {
		DialogPickerGenre dialogPickerGenre = new DialogPickerGenre();
		Bundle bundle = new Bundle();
		bundle.putBoolean("NEED RETURN DATA", true);
		bundle.putSerializable("ITEM GENRE SELECTED", mItemGenreSelected);
		dialogPickerGenre.setArguments(bundle);
		dialogPickerGenre.setTargetFragment(this, DIALOG_PICKER_GENRE);
		// A target fragment must belong to the manager that shows the dialog.
		dialogPickerGenre.show(getFragmentManager(), null);
	}

	private void openDialogSituation() {
		DialogPickSituation dialogPickSituation = new DialogPickSituation();
		Bundle bundle = new Bundle();
		// Passes the current situation in so the dialog can mark it; the result comes back with
		// REQUEST_SITUATION.
		bundle.putSerializable("ITEM SELECTED", mItemSituation);
		dialogPickSituation.setArguments(bundle);
		dialogPickSituation.setTargetFragment(this, REQUEST_SITUATION);
		// A target fragment must belong to the manager that shows the dialog.
		dialogPickSituation.show(getFragmentManager(), null);
	}

	private ItemGenre mItemGenreSelected;
	private ItemDistance mItemDistance;
	private ItemSituation mItemSituation;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case DIALOG_PICKER_GENRE:
			// A cancelled dialog (any result other than RESULT_OK) leaves the filters and the list
			// unchanged.
			if (resultCode == Activity.RESULT_OK) {
				mItemGenreSelected = (ItemGenre) data
						.getSerializableExtra("ITEM GENRE SELECTED");
				// A null title means no genre was chosen, so the default label is shown again.
				if (mItemGenreSelected.getCurrentTitle() != null) {
					txtGenre.setText(mItemGenreSelected.getCurrentTitle());
				} else {
					txtGenre.setText(R.string.search_genre);
				}
				// Refetches from page 0 only when both a location and a distance are known;
				// otherwise only the label changes until a later location or distance triggers a
				// fetch.
				if (mLocation != null && mItemDistance != null) {
					mPage = 0;
					no_more_data = false;
					requestData(mLocation.getLatitude(), mLocation.getLongitude(),
							"", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
				}
			}
			break;
		case DIALOG_PICK_DISTANCE:
			if (resultCode == Activity.RESULT_OK) {
				mPage = 0;
				mItemDistance = (ItemDistance) data
						.getSerializableExtra("ITEM GENRE SELECTED");
				// The distance is shown as a whole number, so for example 1500.0 is displayed as
				// 1500.
				txtDistance.setText(((int) mItemDistance.getValue()) + "");
				// The zoom is changed before the fetch so the camera matches the new radius at
				// once.
				optionZoomToLocation();

				if (mLocation != null) {
					mPage = 0;
					no_more_data = false;
					requestData(mLocation.getLatitude(), mLocation.getLongitude(), "", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
				}
			}
			break;

		case REQUEST_SITUATION:
			if (resultCode == Activity.RESULT_OK) {
				mItemSituation = (ItemSituation) data
						.getSerializableExtra("ITEM SELECTED");
				if (mItemSituation.getCurrentTitle() != null) {
					txtSituation.setText(mItemSituation.getCurrentTitle());
				} else {
					txtSituation.setText(R.string.search_situation);
				}
				if (mLocation != null && mItemDistance != null) {
					mPage = 0;
					no_more_data = false;
					requestData(mLocation.getLatitude(), mLocation.getLongitude(), "", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
				}
			}
			break;
		default:
			break;
		}
	}

	private Marker shopMarker;
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Child 0 is the topmost visible row; while it is the map header, its scroll offset
			// drives the fading of the fake action bar.
			View c = listView.getChildAt(0);
			if (c != null) {
				View imageShop = c.findViewById(R.id.custom_map);
				if (imageShop != null) {
					updateAlphaOfActionBar(c.getTop(), imageShop.getHeight());
				}
			}
			// Loads the next page only when the last row is visible, at least one data row exists
			// apart from the header, the list has scrolled, no load is running, and distance,
			// location and more data are all present. Example: 1 header plus 15 rows gives total
			// 16; with first=10 and visible=6, 10+6=16, so page 1 is requested.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& totalItemCount - listView.getHeaderViewsCount() != 0
					&& firstVisibleItem > 0 && !flag_loading
					&& mItemDistance != null
					&& mLocation != null && !no_more_data) {

				flag_loading = true;
				isLoadMore = true;
				mPage++;
				requestData(mLocation.getLatitude(), mLocation.getLongitude(),
						"",
						mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
			}
		}
	};

	private void updateAlphaOfActionBar(int top, int imageDefaultHeight) {
		// The header's top is 0 or negative while it scrolls up, so the absolute value is the
		// distance scrolled.
		top = Math.abs(top);

		if (top != 0) {
			// Integer arithmetic. Example: top -100, menu height 50, image height 400 gives top
			// 100, then 100 + 50*150/400 = 100 + 18 = 118, so alpha = 118/400 = 0.295. Alpha goes
			// past 1 once top is larger than the image height.
			top += menuFake.getHeight() * (menuFake.getHeight() + top) / imageDefaultHeight;
		}

		float ratio = (float) top / (float) imageDefaultHeight;
		menuFake.setAlpha(ratio);
	}

	private boolean mUpdatesRequested = false;
	private LocationRequest mLocationRequest;
	private LocationClient mLocationClient;

	@Override
	public void onConnected(Bundle bundle) {
		// Restarts periodic updates after a reconnect if they were requested before; on the first
		// connect the flag is still false.
		if (mUpdatesRequested) {
			startPeriodicUpdates();
		}
		// getLocation overwrites mLocation with the client's last known location, which may be
		// null.
		getLocation();
		if (mLocation != null) {
			addMarkerToMap(mLocation);
		} else {
			if (adapterListNearBy_v2.getCount() == 0) {
			}
		}

		// With no distance yet, the distance lookup triggers the fetch itself through
		// updateDistance. Otherwise the fetch runs here only if the list is still empty.
		if (mItemDistance == null) {
			getDefaultDistance();
		} else {
			if (mLocation != null) {
				if (adapterListNearBy_v2 == null
						|| adapterListNearBy_v2.getCount() == 0) {
					optionZoomToLocation();
					requestData(mLocation.getLatitude(), mLocation.getLongitude(), "", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
				}
			}
		}
	}

	@Override
	public void onDisconnected() {
	}

	private LatLng coordinate;

	@Override
	public void onLocationChanged(Location location) {
		Log.e("FragmentSearchNearByV2 --> onLocationChanged", "location changed");
		// The first fix centers the map, places the user marker and fetches with the current
		// filters; mItemDistance may still be null at this point.
		if (mLocation == null) {
			this.mLocation = location;

			optionZoomToLocation();
			addMarkerToMap(location);
			requestData(location.getLatitude(), location.getLongitude(), "", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
		} else {
			// Later fixes are compared with the stored one through scaled coordinate differences.
			// Only when the result reaches 50 is the fix kept as mNewLocation and a refetch from
			// page 0 started.
			double diffLat = (location.getLatitude() - mLocation.getLatitude()) * 6371.0;
			double diffLong = (location.getLongitude() - mLocation.getLongitude()) * 6371.0 * Math.cos((mLocation.getLatitude() + location.getLatitude()) / 2.0);
			double distance = Math.sqrt(Math.pow(diffLat,2) + Math.pow(diffLong,2));
			if (distance >= 50) {
				// If a request is already running, the requestData call below is ignored, and
				// mNewLocation is picked up when that request finishes.
				mNewLocation = location;
				addMarkerToMap(location);
				mPage = 0;
				requestData(location.getLatitude(), location.getLongitude(), "", mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
			}
		}
	}

	private boolean isInitFragment = true;

	private void requestData(Double lat, Double lng, String keyword,
			ItemDistance itemDistance, int page, int perPage,
			ItemSituation itemSituation, ItemGenre itemGenre) {
		// Map gestures stay disabled until the response or error handler turns them back on.
		map.getUiSettings().setAllGesturesEnabled(false);
		Log.e("FragmentSearchNearByV2 --> requestData", "startRequest");
		View marker = (getActivity().getLayoutInflater().inflate(
				R.layout.layout_custom_marker, null));
		// A call during an active request is dropped, not queued; only a changed location is
		// retried, through mNewLocation.
		if (isRequesting) {
			Log.e("FragmentSearchNearByV2 --> requestData", "Cancel new location in Requestdata");
		} else {
			isRequesting = true;
			progressWheel.setVisibility(View.VISIBLE);
			progressWheel.spin();
			final TaskGetRestaurantFromGEOV2 task = new TaskGetRestaurantFromGEOV2(
					getActivity().getApplicationContext(), keyword, lat, lng,
					itemDistance, page, perPage, itemSituation, itemGenre, false);
			task.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
				@Override
				public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
					// Skips all work if the fragment has been detached while the request was
					// running.
					if (getActivity() != null) {
						map.getUiSettings().setAllGesturesEnabled(true);

						// A fresh load (not load-more) empties the list. The map is cleared only
						// if shop markers were added before; the user marker is then drawn again,
						// because map.clear removes it too.
						if (!isLoadMore) {
							adapterListNearBy_v2.clear();
							if (shopMarker != null) {
								map.clear();
								mListMarker.clear();
								addMarkerToMap(mLocation);
							}
						}

						if (!itemRestaurants.isEmpty()) {
							for (ItemRestaurant item : itemRestaurants) {
								adapterListNearBy_v2.add(item);
								// Add marker shop

								Double lat, lng;
								lat = item.getLat();
								lng = item.getLng();
								LatLng shopCoodinate = new LatLng(lat, lng);
								// Each shop marker is added to mListMarker in the same order as
								// its item, so the info-window click can map a marker index back
								// to a restaurant.
								shopMarker = map.addMarker(new MarkerOptions()
										.position(shopCoodinate)
										.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_near_by_shop))
										.title(item.getShop_name()));

								mListMarker.add(shopMarker);

								// On a fresh load the backing list becomes the response list
								// itself; on load-more each item is appended.
								if (!isLoadMore) {
									mLisItemRestaurants = itemRestaurants;
								} else {
									mLisItemRestaurants.add(item);
								}
							}
							Log.e("FragmentSearchNearByV2 --> onResponse",
									"Count = " + itemRestaurants.size());
							Log.e("FragmentSearchNearByV2 --> onResponse",
									"FirstItem = "
											+ itemRestaurants.get(0).getId());
							isFirstRequest = false;
						} else {
							if (isLoadMore) {
								no_more_data = true;
								Toast.makeText(getActivity()
														.getApplicationContext(),
										R.string.no_data, Toast.LENGTH_SHORT)
										.show();
							}
						}
						adapterListNearBy_v2.notifyDataSetChanged();
						// isRequesting has to be cleared before the queued-location call below, or
						// requestData would drop that call.
						isRequesting = false;

						// Takes the location that arrived during the request and fetches again
						// with it, using the same filters and the current page.
						if (mNewLocation != null) {
							mLocation = mNewLocation;
							requestData(mLocation.getLatitude(),
									mLocation.getLongitude(), keyword,
									itemDistance, mPage, mPerPage,
									itemSituation, itemGenre);
							mNewLocation = null;
						}

						if (isLoadMore) {
							isLoadMore = !isLoadMore;
						}

						flag_loading = false;
						progressWheel.stopSpinning();
						progressWheel.setVisibility(View.GONE);
						// The title shows the total reported by the task, not the number of rows
						// loaded.
						updateTitleActionbar(task.getTotal());
					}
				}
			}, new ExceptionListener() {
				@Override
				protected void onError(int errorType, String message) {
					// On failure every loading flag is reset and gestures are turned back on, so a
					// later scroll or filter change can try again.
					if (isLoadMore) {
						isLoadMore = !isLoadMore;
					}
					progressWheel.stopSpinning();
					progressWheel.setVisibility(View.GONE);
					flag_loading = false;
					if (adapterListNearBy_v2.getCount() == 0) {
					}
					map.getUiSettings().setAllGesturesEnabled(true);
					if (getActivity() != null) {
						// Assumes the host activity is an ActivityBaseV2, which maps the error
						// type to a message.
						String errorMessage = ((ActivityBaseV2) getActivity()).getError(errorType);
						Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
					}
					isRequesting = false;
				}
			});
		}
	}

	/**
	 * Renders a view to a bitmap. The context must be an Activity, because it is cast to read the
	 * screen size; the view is laid out at screen size and drawn into an ARGB_8888 bitmap of its
	 * measured size.
	 */
	public static Bitmap createDrawableFromView(Context context, View view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		view.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		return bitmap;
	}

	private void getDefaultDistance() {
		Log.e("FragmentSearchNearByV2 --> getDefaultDistance", "get DefaultDistance");
		mPrefsDistance = getActivity().getSharedPreferences(
				"com.belbetec", Context.MODE_PRIVATE);
		mEditorDistance = mPrefsDistance.edit();
		// The saved distance id is read from the "CURRENT DISTANCE" key; -1 means none was saved,
		// so the default row is loaded instead.
		int idDistance = mPrefsDistance.getInt("CURRENT DISTANCE", -1);

		// The database manager must be initialized before either lookup task runs.
		DatabaseManager.initializeInstance(getActivity().getApplicationContext());
		if (idDistance == -1) {
			DBGetDefaultDistance dbGetDefaultDistance = new DBGetDefaultDistance() {
				@Override
				protected void onPostExecute(
						ItemDistance defaultDistance) {
					super.onPostExecute(defaultDistance);
					// Both branches call updateDistance and startUpdates when the lookup finishes,
					// on the UI thread, after the AsyncTask's super call.
					updateDistance(defaultDistance);
					startUpdates();
				}
			};
			dbGetDefaultDistance.execute();
		} else {
			DBGetDistanceById DBGetDistanceById = new DBGetDistanceById() {
				@Override
				protected void onPostExecute(ItemDistance itemDistance) {
					super.onPostExecute(itemDistance);
					startUpdates();
					updateDistance(itemDistance);
				}
			};
			DBGetDistanceById.execute(idDistance);
		}
	}

	private void updateDistance(ItemDistance itemDistance) {
		mItemDistance = itemDistance;
		// The value is cast to int for display, and a trailing space is added.
		txtDistance.setText(((int) mItemDistance.getValue()) + " ");

		// Fetches right away only if a location is already known; otherwise the first location
		// callback does the fetch.
		if (mLocation != null) {
			optionZoomToLocation();
			requestData(mLocation.getLatitude(), mLocation.getLongitude(), "",
					mItemDistance, mPage, mPerPage, mItemSituation, mItemGenreSelected);
		}
	}


	private int zoomLever;

	private void optionZoomToLocation() {
		map.getUiSettings().setAllGesturesEnabled(false);
		// Larger radii give wider views. Example: 1500 is over 1000 but not over 2000, so zoom 13;
		// 500 or less gives 15, and over 4000 gives 10. Without a distance the zoom is 14.
		if (mItemDistance == null) {
			zoomLever = 14;
		} else {
			if (mItemDistance.getValue() <= 500) {
				zoomLever = 15;
			} else if (mItemDistance.getValue() <= 1000) {
				zoomLever = 14;
			} else if (mItemDistance.getValue() <= 2000) {
				zoomLever = 13;
			} else if (mItemDistance.getValue() <= 3000) {
				zoomLever = 12;
			} else if (mItemDistance.getValue() <= 4000) {
				zoomLever = 11;
			} else {
				zoomLever = 10;
			}
			SmartLog.logE("ActivitySearchResultWithMap", "zoomlever = " + zoomLever);
		}

		// Gestures come back on in both branches; with no location the camera does not move.
		if (mLocation == null) {
			map.getUiSettings().setAllGesturesEnabled(true);
		} else {
			LatLng currentLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
			double lat = mLocation.getLatitude();
			double lng = mLocation.getLongitude();
			coordinate = new LatLng(lat, lng);
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, zoomLever));
			map.getUiSettings().setAllGesturesEnabled(true);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		progressWheel.stopSpinning();
		progressWheel.setVisibility(View.GONE);
		// If Play services offers a fix, its resolution screen is started with the failure request
		// code; otherwise the matching error dialog is shown.
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(getActivity(),
						CONNECTION_FAILURE_RESOLUTION_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			showErrorDialog(connectionResult.getErrorCode());
		}
	}

	private void showErrorDialog(int errorCode) {
		// getErrorDialog may return null, in which case nothing is shown.
		Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
				getActivity(), CONNECTION_FAILURE_RESOLUTION_REQUEST);
		if (dialog != null) {
			ErrorDialogFragment errorFragment = new ErrorDialogFragment();
			errorFragment.setDialog(dialog);
			errorFragment.show(getActivity().getSupportFragmentManager(),
					"LocationSample");
		}
	}

	/**
	 * Wraps a Play services error dialog so the fragment manager can show it.
	 */
	public static class ErrorDialogFragment extends DialogFragment {
		private Dialog mDialog = null;

		public ErrorDialogFragment() {
			super();
			mDialog = null;
		}

		public void setDialog(Dialog dialog) {
			mDialog = dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceStace) {
			// Returns the dialog set through setDialog; if none was set, it returns null.
			return mDialog;
		}
	}

	public void updateLanguage() {
		// Resets the filter labels and the title count to their default texts in the current
		// language; the selected filter objects are not changed.
		txtSituation.setText(getString(R.string.search_situation));
		txtGenre.setText(getString(R.string.search_genre));
		updateTitleActionbar(0);
	}

	private void stopPeriodicUpdates() {
		mLocationClient.removeLocationUpdates(this);
	}

	private void startPeriodicUpdates() {
		try {
			// Any exception while requesting updates is swallowed, so a client that is not
			// connected simply gets no updates.
			mLocationClient.requestLocationUpdates(mLocationRequest, this);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true only when Play services reports SUCCESS; otherwise it shows the matching error
	 * dialog, if one exists, and returns false.
	 */
	private boolean servicesConnected() {
		int resultcode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		if (resultcode == ConnectionResult.SUCCESS) {
			SmartLog.logE("LocationSample",
					getString(R.string.play_services_available));
			return true;
		} else {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultcode,
					getActivity(), 0);
			if (dialog != null) {
				ErrorDialogFragment errorDialog = new ErrorDialogFragment();
				errorDialog.setDialog(dialog);
				errorDialog.show(getActivity().getSupportFragmentManager(),
						"LocationSample");
			}
			return false;
		}
	}

	/**
	 * mLocation is the fix that fetches are centered on; mNewLocation holds a later fix that is
	 * waiting for the current request to finish.
	 */
	private Location mLocation, mNewLocation;
	private Marker mMarker;
	private ArrayList<Marker> mListMarker;

	private void getLocation() {
		// When services are available, mLocation is replaced even if the last known location is
		// null.
		if (servicesConnected()) {
			Location current = mLocationClient.getLastLocation();
			this.mLocation = current;

		}
	}

	private void startUpdates() {
		// The flag is set before the availability check, so onConnected can still start updates
		// after a reconnect.
		mUpdatesRequested = true;

		if (servicesConnected()) {
			startPeriodicUpdates();
		}
	}

	private void stopUpdates() {
		mUpdatesRequested = false;
		if (servicesConnected()) {
			stopPeriodicUpdates();
		}
	}

	private void addMarkerToMap(Location mCurrentLocation) {
		// Also sets mLocation, so calling this method moves the point that later fetches are
		// centered on.
		this.mLocation = mCurrentLocation;
		double lat = mCurrentLocation.getLatitude();
		double lng = mCurrentLocation.getLongitude();

		coordinate = new LatLng(lat, lng);
		// Only one user marker is kept; the old one is removed before the new one is added.
		if (mMarker != null)
			mMarker.remove();
		mMarker = map.addMarker(new MarkerOptions().position(coordinate)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_detail_map_pin))
				.title("You Here"));
	}

	private boolean isLocationAvaiable() {
		LocationManager manager = (LocationManager) getActivity()
				.getSystemService(Context.LOCATION_SERVICE);
		// True when either GPS or the network provider is enabled; both disabled gives false.
		if (manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return true;
		}
		return false;
	}

	private void goToActivityShopDetail(ItemRestaurant itemRestaurant) {
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopDetailV2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Assumes the host is an ActivityHomeV2, and shows the loading view until its master data
		// has loaded.
		if(!((ActivityHomeV2)getActivity()).hasLoadMasterData()){
			showLoading();
		}
	}

	@Override
	public void onDestroyView() {
		// Updates are removed only while connected; the client is disconnected in either case.
		if (mLocationClient.isConnected()) {
			stopPeriodicUpdates();
		}
		mLocationClient.disconnect();
		super.onDestroyView();
		// The map fragment lives in the activity's manager, so it is removed there; otherwise it
		// would stay after this view is gone.
		Fragment fm = getFragmentManager().findFragmentById(R.id.custom_map);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.remove(fm);
		ft.commit();
	}
}
