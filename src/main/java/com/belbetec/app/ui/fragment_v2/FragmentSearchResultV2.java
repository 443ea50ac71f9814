/*
 * Shows a paged list of restaurant search results and lets the user bookmark, unbookmark or open
 * each one. The query text and the optional genre, situation and ward filters come from the
 * fragment arguments. initVariable reads the arguments and requests the first page; each
 * successful response appends rows, advances the page, updates the title total and attaches the
 * scroll listener that fetches later pages. Bookmark toggles are applied to the item before the
 * network call and reverted if it fails. Unbookmarking first goes through a confirmation dialog
 * whose result arrives in onActivityResult, which finds the row through the shared position field.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterListSearchResult_V2;
import com.belbetec.app.dialog.DialogConfirm;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.network_v2.TaskBookmarkRestaurant_v2V2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskSearchByText_V2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.views.OpenSanTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentSearchResultV2 extends FragmentBaseV2 {

	/**
	 * Page size sent with every search request; mPerPage is always set to this value.
	 */
	private static final int DEFAULT_PER_PAGE = 25;

	/**
	 * Argument keys read in initVariable; FRAGMENT decides what the back button does, and PAGE
	 * gives the starting page, defaulting to 0.
	 */
	public static final String SEARCH_STRING = "ITEM SEARCH STRING";
	public static final String ITEM_GENRE = "ITEM GENRE";
	public static final String ITEM_SITUATION = "ITEM SITUATION";
	public static final String ITEM_WARD = "ITEM WARD";
	public static final String FRAGMENT = "FRAGMENT";
	public static final String PAGE = "PAGE";
	/**
	 * These request codes let onActivityResult tell shop detail results apart from confirmation
	 * dialog results.
	 */
	private static final int ACTIVITY_SHOP_DETAIL = 2;
	private static final int DIALOG_CONFIRM = 1;

	private TaskSearchByText_V2 taskSearch;
	private ProgressWheel progressWheel;
	private AdapterListSearchResult_V2 adapterListSearchResult_v2;
	private ArrayList<ItemRestaurant> itemRestaurants;
	private ItemRestaurant itemRestaurant;
	private ListView listView;
	private int mPage;
	private int mPerPage;
	private ImageButton btnBack;
	private OpenSanTextView txtTitleActionBar;
	private String txtSearch;
	private ItemGenre mItemGenreSelected;
	private ItemSituation mItemSituation;
	private ItemWard mItemWardSelected;
	/**
	 * Set once a page comes back empty, which stops scroll-triggered loads until updateLanguage
	 * clears it.
	 */
	private boolean no_more_data = false;
	/**
	 * True while a scroll-triggered request is in flight; it blocks duplicate loads and makes
	 * requestData show the progress wheel instead of the full loading view.
	 */
	private boolean flag_loadmore;
	private boolean isCloseFragment;
	private Bundle bundle;

	/**
	 * initVariable reads the arguments without a null check, so a bundle must be passed here.
	 */
	public static Fragment newInstance(Bundle bundle) {
		FragmentSearchResultV2 controlFragmentChild = new FragmentSearchResultV2();
		controlFragmentChild.setArguments(bundle);
		return controlFragmentChild;
	}

	@Override
	protected void initViews(View mRoot, Bundle savedInstanceState) {
		listView = (ListView) mRoot.findViewById(R.id.list_view_search_result);
		itemRestaurants = new ArrayList<ItemRestaurant>();
		adapterListSearchResult_v2 = new AdapterListSearchResult_V2(
				getActivity().getApplicationContext(), itemRestaurants);
		adapterListSearchResult_v2
				.setOnBookmarkClickListener(mOnBookmarkClickListener);
		btnBack = (ImageButton) mRoot.findViewById(R.id.btn_back);
		progressWheel = (ProgressWheel) mRoot
				.findViewById(R.id.progress_wheel);
		txtTitleActionBar = (OpenSanTextView) mRoot
				.findViewById(R.id.txt_title_action_bar);
		listView.setAdapter(adapterListSearchResult_v2);
		listView.setOnItemClickListener(onItemClickListener);
		// The title shows zero results until the first response reports the real total.
		updateTitleActionBar(0);
	}

	@Override
	protected void initVariable(View mRoot, Bundle savedInstanceState) {
		// btnBack is dereferenced below, so initViews must already have assigned it.
		bundle = getArguments();
		txtSearch = bundle.getString(FragmentSearchResultV2.SEARCH_STRING);
		mItemGenreSelected = (ItemGenre) bundle
				.getSerializable(FragmentSearchResultV2.ITEM_GENRE);
		mItemSituation = (ItemSituation) bundle
				.getSerializable(FragmentSearchResultV2.ITEM_SITUATION);
		mItemWardSelected = (ItemWard) bundle
				.getSerializable(FragmentSearchResultV2.ITEM_WARD);
		mPage = bundle.getInt(FragmentSearchResultV2.PAGE, 0);
		mPerPage = DEFAULT_PER_PAGE;
		isCloseFragment = bundle.getBoolean(FragmentSearchResultV2.FRAGMENT);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the fragment is hosted in the search container, back returns to the search
				// screen instead of closing the activity.
				if (isCloseFragment) {
					((FragmentSearchContainerV2) getParentFragment())
							.showSearchScreen();
				} else {
					getActivity().finish();
				}
			}
		});
		// The scroll listener is attached only when this first request completes, so no paging can
		// start before then.
		requestData();
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_search_result_v2;
	}

	private View.OnClickListener mOnBookmarkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!((ActivityBaseV2) getActivity()).checkAuthorization()) {
				((ActivityBaseV2) getActivity()).gotoActivityLogin();
			} else {
				// The row's tag holds its index; it is kept in a field because the dialog result
				// arrives later in onActivityResult, which has no other way to know the row.
				position = (Integer) v.getTag();
				if (((ItemRestaurant) adapterListSearchResult_v2
						.getItem(position)).isIs_bookmarked()) {
					DialogConfirm dialogConfirm = new DialogConfirm();
					Bundle bundle = new Bundle();
					bundle.putString(
							"TITLE",
							getString(R.string.confirm_un_bookmark_title));
					bundle.putString(
							"CONTENT",
							getString(R.string.confirm_un_bookmark_content));
					bundle.putBoolean("RETURN TO FRAGMENT", true);
					dialogConfirm.setArguments(bundle);
					dialogConfirm.setTargetFragment(
							FragmentSearchResultV2.this, DIALOG_CONFIRM);
					dialogConfirm.show(getFragmentManager(),
							"DialogConfirm");

				} else {

					((ItemRestaurant) adapterListSearchResult_v2
							.getItem(position)).updateBookmark();
					// The item is toggled first, so requestBookmark sends and labels the new
					// state; its error handler toggles it back.
					requestBookmark(position,
							(ItemRestaurant) adapterListSearchResult_v2
									.getItem(position));

				}
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped item goes to the detail screen under "ITEM RESTAURANT", the same key read
			// back from its result.
			itemRestaurant = (ItemRestaurant) adapterListSearchResult_v2
					.getItem(position);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable(
					"ITEM RESTAURANT",
					itemRestaurant);
			Intent intent = new Intent(getActivity().getApplicationContext(),
					ActivityShopDetailV2.class);
			intent.putExtras(bundle2);
			startActivityForResult(intent, ACTIVITY_SHOP_DETAIL);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case DIALOG_CONFIRM:
				if(resultCode == Activity.RESULT_OK){
					// The user confirmed the unbookmark, so this toggles the item and sends it, as
					// in the direct bookmark path.
					adapterListSearchResult_v2.getItem(position).updateBookmark();
					requestBookmark(position, adapterListSearchResult_v2.getItem(position));
				}
				break;
			case ACTIVITY_SHOP_DETAIL:
				if (resultCode == Activity.RESULT_OK) {
					// Rows are matched by id, and only the first match takes the detail screen's
					// bookmark flag before the list is redrawn.
					ItemRestaurant itemResult = (ItemRestaurant)data.getSerializableExtra("ITEM RESTAURANT");
					int n = itemRestaurants.size();
					for (int i = 0; i < n; i++) {
						if (itemRestaurants.get(i).getId() == itemResult.getId()) {
							itemRestaurants.get(i).setBookmarked(itemResult.isIs_bookmarked());
							adapterListSearchResult_v2.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
			default:
				break;
		}
	}

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// load the next page once the end of the list is reached
			if ((firstVisibleItem + visibleItemCount) == totalItemCount
					&& totalItemCount != 0) {
				// The list must be scrolled past its first row, so a first page short enough to
				// fit on screen never triggers a load; for example, 5 rows all visible from index
				// 0 give firstVisibleItem 0.
				if (firstVisibleItem > 0) {
					if (flag_loadmore) {
						return;
					}
					if (!no_more_data) {
						flag_loadmore = true;
						progressWheel.setVisibility(View.VISIBLE);
						progressWheel.spin();
						requestData();
					}
				}
			}
		}
	};

	private void requestData() {
		// During a load-more only the progress wheel is shown, not the full loading view.
		if (!flag_loadmore) {
			showLoading();
		}
		// Only the text, ward, genre, situation and page vary; prefecture, open time and both
		// budgets are passed as freshly constructed items.
		taskSearch = new TaskSearchByText_V2(
				getActivity().getApplicationContext(), txtSearch,
				new ItemPrefecture(), mItemWardSelected, mItemGenreSelected,
				mItemSituation, new ItemOpenTime(), false, new ItemBudget(),
				new ItemBudget(), mPage, mPerPage, 1, false);
		taskSearch.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
				// A non-empty page is appended and mPage advances, so starting from 0, two
				// non-empty responses leave mPage at 2 for the next request. An empty page marks
				// the end of the data.
				if (!itemRestaurants.isEmpty()) {
					for (ItemRestaurant item : itemRestaurants) {
						adapterListSearchResult_v2.add(item);
					}
					adapterListSearchResult_v2.notifyDataSetChanged();
					mPage++;
				} else {
					no_more_data = true;
					if (getActivity() != null) {
						Toast.makeText(getActivity().getApplicationContext(),
								R.string.no_data, Toast.LENGTH_SHORT).show();
					}
				}
				// The wheel was started only by the scroll listener, so it is stopped only when
				// this was a load-more.
				if (flag_loadmore) {
					progressWheel.stopSpinning();
					progressWheel.setVisibility(View.INVISIBLE);
				}
				// The loading view, flag reset, listener attach and title update happen only while
				// the fragment is attached to an activity.
				if (getActivity() != null) {
					if (((ActivityBaseV2) getActivity()).isShowLoading()) {
						disMissLoading();
					}
					flag_loadmore = false;
					listView.setOnScrollListener(mOnScrollListener);
					updateTitleActionBar(taskSearch.getTotal());
					taskSearch.destroy();
				}
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				if (getActivity() != null) {
					disMissLoading();
					Toast.makeText(getActivity().getApplicationContext(),
							R.string.no_data, Toast.LENGTH_SHORT).show();
				}
				// mPage is unchanged after a failure, so scrolling to the end again retries the
				// same page.
				flag_loadmore = false;
				listView.setOnScrollListener(mOnScrollListener);
				taskSearch.destroy();
			}
		});
	}

	/**
	 * 
	 * @param total
	 */
	private void updateTitleActionBar(int total) {
		// The localized format string receives the total as its single argument.
		String format = getResources().getString(R.string.search_result);
		String title = String.format(format, total);
		txtTitleActionBar.setText(title);
	}

	/**
	 * Shared by the bookmark click and the confirmation dialog result; it stays null until the
	 * first bookmark tap.
	 */
	private Integer position;

	/**
	 * 
	 * @param position
	 * @param itemRestaurant
	 */
	private void requestBookmark(final int position,
			final ItemRestaurant itemRestaurant) {

		// The item has already been toggled, so a bookmarked state here means this request adds a
		// bookmark.
		if (itemRestaurant.isIs_bookmarked()) {
			showLoading(getString(R.string.loading_bookmark));
		} else {
			showLoading(getString(R.string.loading_unbookmark));
		}
		final TaskBookmarkRestaurant_v2V2 taskBookMarkShop = new TaskBookmarkRestaurant_v2V2(
				getActivity().getApplicationContext(), itemRestaurant);
		taskBookMarkShop.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean result) {
				adapterListSearchResult_v2.notifyDataSetChanged();
				disMissLoading();

				// The toast reflects the state after the toggle, that is, the state that was sent.
				if (!itemRestaurant.isIs_bookmarked()) {
					Toast.makeText(
							getActivity().getApplicationContext(),
							getString(R.string.notif_unbookmark_successful),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							getActivity().getApplicationContext(),
							getString(R.string.notif_bookmark_successful),
							Toast.LENGTH_SHORT).show();
				}
				taskBookMarkShop.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				disMissLoading();
				// revert the bookmark state that was toggled before the request
				((ItemRestaurant) adapterListSearchResult_v2
						.getItem(position)).updateBookmark();
				adapterListSearchResult_v2.notifyDataSetChanged();
				FragmentBaseV2.showToastExceptionVolleyError(getActivity().getApplicationContext(), errorCode, errorMessage);
				taskBookMarkShop.destroy();
			}
		});
	}

	/**
	 * Cancels the pending search, clears the rows, resets the page to its argument value and the
	 * end-of-data flag, then fetches again from the start; the response sets the title once more
	 * when it arrives.
	 */
	public void updateLanguage() {
		taskSearch.cancelRequest();
		taskSearch.destroy();
		adapterListSearchResult_v2.clear();
		adapterListSearchResult_v2.notifyDataSetChanged();
		mPage = bundle.getInt(FragmentSearchResultV2.PAGE, 0);
		no_more_data = false;
		requestData();
		updateTitleActionBar(taskSearch.getTotal());
	}
}
