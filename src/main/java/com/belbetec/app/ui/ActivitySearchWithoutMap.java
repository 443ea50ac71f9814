/*
 * Shows paged shop search results in one list: initVariables reads the filters from the Intent and
 * asks for the first page. Each response appends its rows, advances mPage, updates mHasMore from
 * the server's total and shows that total in the title. The scroll listener asks for the next page
 * when the last row comes into view, while mIsLoading and mHasMore keep to one request at a time
 * and stop when done. Bookmark taps update the row in place.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterRestaurant;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.TaskBase;
import com.belbetec.app.network.TaskBookmarkRestaurant;
import com.belbetec.app.network.TaskGetRelatedShop;
import com.belbetec.app.network.TaskSearchByText;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Results of the quick and the advance search (TaskSearchByText) as a list, page by page from
 * "PAGE", or the shops whose ids "SHOP RELATED" lists (TaskGetRelatedShop). The filters come in
 * the Intent ("KEYWORD", "PREFECTURE_ITEM",
 * "WARD ITEM", "GENRE ITEM", "ITEM SITUATION", "OPENTIME_ITEM", "BUDGET FROM ITEM",
 * "BUDGET TO ITEM", "IS COUPON", "IS QUICK SEARCH"); a missing filter is sent as id 0.
 */
public class ActivitySearchWithoutMap extends ActivityMenuBase {

	private static final int PER_PAGE = 20;

	private ArrayList<ItemRestaurant> mListRestaurant;
	private AdapterRestaurant mAdapterRestaurant;
	private ListView mListView;
	private TextView mTextNoData;

	private String mKeyword;
	private String mShopRelated;
	private ItemPrefecture mItemPrefecture;
	private ItemWard mItemWard;
	private ItemGenre mItemGenre;
	private ItemSituation mItemSituation;
	private ItemOpenTime mItemOpenTime;
	private ItemBudget mItemBudgetFrom;
	private ItemBudget mItemBudgetTo;
	private boolean mIsCoupon;
	private int mSearchType;
	/**
	 * Next page to request; it grows by one only after a successful response.
	 */
	private int mPage;
	/**
	 * True from search until its response or error, so scrolling cannot start a second request
	 * meanwhile.
	 */
	private boolean mIsLoading;
	/**
	 * Starts true so the first scroll to the end can load; becomes false once a page is empty or
	 * the list reaches the server's total.
	 */
	private boolean mHasMore = true;

	@Override
	protected int getMenuIndex() {
		return ActivityMenuBase.NONE_NAVIGATION;
	}

	@Override
	protected String getTitleActionBar() {
		// Shows a total of 0 until the first response sets the real one.
		return String.format(getString(R.string.search_result), 0);
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		getLayoutInflater().inflate(R.layout.fragment_bookmark, mFrameContent, true);
		mTextNoData = (TextView) mFrameContent.findViewById(R.id.txt_no_data);
		// Hidden until a response shows whether the list is empty.
		mTextNoData.setVisibility(View.GONE);
		mListView = (ListView) mFrameContent.findViewById(R.id.list_bookmark);

		mListRestaurant = new ArrayList<>();
		mAdapterRestaurant = new AdapterRestaurant(getApplicationContext(), mListRestaurant);
		mAdapterRestaurant.setOnItemBookmarkClickListener(onBookmarkClickListener);
		mListView.setAdapter(mAdapterRestaurant);
		mListView.setOnItemClickListener(onItemClickListener);
		mListView.setOnScrollListener(onScrollListener);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mShopRelated = intent.getStringExtra("SHOP RELATED");
		mKeyword = intent.getStringExtra("KEYWORD");
		// Null-safe defaults: the search task gets an empty keyword and empty filter items instead
		// of null.
		if (mKeyword == null)
			mKeyword = "";
		mItemPrefecture = (ItemPrefecture) intent.getSerializableExtra("PREFECTURE_ITEM");
		if (mItemPrefecture == null)
			mItemPrefecture = new ItemPrefecture();
		mItemWard = (ItemWard) intent.getSerializableExtra("WARD ITEM");
		if (mItemWard == null)
			mItemWard = new ItemWard();
		mItemGenre = (ItemGenre) intent.getSerializableExtra("GENRE ITEM");
		if (mItemGenre == null)
			mItemGenre = new ItemGenre();
		mItemSituation = (ItemSituation) intent.getSerializableExtra("ITEM SITUATION");
		if (mItemSituation == null)
			mItemSituation = new ItemSituation();
		mItemOpenTime = (ItemOpenTime) intent.getSerializableExtra("OPENTIME_ITEM");
		if (mItemOpenTime == null)
			mItemOpenTime = new ItemOpenTime();
		mItemBudgetFrom = (ItemBudget) intent.getSerializableExtra("BUDGET FROM ITEM");
		if (mItemBudgetFrom == null)
			mItemBudgetFrom = new ItemBudget();
		mItemBudgetTo = (ItemBudget) intent.getSerializableExtra("BUDGET TO ITEM");
		if (mItemBudgetTo == null)
			mItemBudgetTo = new ItemBudget();
		mIsCoupon = intent.getBooleanExtra("IS COUPON", false);
		mSearchType = intent.getBooleanExtra("IS QUICK SEARCH", false) ? TaskSearchByText.QUICK_SEARCH : TaskSearchByText.ADVANCE_SEARCH;
		mPage = intent.getIntExtra("PAGE", 0);
		// The first page is asked for at once; later pages come from the scroll listener.
		search();
	}

