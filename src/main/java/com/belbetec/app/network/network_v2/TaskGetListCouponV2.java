/*
 * Fetches the coupon list from one fixed address and parses it with JsonUtils into a list of
 * ItemCoupon. The number of coupons received is logged.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCouponV2 extends TaskNetworkBaseV2<ArrayList<ItemCoupon>>{

    public TaskGetListCouponV2(Context mContext) {
        super(mContext);
    }

    public TaskGetListCouponV2(Context mContext, int limit) {
        super(mContext);
    }

    @Override
    protected ArrayList<ItemCoupon> genDataFromJSON(String data) throws JSONException {
        ArrayList<ItemCoupon> itemCoupons = JsonUtils.genDataFromGetListCouponV2(data);
        // size() is called on the parse result, so that result must not be null. The count is
        // logged at error level under tag "Task".
        Log.e("Task", "Total coupon = " + itemCoupons.size());
        return itemCoupons;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // The same fixed URL is passed to DLog and then returned; no field or argument varies it.
        DLog dLog = new DLog();
        dLog.Log("http://www.food-ranking.example/api/list_coupon.json");
        return "http://www.food-ranking.example/api/list_coupon.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
