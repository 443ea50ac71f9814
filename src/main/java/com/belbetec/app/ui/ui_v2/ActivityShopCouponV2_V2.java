package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterViewPagerCouponV3;
import com.belbetec.app.dialog.DialogContentCouponV2;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.item.item_v3.ItemUnReadNotifiV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetListCouponV3;
import com.belbetec.app.network.network_v3.TaskUnReadNotifiSend;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.OpenSanButton;

import java.util.ArrayList;

import org.json.JSONException;

import th.co.systena.bang_guru.R;

/**
 * Shows the coupons of one shop in a pager, either a single coupon passed in the intent or the
 * coupon list filtered by the shop passed in the intent, and marks coupons listed as unread.
 */
public class ActivityShopCouponV2_V2 extends ActivityBaseV2 implements View.OnClickListener {

    public static final String ITEM_COUPON = "ITEM COUPON";
    public static final String SHOP_ITEM = "SHOP ITEM";
    public static final String COUPON_COUNT = "COUPON COUNT";
    private RelativeLayout layoutIndicator;
    private ImageView btnBackward;
    private ImageView btnForward;
    private ViewPager viewPager;
    private TextView txtPagerIndicator;
    private LinearLayout containerActionCoupon;
    private int mCurrentIndex;
    private OpenSanButton btnGoShop;
    private ArrayList<ItemCoupon> data;

    private ItemCoupon itemCoupon;
    private ItemShopDetails itemShopDetails;

    private AdapterViewPagerCouponV3 adapterViewPagerCouponV2;
    private RelativeLayout rel_topbar1;
    private String couponCount;

    private ImageView iv_newmark;

