/*
 * Lists the coupons of one shop, sending its id and turning each element of the response's data
 * array into an ItemCoupon.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemCoupon;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetCoupon extends TaskBase<ArrayList<ItemCoupon>> {
    /**
     * Passed as a string and sent unchanged as shop_id.
     */
    private final String shopId;

    public TaskGetCoupon(Context context, String shopId) {
        super(context);
        this.shopId = shopId;
    }

    @Override
    protected ArrayList<ItemCoupon> genDataFromJSON(String responseStr) throws JSONException {
        ArrayList<ItemCoupon> data = new ArrayList<>();

        JSONArray jData = new JSONObject(responseStr).getJSONArray("data");

        int n = jData.length();

        // Every field is required; one missing key in any coupon throws JSONException and the
        // whole list fails.
        for (int i = 0; i < n; i++) {
            JSONObject jCoupon = jData.getJSONObject(i);
            ItemCoupon itemCoupon = new ItemCoupon();
            itemCoupon.setId(jCoupon.getInt("id"));
            itemCoupon.setTitle(jCoupon.getString("title"));
            itemCoupon.setConditions(jCoupon.getString("conditions"));
            // The JSON key is "note", singular, while the setter is setNotes.
            itemCoupon.setNotes(jCoupon.getString("note"));
            itemCoupon.setExpiredDate(jCoupon.getString("expired_date"));
            itemCoupon.setImageUrl(jCoupon.getString("image_url"));
            data.add(itemCoupon);
        }

        return data;

    }

    @Override
    protected int getMethod() {
        // GET
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/shop/coupon.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        params.put("shop_id", shopId);
    }
}
