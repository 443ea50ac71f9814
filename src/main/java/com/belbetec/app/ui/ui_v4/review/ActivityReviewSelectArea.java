/*
 * Lets the user pick one restaurant from a paged result list and hands it back to the calling
 * activity as a RESULT_OK intent extra. On start it loads the saved or default search distance
 * from the database, then connects a LocationClient, waits for one location fix and asks the
 * server for restaurants near it; the search button or the keyboard's Done action runs a text
 * search instead. Each successful request appends its page to the adapter and advances mPage. The
 * list gets its scroll listener only once a response has come back, and that listener fetches the
 * next page of whichever search ran last. flag_loadmore, no_more_data, mPage and mSearchType are
 * shared by all request paths and are reset together in onClick before a new search.
 */
package com.belbetec.app.ui.ui_v4.review;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.v4.AdapterListSearchArea;
import com.belbetec.app.database.DBGetDefaultDistance;
import com.belbetec.app.database.DBGetDistanceById;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.TaskGetListShop;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.network.network_v2.TaskGetRestaurantFromGEOV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskSearchByText_V2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.OpenSanEditText;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Chọn nhà hàng và trả lại kết quả cho Activity gọi. Danh sách lấy theo các cách :
 * + Kết quả tìm kiếm từ search bar (Search By Text)
 * + Kết quả tìm kiếm từ vị trí hiện tại (Lấy theo GPS location)
 */