	/**
	 * Asks for the page mPage (of the related shops' ids, when given); an empty page, or the
	 * server's total reached, ends the paging.
	 */
	private void search() {
		mIsLoading = true;
		showLoading();
		// When "SHOP RELATED" is present the related-shop task is used, and the keyword and
		// filters are not sent.
		final TaskBase<ArrayList<ItemRestaurant>> task = mShopRelated != null
				? new TaskGetRelatedShop(getApplicationContext(), mShopRelated, mPage, PER_PAGE)
				: new TaskSearchByText(getApplicationContext(), mKeyword, mItemPrefecture, mItemWard,
				mItemGenre, mItemSituation, mItemOpenTime, mIsCoupon, mItemBudgetFrom, mItemBudgetTo, mPage, PER_PAGE, mSearchType);
		task.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
				disMissLoading();
				mIsLoading = false;
				mListRestaurant.addAll(itemRestaurants);
				mAdapterRestaurant.notifyDataSetChanged();
				// The total is read from the task object that made this request; the two task
				// types each have their own getTotal.
				int total = task instanceof TaskGetRelatedShop ? ((TaskGetRelatedShop) task).getTotal() : ((TaskSearchByText) task).getTotal();
				// Example with total 45 and 20 rows a page: after pages 0 and 1 the list has 40 <
				// 45, so paging goes on; page 2 adds 5, 45 is not < 45, and paging stops. An empty
				// page stops it even below the total.
				mHasMore = !itemRestaurants.isEmpty() && mListRestaurant.size() < total;
				mPage++;
				setTitleActionBar(String.format(getString(R.string.search_result), total));
				mTextNoData.setVisibility(mListRestaurant.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				disMissLoading();
				// mPage and mHasMore stay unchanged, so the next scroll to the end asks for the
				// same page again.
				mIsLoading = false;
				showNotificationError(getError(errorCode));
			}
		});
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires when the last row is visible: with 20 rows, first visible 12 and 8 visible
			// gives 20 >= 20. totalItemCount > 0 keeps an empty list from starting loads.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mHasMore && !mIsLoading) {
				search();
			}
		}
	};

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
			// The tag must hold the row position as an Integer.
			final ItemRestaurant itemRestaurant = mListRestaurant.get((Integer) v.getTag());
			TaskBookmarkRestaurant task = new TaskBookmarkRestaurant(getApplicationContext(), itemRestaurant);
			task.request(new Response.Listener<Boolean>() {
				@Override
				public void onResponse(Boolean aBoolean) {
					// After updateBookmark, isIs_bookmarked picks which toast shows.
					itemRestaurant.updateBookmark();
					mAdapterRestaurant.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(), itemRestaurant.isIs_bookmarked()
							? R.string.notif_bookmark_successful : R.string.notif_unbookmark_successful, Toast.LENGTH_SHORT).show();
				}
			}, new ExceptionListener() {
				@Override
				protected void onError(int errorCode, String errorMessage) {
					// The item is unchanged, so a bookmarked item means removing the bookmark
					// failed.
					Toast.makeText(getApplicationContext(), itemRestaurant.isIs_bookmarked()
							? R.string.notif_unbookmark_unsuccessful : R.string.notif_bookmark_unsuccessful, Toast.LENGTH_SHORT).show();
				}
			});
		}
	};
}
