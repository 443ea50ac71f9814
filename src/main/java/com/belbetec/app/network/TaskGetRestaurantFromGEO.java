/*
 * Searches for shops near a coordinate, filtered by keyword and distance, one page at a time, and
 * parses the reply into ItemRestaurant objects. The constructor stores the search inputs,
 * genParams adds them to the parameters the base class puts in, and genDataFromJSON reads the shop
 * array under data.shop. getMethod and getBaseURL give TaskBase the method code and endpoint.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemRestaurant;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRestaurantFromGEO extends TaskBase<ArrayList<ItemRestaurant>>
{
    private final String keyword;
    private Double lat;
    final private ItemDistance itemDistance;
    private int mPage;
    private int mDataPerPage;

    private Double lng;
    /**
     * newPage and dataPerPage are sent unchanged as the page and perpage parameters; itemDistance
     * must not be null, since genParams calls getIdDistance on it.
     */
    public TaskGetRestaurantFromGEO(Context context, String keyword, Double lat, Double lng, ItemDistance itemDistance, int newPage, int dataPerPage)
    {
        super(context);
        this.keyword = keyword;
        this.lat = lat;
        this.lng = lng;
        this.itemDistance = itemDistance;
        mPage = newPage;
        mDataPerPage = dataPerPage;
    }


    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String string) throws JSONException
    {
        ArrayList<ItemRestaurant> data = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(string);
        JSONObject jInfo = jsonObject.getJSONObject("data");
        final JSONArray jShop = jInfo.getJSONArray("shop");
        final int n = jShop.length();
        ItemRestaurant itemRestaurant;
        for(int i = 0; i < n ; i ++){
            itemRestaurant = new ItemRestaurant();
            final JSONObject jShopItem = jShop.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            itemRestaurant.setDistance(jShopItem.getLong("distance"));
            // As in the bookmark task, the rate is scaled by 5, so 0.9 becomes 4.5.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
            itemRestaurant.setCoupon(jShopItem.getBoolean("is_coupon"));
            itemRestaurant.setLat(jShopItem.getDouble("lat"));
            itemRestaurant.setLng(jShopItem.getDouble("long"));
            // isNull is true both for a JSON null and for a missing key, so a shop with no
            // breakfast, lunch or dinner fee gets 0.0 instead of throwing JSONException; every
            // other field here stays required.
            if (!jShopItem.isNull("average_breakfast_fee"))
                itemRestaurant.setAverageBreakfastFee(jShopItem.getDouble("average_breakfast_fee"));
            else
                itemRestaurant.setAverageBreakfastFee(0.0);

            if (!jShopItem.isNull("average_lunch_fee"))
                itemRestaurant.setAverageLunchFee(jShopItem.getDouble("average_lunch_fee"));
            else
                itemRestaurant.setAverageLunchFee(0.0);

            if (!jShopItem.isNull("average_dinner_fee"))
                itemRestaurant.setAverageDinnerFee(jShopItem.getDouble("average_dinner_fee"));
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
        return "https://www.shop-service.example/api/shop/searchgeo.json";
    }


    @Override
    protected void genParams(HashMap<String, String> params) {
        // The base parameters are added first, so any key put below replaces a same-named one from
        // the base class. Because values are built by string concatenation, a null lat or lng is
        // sent as the text "null".
        super.genParams(params);
        params.put("keyword", keyword);
        params.put("longtitude", "" + lng);
        params.put("latitude", "" + lat);
        params.put("distance_id", "" + itemDistance.getIdDistance());
        params.put("page","" + mPage);
        params.put("perpage","" + mDataPerPage);
    }
}
