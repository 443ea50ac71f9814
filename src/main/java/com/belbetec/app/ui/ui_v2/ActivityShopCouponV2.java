/*
 * Shows a shop's coupons as swipeable pages, with an "n/total" indicator and a button that opens
 * the current coupon in a dialog. The shop and an initial coupon count come in through the
 * launching intent. onResume fetches the coupons for the shop id over the network. isLoading and
 * didLoad guard that fetch, so it runs again only after a failure. On success the pager and
 * indicator are set up, and the count shown in the title becomes the number of coupons actually
 * returned.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterViewPagerCouponV2;
import com.belbetec.app.dialog.DialogContentCouponV2;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.network.TaskGetCoupon;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.PagerIndicator_V2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityShopCouponV2 extends ActivityBaseV2 {
    public static final String SHOP_ITEM = "SHOP ITEM";
    public static final String COUPON_COUNT = "COUPON COUNT";
    private ViewPager viewPager;
    private TextView txtPagerIndicator;
    private OpenSanButton btnViewMore;
    /**
     * Starts as the count from the intent and is replaced by the loaded list size, so later page
     * changes show the real total.
     */
    private String couponCount;
    private ArrayList<ItemCoupon> data;
    private PagerIndicator_V2 pagerIndicator_v2;
    /**
     * The coupon shown by the "view more" dialog; only onPageScrolled assigns it, so it stays null
     * until the pager reports a scroll.
     */
    private ItemCoupon itemCoupon;
    private AdapterViewPagerCouponV2 adapterViewPagerCouponV2;
    private ItemShopDetails itemShopDetails;
    /**
     * True while a request is in flight, which stops duplicate requests from repeated onResume
     * calls.
     */
    private boolean isLoading;
    /**
     * Set only by a successful response; while it is false, every onResume starts a new request.
     */
    private boolean didLoad;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Before the response arrives, data is the empty list created in initViews, so the
            // guard prevents get() from failing on it.
            if (!data.isEmpty()) {
                itemCoupon = data.get(position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The indicator counts from one: with position 2 and couponCount "5" it shows "3/5".
            txtPagerIndicator.setText((position + 1) + "/" + couponCount);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener onViewMoreCouponListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogContentCouponV2 dialogContentCouponV2 = new DialogContentCouponV2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_coupon", itemCoupon);
            dialogContentCouponV2.setArguments(bundle);
            dialogContentCouponV2.show(getSupportFragmentManager(), "DialogContentCouponV2");
        }
    };

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getResources().getString(R.string.coupon));
        // getExtras() must not be null: the launching intent has to carry both SHOP_ITEM and
        // COUPON_COUNT.
        itemShopDetails = (ItemShopDetails) getIntent().getExtras().getSerializable(SHOP_ITEM);
        couponCount = getIntent().getExtras().getString(COUPON_COUNT);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        btnViewMore = (OpenSanButton) findViewById(R.id.btn_view_more);
        txtPagerIndicator = (TextView) findViewById(R.id.txt_pager_indicator);
        data = new ArrayList<>();
        // Until the coupons arrive, the title shows the count passed in by the caller.
        updateTitleBar(couponCount);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // These listeners rely on the views found in initViews, so initViews must run first.
        viewPager.setOnPageChangeListener(onPageChangeListener);
        btnViewMore.setOnClickListener(onViewMoreCouponListener);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_shop_coupon_v2;
    }

    @Override
    protected void onConfigChanged() {

    }


    private void updateTitleBar(String title) {
        String format = getResources().getString(R.string.title_coupon);
        // title_coupon is used as a format string with the count as its only argument.
        String titleCoupon = String.format(format, title);
        setTitleActionBar(titleCoupon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is started in onResume rather than at creation, so it is retried when the user
        // returns after an earlier failure.
        if (!didLoad) {
            requestData();
        }
    }

    private void requestData() {
        if (!isLoading) {
            isLoading = true;
            showLoading();
            // The shop id is sent as a string; itemShopDetails comes from the intent read in
            // initViews.
            TaskGetCoupon taskGetShopCoupon = new TaskGetCoupon(getApplicationContext(), "" + itemShopDetails.getId());
            taskGetShopCoupon.request(new Response.Listener<ArrayList<ItemCoupon>>() {
                @Override
                public void onResponse(ArrayList<ItemCoupon> itemCoupons) {

                    isLoading = false;
                    didLoad = true;
                    data = itemCoupons;
                    // A new adapter is created on each successful load; it is built on the
                    // fragment manager because each coupon page is a fragment.
                    adapterViewPagerCouponV2 = new AdapterViewPagerCouponV2(getSupportFragmentManager(), itemCoupons);
                    viewPager.setAdapter(adapterViewPagerCouponV2);
                    adapterViewPagerCouponV2.notifyDataSetChanged();
                    if (data.size() > 0) {
                        txtPagerIndicator.setVisibility(View.VISIBLE);
                        // The indicator is set from the count received from the caller before that
                        // count is replaced two lines below; with an empty list the indicator is
                        // left untouched.
                        txtPagerIndicator.setText("1/" + couponCount);
                    }

                    // From this point, onPageSelected and the title use the real number of coupons
                    // returned.
                    couponCount = "" + data.size();
                    updateTitleBar(data.size() + "");
                    disMissLoading();
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    isLoading = false;
                    // Leaving didLoad false means the next onResume tries the request again.
                    didLoad = false;
                    disMissLoading();
                    showNotificationError(getString(R.string.no_network));
                }
            });
        }
    }

    private void updateViewPager(ArrayList<ItemCoupon> data) {
        adapterViewPagerCouponV2.addData(data);
        adapterViewPagerCouponV2.notifyDataSetChanged();
    }
}
