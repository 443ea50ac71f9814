/*
 * Fetches one page of shops related to a given shop and turns the response into restaurant items.
 * The query string is built from the related-shop value, the page number and the page size, and
 * the URL is logged before it is returned. Parsing reads the "shop" array under "data" into a list
 * and stores the reported count in a field that getTotal exposes, so getTotal only means something
 * after a response has been parsed.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRelatedShopV2 extends TaskNetworkBaseV2<ArrayList<ItemRestaurant>> {
    private final String shopRelated;
    private final int page;
    private final int dataPerPage;
    /**
     * Stays 0 until a parsed response carries "total"; a response without it leaves the previous
     * value in place.
     */
    private int total = 0;

    public TaskGetRelatedShopV2(Context context, String shopRelated, int mPage, int mDataPerPage) {
        super(context);
        this.shopRelated = shopRelated;
        this.page = mPage;
        this.dataPerPage = mDataPerPage;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String jsonText) throws JSONException {
        ArrayList<ItemRestaurant> data = new ArrayList<>();
        JSONObject jData = new JSONObject(jsonText).getJSONObject("data");
        if (jData.has("total"))
            total = jData.getInt("total");
        JSONArray jShops = jData.getJSONArray("shop");
        int n = jShops.length();
        for (int i = 0; i < n; i++) {
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            JSONObject jShopItem = jShops.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            // The raw rate is multiplied by 5, so 0.8 is stored as 4.0.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            if (jShopItem.has("is_bookmarked"))
                itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));

            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
            boolean isCoupon;
            // Only the integer 1 counts as a coupon; 0 or any other number gives false.
            if (jShopItem.getInt("is_coupon") == 1)
                isCoupon = true;
            else
                isCoupon = false;
            itemRestaurant.setCoupon(isCoupon);
            if (jShopItem.has("address"))
                itemRestaurant.setAddress(jShopItem.getString("address"));

            // isNull is true for both a missing key and a JSON null, so either case stores a fee
            // of 0.0; lunch and dinner below follow the same rule.
            if (!jShopItem.isNull("average_breakfast_fee"))
                itemRestaurant.setAverageBreakfastFee(jShopItem.getDouble(
                        "average_breakfast_fee"));
            else
                itemRestaurant.setAverageBreakfastFee(0.0);

            if (!jShopItem.isNull("average_lunch_fee"))
                itemRestaurant.setAverageLunchFee(jShopItem.getDouble(
                        "average_lunch_fee"));
            else
                itemRestaurant.setAverageLunchFee(0.0);

            if (!jShopItem.isNull("average_dinner_fee"))
                itemRestaurant.setAverageDinnerFee(jShopItem.getDouble(
                        "average_dinner_fee"));
            else
                itemRestaurant.setAverageDinnerFee(0.0);

            itemRestaurant.setImageURL(jShopItem.getString("image_url"));

            data.add(itemRestaurant);
        }
        return data;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        // No request body is built; every input travels in the query string instead.
        return null;
    }

    @Override
    public String genURL() {
        return genURLRequest();
    }

    private String genURLRequest() {

        HashMap<String, String> mParams = getCustomizeParams();
        String pre;
        StringBuilder stringBuilder = new StringBuilder();

        String url = "http://www.restaurant-api.example/api/shop/related_v2.json";
        stringBuilder.append(url);

        // HashMap gives no fixed key order, so with page 2 and 20 per page the URL may end in
        // "?page=2&related_shop=...&perpage=20" or in another order of the same three pairs.
        if (mParams.size() > 0) {
            Set<String> keys = mParams.keySet();
            Iterator<String> i = keys.iterator();
            // The first pair is prefixed with "?" and each later one with "&".
            pre = "?";
            while (i.hasNext()) {
                String key = i.next();
                String value = mParams.get(key);
                stringBuilder.append(pre);
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                pre = "&";
            }
        }
        new DLog().Log(stringBuilder.toString());
        return stringBuilder.toString();
    }

    private HashMap<String, String> getCustomizeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("related_shop", shopRelated);
        params.put("page", "" + page);
        params.put("perpage", "" + dataPerPage);
        return params;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