    private ItemUnReadNotifiV3 mItemUnReadNotifiV3;
    private SharedPreferences prefs;
    private String new_count;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getResources().getString(R.string.detail_coupon));

        rel_topbar1 = (RelativeLayout) findViewById(R.id.rel_topbar1);
        rel_topbar1.setVisibility(View.GONE);

        layoutIndicator = (RelativeLayout) findViewById(R.id.layout_indicator);
        btnBackward = (ImageView) findViewById(R.id.btn_backward);
        btnForward = (ImageView) findViewById(R.id.btn_forward);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(2);
        txtPagerIndicator = (TextView) findViewById(R.id.txt_pager_indicator);
        containerActionCoupon = (LinearLayout) findViewById(R.id.container_action_coupon);

        iv_newmark = (ImageView)findViewById(R.id.iv_newmark);
        prefs = getSharedPreferences("com.belbetec", MODE_MULTI_PROCESS);
        // The unread list is read once here and held in memory, and it is written back only on
        // back press or when opening the shop detail, so marks cleared while viewing persist only
        // through those exits.
        new_count = prefs.getString("UNREADNOTIFI", "null");
        mItemUnReadNotifiV3 = new ItemUnReadNotifiV3();
        try {
            mItemUnReadNotifiV3.setUnReadNotifi(new_count);
        }catch (JSONException e){
        }
        data     = new ArrayList<>();
        new ItemCoupon();

        try {
            // A missing extras bundle throws NullPointerException here, which the outer catch
            // turns into a full list request.
            ItemCoupon tempCoupon = (ItemCoupon) getIntent().getExtras().getSerializable(ITEM_COUPON);
            // The coupon is added before the null check, so with a null coupon the list holds one
            // null entry until requestData replaces it.
            data.add(tempCoupon);
            if (tempCoupon != null) {
                adapterViewPagerCouponV2 = new AdapterViewPagerCouponV3(getSupportFragmentManager(), data);
                try{
                    // The non-short-circuit & evaluates both sides, so a null coupon list throws
                    // NullPointerException, which the catch below absorbs.
                    if((mItemUnReadNotifiV3.getCoupons() != null) & (mItemUnReadNotifiV3.getCoupons().size() != 0)){
                        for(int k=0;k<mItemUnReadNotifiV3.getCoupons().size();k++){
                            if(String.valueOf(data.get(0).getId()).equals(mItemUnReadNotifiV3.getCoupons().get(k))){
                                data.get(0).setNewCoupon(true);
                                break;
                            }
                        }
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

            }else {
                requestData();
            }
            // When requestData was started, the adapter is still null here, so this clears the
            // pager until the response sets a new adapter.
            viewPager.setAdapter(adapterViewPagerCouponV2);

            if (data.size() != 0) {
                updateNewIcon(0);
            }
            updatePagerIndicator();
            if (data.size() <= 1) {
                layoutIndicator.setVisibility(View.INVISIBLE);
            } else {
                layoutIndicator.setVisibility(View.VISIBLE);
            }

            // With no coupon in the intent the adapter is null, so this throws and the catch calls
            // requestData a second time.
            adapterViewPagerCouponV2.notifyDataSetChanged();
        }catch (NullPointerException e){
            new DLog().Log("널포인트 requestData 사용");
            requestData();

        }
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        viewPager.setOnPageChangeListener(onPageChangeListener);
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound keeps the index on the last page, for example 2 of 3 coupons with
                // indexes 0 to 2.
                if (mCurrentIndex < data.size() - 1) {
                    mCurrentIndex++;
                    viewPager.setCurrentItem(mCurrentIndex);
                }
            }
        });
        btnBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentIndex >= 1) {
                    mCurrentIndex--;
                    viewPager.setCurrentItem(mCurrentIndex);
                }
            }
        });
    }

    /**
     * Reports to the server that the user has seen this coupon, tagged as a shop coupon, and
     * ignores the response body and any error.
     */
    private void loadUnReadNotifi(final String item_id) {
        SharedPreferences prefsPublic = getSharedPreferences("PROFILE", 0);
        final String id = prefsPublic.getString("USER ID", "");
        final TaskUnReadNotifiSend mTaskUnReadNotifiV3 = new TaskUnReadNotifiSend(getApplicationContext(), id, item_id,"shop_coupon");
        mTaskUnReadNotifiV3.request(new Response.Listener<String>() {
            @Override
            public void onResponse(String items) {
                mTaskUnReadNotifiV3.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mTaskUnReadNotifiV3.destroy();
            }
        });
    }


    /**
     * Fetches every coupon and keeps only those whose shop id equals the shop passed under
     * SHOP_ITEM; without that extra the catch shows the whole list.
     */
    private void requestData() {
        showProgressBar();
        final TaskGetListCouponV3 taskGetListCouponV2 = new TaskGetListCouponV3(getApplicationContext());
        taskGetListCouponV2.request(new Response.Listener<ArrayList<ItemCoupon>>() {
            @Override
            public void onResponse(ArrayList<ItemCoupon> itemCoupons) {
        		// Hide coupon count
        		containerActionCoupon.setVisibility(View.GONE);
                hideProgressBar();
                new DLog().Log("쿠폰 requestData = itemShopDetails "+itemShopDetails+"  itemCoupons size "+itemCoupons.size());
                try {
                    // A missing extras bundle or SHOP_ITEM value makes the getId call below throw,
                    // which falls through to the unfiltered branch.
                    itemShopDetails = (ItemShopDetails) getIntent().getExtras().getSerializable(SHOP_ITEM);
                    ArrayList<ItemCoupon> temp = new ArrayList<ItemCoupon>();
                    for(int i=0; i< itemCoupons.size();i++){
                        new DLog().Log("아이디 비교 "+itemShopDetails.getId()+" , "+itemCoupons.get(i).getShop_id());
                        // Ids are compared with ==, which compares values only if both getters
                        // return primitives.
                        if(itemShopDetails.getId() == itemCoupons.get(i).getShop_id()){
                            temp.add(itemCoupons.get(i));
                        }
                    }
                    new DLog().Log("디테일 쿠폰 크기 "+temp.size());
                    data = temp;
                    adapterViewPagerCouponV2 = new AdapterViewPagerCouponV3(getSupportFragmentManager(), data);
                    try{
                        if((mItemUnReadNotifiV3.getCoupons() != null) & (mItemUnReadNotifiV3.getCoupons().size() != 0)){
                            for(int j=0;j<data.size();j++){
                                for(int k=0;k<mItemUnReadNotifiV3.getCoupons().size();k++){
                                    if(String.valueOf(data.get(j).getId()).equals(mItemUnReadNotifiV3.getCoupons().get(k))){
                                        data.get(j).setNewCoupon(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                } catch (NullPointerException e) {
                    // The list from the server is used as is when no shop can be read from the
                    // intent.
                    data = itemCoupons;
                    adapterViewPagerCouponV2 = new AdapterViewPagerCouponV3(getSupportFragmentManager(), data);
                    try{
                        if((mItemUnReadNotifiV3.getCoupons() != null) & (mItemUnReadNotifiV3.getCoupons().size() != 0)){
                            for(int j=0;j<data.size();j++){
                                for(int k=0;k<mItemUnReadNotifiV3.getCoupons().size();k++){
                                    if(String.valueOf(itemCoupons.get(j).getId()).equals(mItemUnReadNotifiV3.getCoupons().get(k))){
                                        itemCoupons.get(j).setNewCoupon(true);
                                        break;
                                    }
                                }

                            }
                        }
                    }catch (NullPointerException ee){
                        ee.printStackTrace();
                    }
                }
                viewPager.setAdapter(adapterViewPagerCouponV2);
                if (data.size() != 0) {
                    updateNewIcon(0);
                }
                updatePagerIndicator();
                // The indicator is set visible first and hidden again when there is at most one
                // page, matching the rule in initViews.
                layoutIndicator.setVisibility(View.VISIBLE);
                if (data.size() <= 1) {
                    layoutIndicator.setVisibility(View.INVISIBLE);
                }
                adapterViewPagerCouponV2.notifyDataSetChanged();
                // Releases the task after the pager is rebuilt; on error only the progress bar is
                // hidden and the old pager stays.
                taskGetListCouponV2.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                hideProgressBar();
                taskGetListCouponV2.destroy();
            }
        });
    }

    /**
     * On the first view of a new coupon, shows the mark, sets RESULT_OK for the caller, clears the
     * flag so later views hide the mark, tells the server, and drops the id from the unread list.
     */
    private void updateNewIcon(int position) {

        if (!data.isEmpty()) {
            if (data.get(position).isNewCoupon()) {
                iv_newmark.setVisibility(View.VISIBLE);
                setResult(RESULT_OK);
                data.get(position).setNewCoupon(false);

                loadUnReadNotifi(String.valueOf(data.get(position).getId()));
                // Removing while moving forward skips the entry that moves into the freed slot, so
                // two equal ids next to each other leave one behind.
                for(int i=0; i <mItemUnReadNotifiV3.getCoupons().size(); i++){
                    if(mItemUnReadNotifiV3.getCoupons().get(i).equals(String.valueOf(data.get(position).getId()))){
                        mItemUnReadNotifiV3.getCoupons().remove(i);
                    }
                }

            }else {
                iv_newmark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the page text as index plus one over total, for example "2/5" at index 1, and hides
     * the arrow that would leave the range.
     */
    private void updatePagerIndicator() {
        // 데이터 유무확인
        if(!data.isEmpty()){
            txtPagerIndicator.setText(mCurrentIndex + 1 + "/" + data.size());
        }else{
            txtPagerIndicator.setText("");
        }
        // With one coupon the index 0 equals size minus 1, so this branch runs first and hides the
        // forward arrow; with none it hides neither because -1 never matches.
        if (mCurrentIndex == data.size() - 1) {
            btnForward.setVisibility(View.INVISIBLE);
            btnBackward.setVisibility(View.VISIBLE);
        } else if (mCurrentIndex == 0) {
            btnForward.setVisibility(View.VISIBLE);
            btnBackward.setVisibility(View.INVISIBLE);
        } else {
            btnForward.setVisibility(View.VISIBLE);
            btnBackward.setVisibility(View.VISIBLE);
        }
    }

    private void updateViewPager(ArrayList<ItemCoupon> data) {
        adapterViewPagerCouponV2.addData(data);
        adapterViewPagerCouponV2.notifyDataSetChanged();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Tracks the coupon under the pager so the shop detail and dialog act on it; it stays
            // null until a scroll event fires.
            if (!data.isEmpty())
                itemCoupon = data.get(position);
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentIndex = position;
            updatePagerIndicator();
            updateNewIcon(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_shop_coupon_v2_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onClick(View v) {
        if (v == btnGoShop) {
            gotoShopDetail();
        }
    }

    private void gotoShopDetail() {
        try{
            // Saves the unread list before leaving so the ids cleared here are not marked again
            // later.
            String JSON = mItemUnReadNotifiV3.saveUnReadNotifi();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("UNREADNOTIFI", JSON);
            editor.commit();
        }catch (JSONException e){
        }

        Bundle bundle = new Bundle();
        // Throws NullPointerException when no page scroll has set itemCoupon yet.
        bundle.putSerializable("ITEM RESTAURANT", itemCoupon.getItemRestaurant());
        Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void showDialogDetail() {
        DialogContentCouponV2 dialogContentCouponV2 = new DialogContentCouponV2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item_coupon", itemCoupon);
        dialogContentCouponV2.setArguments(bundle);
        dialogContentCouponV2.show(getSupportFragmentManager(), "DialogContentCouponV2");
    }
    @Override
    public void onBackPressed() {
        new DLog().Log("onBackPressed ");
        try{
            // Writing the unread list back before finishing lets the caller read the updated list
            // after RESULT_OK.
            String JSON = mItemUnReadNotifiV3.saveUnReadNotifi();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("UNREADNOTIFI", JSON);
            editor.commit();
            new DLog().Log("onBackPressed 제이슨 " + JSON);
        }catch (JSONException e){
            e.printStackTrace();
        }

        super.onBackPressed();

    }
    @Override
    protected void onStop() {
        new DLog().Log("onStop ");
        super.onStop();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
