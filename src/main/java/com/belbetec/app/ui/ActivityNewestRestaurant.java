/*
 * Shows restaurants in a list backed by mListRestaurant: initVariables fills it from the Intent or
 * from one server page, and fillData appends and refreshes. Bookmark taps call requestBookmark,
 * which updates the row on success and records it as this activity's result so the caller can
 * patch its own copy. List taps open ActivityShopDetails with the row's item.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRestaurant;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskBookmarkRestaurant;
import com.belbetec.app.network.TaskGetConcernShop;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * All the newest restaurants: the list the caller passes under "LIST RESTAURANT", or the first
 * page from the server. A row opens the shop; its bookmark icon adds or removes the bookmark, and
 * the changed row goes back to the caller ("DATA": "POSITION", "RESTAURANT").
 */
public class ActivityNewestRestaurant extends ActivityMenuBase {

	public static final String LIST_RESTAURANT = "LIST RESTAURANT";
	/**
	 * Only page 0 of this size is requested; no further pages are loaded.
	 */
	private static final int PER_PAGE = 20;

	/**
	 * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
	 * the rows.
	 */
	private ArrayList<ItemRestaurant> mListRestaurant;
	private AdapterRestaurant mAdapterRestaurant;
	private TextView mTextNoData;

	@Override
	protected int getMenuIndex() {
		return ActivityMenuBase.NONE_NAVIGATION;
	}

	@Override
	protected String getTitleActionBar() {
		return getString(R.string.features_newest);
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		getLayoutInflater().inflate(R.layout.fragment_bookmark, mFrameContent, true);
		mTextNoData = (TextView) mFrameContent.findViewById(R.id.txt_no_data);
		ListView listView = (ListView) mFrameContent.findViewById(R.id.list_bookmark);

		mListRestaurant = new ArrayList<>();
		mAdapterRestaurant = new AdapterRestaurant(getApplicationContext(), mListRestaurant);
		mAdapterRestaurant.setOnItemBookmarkClickListener(onBookmarkClickListener);
		listView.setAdapter(mAdapterRestaurant);
		listView.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		ArrayList<ItemRestaurant> data = null;
		if (getIntent().hasExtra(LIST_RESTAURANT)) {
			// Unchecked cast: the extra must be an ArrayList of ItemRestaurant.
			data = (ArrayList<ItemRestaurant>) getIntent().getSerializableExtra(LIST_RESTAURANT);
		}
		// fillData uses the adapter and the no-data view, so initViews must have run before this.
		if (data != null) {
			fillData(data);
		} else {
			loadData();
		}
	}

	private void loadData() {
		showLoading();
		TaskGetConcernShop task = new TaskGetConcernShop(getApplicationContext(), 0, PER_PAGE);
		task.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
				disMissLoading();
				fillData(itemRestaurants);
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				disMissLoading();
				showNotificationError(getError(errorCode));
			}
		});
	}

	private void fillData(ArrayList<ItemRestaurant> data) {
		// Appends rather than replaces; when the list stays empty the no-data text shows.
		mListRestaurant.addAll(data);
		mAdapterRestaurant.notifyDataSetChanged();
		mTextNoData.setVisibility(mListRestaurant.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getApplicationContext(), ActivityShopDetails.class);
			intent.putExtra(ActivityShopDetails.ITEM_RESTAURANT, (ItemRestaurant) parent.getItemAtPosition(position));
			startActivity(intent);
		}
	};

	private View.OnClickListener onBookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The adapter must tag each bookmark icon with its row position as an Integer.
			requestBookmark((Integer) v.getTag());
		}
	};

	private void requestBookmark(final int position) {
		// Captured before the request, so both callbacks update and report this same item object.
		final ItemRestaurant itemRestaurant = mListRestaurant.get(position);
		showLoading();
		TaskBookmarkRestaurant task = new TaskBookmarkRestaurant(getApplicationContext(), itemRestaurant);
		task.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean aBoolean) {
				disMissLoading();
				// After updateBookmark, isIs_bookmarked decides the toast: true shows the bookmark
				// message, false the unbookmark one.
				itemRestaurant.updateBookmark();
				mAdapterRestaurant.notifyDataSetChanged();
				Toast.makeText(getApplicationContext(), itemRestaurant.isIs_bookmarked()
						? R.string.notif_bookmark_successful : R.string.notif_unbookmark_successful, Toast.LENGTH_SHORT).show();

				Bundle bundle = new Bundle();
				bundle.putInt("POSITION", position);
				bundle.putSerializable("RESTAURANT", itemRestaurant);
				Intent data = new Intent();
				data.putExtra("DATA", bundle);
				// Each success replaces the previous result, so after several changes only the
				// last row's position and item reach the caller.
				setResult(RESULT_OK, data);
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				disMissLoading();
				// The item was not updated, so its flag still shows the state before the tap: a
				// bookmarked item means removing the bookmark failed.
				Toast.makeText(getApplicationContext(), itemRestaurant.isIs_bookmarked()
						? R.string.notif_unbookmark_unsuccessful : R.string.notif_bookmark_unsuccessful, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
