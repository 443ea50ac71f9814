/*
 * Fetches one page of shops, sending page and perpage, and reads a titled response: the title goes
 * into a field and each shop becomes an ItemRestaurant. Every restaurant gets an empty shop URL
 * and an ItemRate with no components, since the response carries no such data.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetConcernShop extends TaskBase<ArrayList<ItemRestaurant>> {

    /**
     * Sent as decimal strings, so page 2 and perPage 20 become "2" and "20".
     */
    private int page, perPage;
    /**
     * Null until a response has been parsed; afterwards it holds the title from the latest parse.
     */
    private String title;

    public TaskGetConcernShop(Context context, int page, int perPage) {
        super(context);
        this.page = page;
        this.perPage = perPage;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String responseStr) throws JSONException {
        ArrayList<ItemRestaurant> data = new ArrayList<>();
        // Here data is an object holding title and a shop array, not an array as in the other
        // tasks.
        JSONObject jData = new JSONObject(responseStr).getJSONObject("data");
        title = jData.getString("title");
        JSONArray jShops = jData.getJSONArray("shop");

        int n = jShops.length();
        for (int i = 0; i < n; i++) {
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            ArrayList<ItemRateComponent> listItemRateCom = new ArrayList<>();
            JSONObject jShopItem = jShops.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            // The server value is multiplied by 5, so 0.8 becomes 4.0 and 1.0 becomes 5.0.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            // A missing or null is_bookmarked is treated as not bookmarked.
            itemRestaurant.setBookmarked(jShopItem.isNull("is_bookmarked") ? false : jShopItem.getBoolean("is_bookmarked"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setImageURL(jShopItem.getString("image_url"));
            itemRestaurant.setShopUrl("");
            // A fresh empty component list per shop, so no two restaurants share one rate list.
            ItemRate mItemRate = new ItemRate();
            mItemRate.setRateComponents(listItemRateCom);
            itemRestaurant.setShopItemRate(mItemRate);
            data.add(itemRestaurant);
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
        return NetworkConstant.URL_API + "/shop/concern.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        params.put("page", page + "");
        params.put("perpage", perPage + "");
    }
}
