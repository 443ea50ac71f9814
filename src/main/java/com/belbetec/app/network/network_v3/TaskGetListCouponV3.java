/*
 * Fetches the coupon list from the v4 shop_coupons endpoint and maps each entry of the "data"
 * array to an ItemCoupon with its avatar attachment. A limit chosen at construction switches the
 * URL between the unpaged list and a first page of that size. The URL is logged before it is
 * returned, and no body is sent.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCouponV3 extends TaskNetworkBaseV2<ArrayList<ItemCoupon>> {

    /**
     * A value of 0 selects the unpaged URL, and the one-argument constructor keeps it at 0.
     */
    private int limit = 0;

    public TaskGetListCouponV3(Context context){
        super(context);
    }

    public TaskGetListCouponV3(Context mContext,int limit){
        super(mContext);
        this.limit = limit;
    }

    @Override
    protected ArrayList<ItemCoupon> genDataFromJSON(String data) throws JSONException {
        ArrayList<ItemCoupon> itemCoupons = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jData = jsonArray.getJSONObject(i);
            ItemCoupon temp = new ItemCoupon();

            temp.setData(jData);

            //Set avatar for the coupon
            JSONObject jsonObject_attachment = jData.getJSONObject("avatar");
            // The avatar lookup just above throws if avatar is missing or JSON null, so one coupon
            // without it fails the whole list. The parsed attachment comes from a fresh
            // ItemAttachmentV3.
            temp.setAvatar(new ItemAttachmentV3().setAttachment(jsonObject_attachment));

            //Add to List
            itemCoupons.add(temp);
        }


        return itemCoupons;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        String url;

        // Any non-zero limit, including a negative one, selects the paged form, and it always
        // starts from page 1. For example, a limit of 10 gives .../shop_coupons?page=1&per=10.
        if(this.limit==0){
            url ="https://www.dining-portal.example/api/v4/shop_coupons";
            new DLog().Log("https://www.dining-portal.example/api/v4/shop_coupons");

        }else {
            url = "https://www.dining-portal.example/api/v4/shop_coupons" +"?page=1&per="+this.limit;
            new DLog().Log("https://www.dining-portal.example/api/v4/shop_coupons" +"?page=1&per="+this.limit);
        }

        return url;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
