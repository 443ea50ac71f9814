/*
 * Searches for restaurants near a latitude and longitude within a chosen distance, optionally
 * narrowed by keyword, situation and genre, and parses the requested page of results. genParams
 * turns the constructor inputs into request parameters on top of those from the base class,
 * getBaseURL and getMethod describe the request, and genDataFromJSON converts the response's
 * "shop" array into restaurant items. The reported result count is kept in a field that getTotal
 * returns once a response has been parsed.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.network.TaskBase;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRestaurantFromGEOV2 extends TaskBase<ArrayList<ItemRestaurant>> {

    private final String keyword;
    private final ItemDistance itemDistance;
    private Double lat;
    private Double lng;

    // optional
    private ItemSituation itemSituation;
    private ItemGenre itemGenre;
    private int mPage;
    private int mDataPerPage;
    /**
     * Set from each parsed response; stays 0 before the first one.
     */
    private int total = 0;
    private boolean mIsFixLocaleEn;

    public TaskGetRestaurantFromGEOV2(Context context, String keyword, Double lat, Double lng,
                                      ItemDistance itemDistance, int mPage, int mDataPerPage,
                                      ItemSituation itemSituation, ItemGenre itemGenre,
                                      boolean mIsFixLocaleEn) {
        super(context);
        this.keyword = keyword;
        this.lat = lat;
        this.lng = lng;
        this.itemDistance = itemDistance;
        this.mPage = mPage;
        this.mDataPerPage = mDataPerPage;
        this.itemSituation = itemSituation;
        this.itemGenre = itemGenre;
        this.mIsFixLocaleEn = mIsFixLocaleEn;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String jsonText) throws JSONException {
        ArrayList<ItemRestaurant> data = new ArrayList<>();

        JSONObject jData = new JSONObject(jsonText).getJSONObject("data");
        // Unlike the related-shop parse, "total" is required here and its absence throws
        // JSONException.
        total = jData.getInt("total");
        JSONArray jShop = jData.getJSONArray("shop");
        int n = jShop.length();
        for (int i = 0; i < n; i++) {
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            JSONObject jShopItem = jShop.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setAddress(jShopItem.getString("address"));
            // Every field read with a plain getter is required, including distance, is_bookmarked,
            // lat and long, so one shop missing any of them fails the whole parse.
            itemRestaurant.setDistance(jShopItem.getLong("distance"));
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
            // is_coupon is read as a JSON boolean here rather than compared with 1.
            itemRestaurant.setCoupon(jShopItem.getBoolean("is_coupon"));
            itemRestaurant.setLat(jShopItem.getDouble("lat"));
            itemRestaurant.setLng(jShopItem.getDouble("long"));

            // When like_url is missing or null the shop URL setter is not called at all, so the
            // item keeps whatever default it has.
            if (!jShopItem.isNull("like_url"))
                itemRestaurant.setShopUrl(jShopItem.getString("like_url"));

            // A missing or null fee becomes 0.0; the lunch and dinner fees below follow the same
            // rule.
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
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return "http://www.restaurant-api.example/api/shop/searchgeo.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        // The base parameters are put first, so any key of the same name put below replaces the
        // base value.
        super.genParams(params);

        // Without the flag no locale key is added here at all.
        if (mIsFixLocaleEn)
            params.put("locale", "en");
        params.put("keyword", keyword);
        params.put("longtitude", "" + lng);
        params.put("latitude", "" + lat);
        // itemDistance must be non-null, since its id is read without a check.
        params.put("distance_id", "" + itemDistance.getIdDistance());
        params.put("page", "" + mPage);
        params.put("perpage", "" + mDataPerPage);

        // An id of 0 is treated like no selection, so the filter is left out of the query; the
        // genre check below works the same way.
        if (itemSituation != null)
            if (itemSituation.getId() != 0)
                params.put("keyword_id", "" + itemSituation.getId());

        if (itemGenre != null)
            if (itemGenre.getGenreId() != 0)
                params.put("genre_id", "" + itemGenre.getGenreId());
    }
}