public class ActivityReviewSelectArea extends ActivityBaseV2 implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Key under which initDataForResult puts the chosen ItemRestaurant into the result intent; a
     * caller reading the result must use the same key.
     */
    public static final String EXTRA_ITEM_SHOP = "item_shop";
    /**
     * mPage is the next page to request, starting at 0 and raised by one after each non-empty
     * response; mPerPage is the page size, set back to 25 whenever a new search starts.
     */
    private int mPage = 0, mPerPage = 25;

    /**
     * Values stored in mSearchType so the scroll listener knows which request to repeat for the
     * next page; only the location value has its own branch there, and any other value leads to a
     * text search.
     */
    public static final int KEY_SEARCH_FROM_TEXT = 100;
    public static final int KEY_SEARCH_FROM_LOCATION = 101;
    public static final int KEY_SEARCH_FROM_DEFULT = 102;

    private Button btnCancel;

    /**
     * True while a next-page request started by scrolling is in flight; it keeps a second page
     * request from starting, makes the request skip showLoading, and makes the callbacks stop the
     * small progressWheel.
     */
    private boolean flag_loadmore;
    /**
     * Set once a response comes back empty, so reaching the end of the list stops asking for pages
     * until onClick clears it for a new search.
     */
    private boolean no_more_data = false;

    //UI
    private ProgressWheel progressWheel;
    private ListView listView;

    //Param
    private OpenSanEditText mEdtSearchKeyword;
    /**
     * Backing list handed to the adapter; initDataForResult indexes into it with the clicked
     * position, and onClick replaces it together with the adapter.
     */
    private ArrayList<ItemRestaurant> itemRestaurants;

    //Adapter
    private AdapterListSearchArea mAdapterListSearchArea;

    /**
     * Found in initHeader; setTitleActionBar and updateTitleActionBar write to it, so initHeader
     * must run before either.
     */
    private AutoResizeTextView txtTitleActionBar;

    //Task
    private TaskSearchByText_V2 taskSearch;
    /**
     * Kept in fields so the callbacks can destroy the task once it answers; the location task is
     * held in a final local instead.
     */
    private TaskGetListShop taskGetListShop;
    //Distance
    private SharedPreferences mPrefsDistance;
    private SharedPreferences.Editor mEditorDistance;
    /**
     * Filled asynchronously by getDefaultDistance and passed unchanged to every location request.
     */
    private ItemDistance mItemDistance;

    //SearchType
    private int mSearchType;

    //LocationClient để lấy dữ liệu theo location hiện tại
    private LocationClient mLocationClient;
    /**
     * The scroll listener reuses this fix, so later pages of a location search query the same
     * point without waiting for a new fix.
     */
    private Location mLastLocation;

    @Override
    protected int layoutId() {
        return R.layout.activity_review_select_area;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();

        setTitleActionBar(getString(R.string.title_select_area));

        //Lấy ra mặc định
        mPrefsDistance = getSharedPreferences("com.belbetec", MODE_PRIVATE);
        mEditorDistance = mPrefsDistance.edit();
        // Starts the asynchronous distance lookup before location tracking begins, since the first
        // location request reads mItemDistance.
        getDefaultDistance();

        mEdtSearchKeyword = (OpenSanEditText) findViewById(R.id.edt_search_keyword);
        mEdtSearchKeyword.setOnEditorActionListener(this);

        findViewById(R.id.searchButton).setOnClickListener(this);
        findViewById(R.id.locationButton).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.list_view_search_result);
        itemRestaurants = new ArrayList<ItemRestaurant>();
        mAdapterListSearchArea = new AdapterListSearchArea(this, itemRestaurants);
        listView.setAdapter(mAdapterListSearchArea);
        listView.setOnItemClickListener(this);

        // Searching near the current position is what the screen does on opening, with no action
        // from the user.
        startLocationTracking();

    }

    @Override
    protected void setTitleActionBar(String title) {
        // Would throw a NullPointerException if called before initHeader sets txtTitleActionBar.
        txtTitleActionBar.setText(title);
    }

    @Override
    protected void initHeader() {

        // mRightButton is not used on this screen and stays hidden.
        mRightButton = (Button) findViewById(R.id.btn_right_action_bar);
        mRightButton.setVisibility(View.GONE);

        // The progressWheel is the small indicator shown only while a next page loads; a first
        // page uses showLoading instead.
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        btnCancel = (Button) findViewById(R.id.btn_cancel_action_bar);
        txtTitleActionBar = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar);

        // Cancel goes through onBackPressed, so no setResult call is made on this path.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // The client is normally disconnected after the first fix; this covers leaving before a
        // fix arrives or after a failed connection.
        if (mLocationClient != null)
            mLocationClient.disconnect();
        super.onDestroy();
    }

    protected void startLocationTracking() {
        // With neither the GPS nor the network provider enabled, only a toast is shown: no
        // loading, no request, and the list stays empty until the user searches by text.
        if (!isLocationAvaiable()) {
            Toast.makeText(getApplicationContext(), getString(R.string.notif_need_location_access), Toast.LENGTH_SHORT).show();
        } else {
            // The loading stays up until the first location response or a connection failure
            // dismisses it, which is why the location request checks isShowLoading before showing
            // it.
            showLoading();
            // An earlier client is disconnected before a new one is made, so pressing the location
            // button again leaves a single client whose listener can start a first-page request.
            if (mLocationClient != null)
                mLocationClient.disconnect();
            mLocationClient = new LocationClient(this, mConnectionCallbacks, mConnectionFailedListener);
            mLocationClient.connect();
        }
    }

    private boolean isLocationAvaiable() {
        Log.v("ggmap", "isLocationAvaiable");
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Either provider counts; this reads only the system settings, not whether a fix can
        // actually be obtained.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private GooglePlayServicesClient.ConnectionCallbacks mConnectionCallbacks = new GooglePlayServicesClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            // Interval and fastest interval of 0 with high accuracy ask for a fix as soon as
            // possible; the listener takes only the first one.
            LocationRequest lr = LocationRequest.create();
            lr.setFastestInterval(0);
            lr.setInterval(0).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates can only be requested once connect has completed, which is why this happens
            // here rather than in startLocationTracking.
            mLocationClient.requestLocationUpdates(lr, mLocationListener);
        }

        @Override
        public void onDisconnected() {

        }
    };

    private GooglePlayServicesClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // On a failed connection the loading is dismissed and no request is made, so the list
            // stays as it was.
            Log.e("", "ConnectionFailed");
            disMissLoading();
        }
    };

    private LocationListener mLocationListener = new LocationListener() {

        private long mLastEventTime = 0L;

        @Override
        public void onLocationChanged(Location location) {

            Log.d("onLocationChanged", location.getLatitude() + "  " + location.getLongitude());
            mLastLocation = location;

            // Each fix starts a location search from page 0 with 25 per page, an empty name and
            // newly constructed situation and genre items.
            mPage = 0;
            mPerPage = 25;
            requestData(location.getLatitude(), location.getLongitude(),
                    "", mItemDistance, mPage, mPerPage,
                    new ItemSituation(), new ItemGenre());
            // Updates are removed and the client disconnected after this first fix, so later
            // movement starts no further requests; a new fix needs startLocationTracking again.
            mLocationClient.removeLocationUpdates(mLocationListener);
            mLocationClient.disconnect();
        }
    };

    /**
     * The clicked position is used directly as an index into itemRestaurants; that item goes into
     * the intent, RESULT_OK is set and the activity closes.
     */
    private void initDataForResult(int index) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ITEM_SHOP, itemRestaurants.get(index));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void requestData(String query_str) {
        mSearchType = KEY_SEARCH_FROM_TEXT;
        // During load-more the progressWheel is already spinning, so the full-screen loading is
        // shown only for a first page.
        if (!flag_loadmore)
            showLoading();

        // Every filter is a newly constructed item, so only the query text, mPage and mPerPage
        // change between calls.
        taskSearch = new TaskSearchByText_V2(
                this, query_str, new ItemPrefecture(), new ItemWard(), new ItemGenre(),
                new ItemSituation(), new ItemOpenTime(),
                false,
                new ItemBudget(), new ItemBudget(), mPage, mPerPage,
                1, true
        );
        taskSearch.request(
                new Response.Listener<ArrayList<ItemRestaurant>>() {
                    @Override
                    public void onResponse(ArrayList<ItemRestaurant> items) {
                        // Example: with mPerPage 25, a first page of 25 items moves mPage from 0
                        // to 1 and the next scroll asks for page 1; any empty page, even a later
                        // one, sets no_more_data and shows the no-data toast.
                        if (!items.isEmpty()) {
                            for (ItemRestaurant item : items) {
                                mAdapterListSearchArea.add(item);
                            }
                            mAdapterListSearchArea.notifyDataSetChanged();
                            mPage++;

                        } else {
                            no_more_data = true;
                            Toast.makeText(getApplicationContext(), R.string.no_data, Toast
                                    .LENGTH_SHORT).show();
                        }
                        if (flag_loadmore) {
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.INVISIBLE);
                        }
                        // A load-more request never called showLoading, so the dismiss is guarded
                        // by isShowLoading.
                        if (isShowLoading())
                            disMissLoading();
                        flag_loadmore = false;
                        // The scroll listener is attached only once a response has been handled,
                        // so load-more cannot start before the first page is in.
                        listView.setOnScrollListener(mOnScrollListener);

                        // The task is released after its answer; a new one is built for every
                        // page.
                        taskSearch.destroy();
                    }

                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int code, String message) {
                        // On error mPage and no_more_data stay as they were, so the next scroll to
                        // the end asks for the same page again.
                        disMissLoading();
                        Toast.makeText(getApplicationContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                        flag_loadmore = false;
                        listView.setOnScrollListener(mOnScrollListener);

                        taskSearch.destroy();
                    }
                }
        );
    }

    /**
     * Sends only the page and page size and handles results and errors like the text search;
     * because mSearchType is not the location value, its later pages are fetched through
     * searchFromText.
     */
    private void requestData() {
        mSearchType = KEY_SEARCH_FROM_DEFULT;
        if (!flag_loadmore)
            showLoading();

        taskGetListShop = new TaskGetListShop(
                this, mPage, mPerPage
        );

        taskGetListShop.request(
                new Response.Listener<ArrayList<ItemRestaurant>>() {
                    @Override
                    public void onResponse(ArrayList<ItemRestaurant> items) {
                        if (!items.isEmpty()) {
                            for (ItemRestaurant item : items) {
                                mAdapterListSearchArea.add(item);
                            }
                            mAdapterListSearchArea.notifyDataSetChanged();
                            mPage++;

                        } else {
                            no_more_data = true;
                            Toast.makeText(getApplicationContext(), R.string.no_data, Toast
                                    .LENGTH_SHORT).show();
                        }
                        if (flag_loadmore) {
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.INVISIBLE);
                        }
                        if (isShowLoading())
                            disMissLoading();
                        flag_loadmore = false;
                        listView.setOnScrollListener(mOnScrollListener);

                        taskGetListShop.destroy();
                    }

                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int code, String message) {
                        disMissLoading();
                        Toast.makeText(getApplicationContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                        flag_loadmore = false;
                        listView.setOnScrollListener(mOnScrollListener);

                        taskGetListShop.destroy();
                    }
                }
        );
    }

    /**
     * Khởi tạo giá trị mặc định khi tìm kiếm theo khoảng cách
     */
    private void getDefaultDistance() {
        Log.e("ActivityReviewSelectArea --> getDefaultDistance", "get DefaultDistance");

        mPrefsDistance = getSharedPreferences("com.belbetec", MODE_PRIVATE);
        mEditorDistance = mPrefsDistance.edit();

        //-1 nghĩa là chưa chọn distance nào
        int DistanceId = mPrefsDistance.getInt("CURRENT DISTANCE", -1);
        DatabaseManager.initializeInstance(getApplicationContext());

        //DistanceId == -1 --> Lấy distance mặc định
        if (DistanceId == -1) {
            // Both query tasks write mItemDistance only in onPostExecute, so until the query
            // finishes the field keeps its earlier value, null on first entry.
            DBGetDefaultDistance dbGetDefaultDistance = new DBGetDefaultDistance() {

                @Override
                protected void onPostExecute(ItemDistance itemDistance) {
                    super.onPostExecute(itemDistance);
                    mItemDistance = itemDistance;
                }
            };
            dbGetDefaultDistance.execute();
        }
        //DistanceId != -1 --> Lấy distance đã được chọn
        else {
            DBGetDistanceById dbGetDistanceById = new DBGetDistanceById() {
                @Override
                protected void onPostExecute(ItemDistance itemDistance) {
                    super.onPostExecute(itemDistance);
                    mItemDistance = itemDistance;
                }
            };
            // The stored id is passed as the task's argument.
            dbGetDistanceById.execute(DistanceId);
        }
    }

    /**
     * Searches around lat and lon; itemDistance, itemSituation and itemGenre go to the task
     * unchanged.
     */
    private void requestData(
            Double lat, Double lon, String query_name, ItemDistance itemDistance,
            int page, int perPage,
            ItemSituation itemSituation, ItemGenre itemGenre) {

        //Tìm theo GPS Location
        mSearchType = KEY_SEARCH_FROM_LOCATION;

        // startLocationTracking has normally shown the loading already, so it is shown here only
        // if it is not up and this is not a load-more.
        if (!flag_loadmore && !isShowLoading())
            showLoading();

        // Held in a final local so the anonymous callbacks can destroy this exact task.
        final TaskGetRestaurantFromGEOV2 taskGetListShopFromGEOV2 = new TaskGetRestaurantFromGEOV2(
                this, query_name,
                lat, lon,
                itemDistance,
                page, perPage,
                itemSituation, itemGenre,
                true
        );

        taskGetListShopFromGEOV2.request(
                new Response.Listener<ArrayList<ItemRestaurant>>() {
                    @Override
                    public void onResponse(ArrayList<ItemRestaurant> items) {
                        if (!items.isEmpty()) {
                            for (ItemRestaurant item : items) {
                                mAdapterListSearchArea.add(item);
                            }
                            mAdapterListSearchArea.notifyDataSetChanged();
                            mPage++;

                        } else {
                            no_more_data = true;
                            Toast.makeText(getApplicationContext(), R.string.no_data, Toast
                                    .LENGTH_SHORT).show();
                        }
                        if (flag_loadmore) {
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.INVISIBLE);
                        }
                        if (isShowLoading())
                            disMissLoading();
                        flag_loadmore = false;
                        listView.setOnScrollListener(mOnScrollListener);

                        taskGetListShopFromGEOV2.destroy();
                    }
                },

                new ExceptionListener() {
                    @Override
                    protected void onError(int code, String message) {
                        // Same recovery as the text search: the flag is cleared and the listener
                        // re-attached, so scrolling retries the same page.
                        disMissLoading();
                        Toast.makeText(getApplicationContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                        flag_loadmore = false;
                        listView.setOnScrollListener(mOnScrollListener);

                        taskGetListShopFromGEOV2.destroy();
                    }
                }
        );
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItems) {
            // Fires when the last row is on screen and the list is scrolled off its top. Example:
            // first 20, visible 5, total 25 gives 20 + 5 = 25 with 20 > 0, so the next page is
            // requested; a list that fits on screen has firstVisibleItem 0 and never loads more.
            if (firstVisibleItem + visibleItemCount == totalItems && totalItems != 0 && firstVisibleItem > 0) {
                // onScroll fires repeatedly while the end stays visible; flag_loadmore lets only
                // one request start until its callback clears it, and no_more_data stops paging
                // until a new search.
                if (!flag_loadmore && !no_more_data) {
                    flag_loadmore = true;
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.spin();

                    // A location search continues only when a fix exists; any other case continues
                    // as a text search with the current keyword.
                    if (mSearchType == KEY_SEARCH_FROM_LOCATION && mLastLocation != null) {
                        requestData(mLastLocation.getLatitude(), mLastLocation.getLongitude(),
                                "", mItemDistance, mPage, mPerPage,
                                new ItemSituation(), new ItemGenre());
                    } else {
                        searchFromText();
                    }
                }
            }
        }
    };

    /**
     * Fills the count into the search_result format string and shows it as the title.
     */
    private void updateTitleActionBar(int totalSearchResult) {
        String str = getResources().getString(R.string.search_result);
        String text_title = String.format(str, totalSearchResult);
        txtTitleActionBar.setText(text_title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        initDataForResult(position);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled; returning false for others leaves them to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //Tắt bàn phím ảo sau khi tìm kiếm
            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // A new text search starts as the search button's does, from a fresh list at page 0.
            onClick(findViewById(R.id.searchButton));

            return true;
        }
        return false;
    }

    /**
     * Shared by both buttons and by onEditorAction; it clears all paging state and swaps in a new
     * empty list and adapter, so a new search starts from an empty list.
     */
    @Override
    public void onClick(View v) {
        no_more_data = false;
        flag_loadmore = false;
        // itemRestaurants is replaced along with the adapter because initDataForResult reads from
        // it by position.
        itemRestaurants = new ArrayList<ItemRestaurant>();
        mAdapterListSearchArea = new AdapterListSearchArea(this, itemRestaurants);
        listView.setAdapter(mAdapterListSearchArea);

        mPage = 0;
        mPerPage = 25;

        switch (v.getId()) {
            case R.id.searchButton:
                searchFromText();
                break;

            case R.id.locationButton:
                startLocationTracking();
                break;
        }
    }

    /**
     * The keyword is read from the box on every call, so a next page of a text search uses
     * whatever text is there now, even if edited since the first page.
     */
    private void searchFromText() {
        String strRestaurantName = mEdtSearchKeyword.getText().toString();
        // A non-empty keyword is searched and the keyboard hidden; an empty one is still sent as
        // an empty query, and the keyboard is left as it is.
        if (!strRestaurantName.equals("")) {
            requestData(strRestaurantName);

            //Ẩn bàn phím ảo
            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(mEdtSearchKeyword.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            requestData("");
        }
    }
}
