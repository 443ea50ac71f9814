/*
 * Turns a JSON reply listing bookmarked shops into a list of ItemRestaurant objects, and gives
 * TaskBase the endpoint URL and method code for the request. For each entry in the top-level
 * "data" array it copies the shop fields, then builds an ItemRate from that shop's nested
 * user_rate detail entries. It does not override genParams, so it adds no request parameters of
 * its own.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRestaurantBokmarked extends TaskBase<ArrayList<ItemRestaurant>>
{

    public TaskGetRestaurantBokmarked(Context context)
    {
        super(context);
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String string) throws JSONException
    {
        ArrayList<ItemRestaurant> data = new ArrayList<>();
        // Any missing key or mismatched type in the reply makes the org.json getters throw
        // JSONException, so one bad entry aborts the whole list rather than being skipped.
        final JSONObject jsonObject = new JSONObject(string);
        final JSONArray jShop = jsonObject.getJSONArray("data");
        final int n = jShop.length();
        ItemRestaurant itemRestaurant;
        for(int i = 0; i < n ; i ++){
            itemRestaurant = new ItemRestaurant();
            final ArrayList<ItemRateComponent> listItemRateCom = new ArrayList<>();
            final JSONObject jShopItem = jShop.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("shop_id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            // The server rate is multiplied by 5, so a value of 0.8 is stored as 4.0; each rate
            // component below gets the same scaling.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setImageURL(jShopItem.getString("image_url"));
            itemRestaurant.setShopUrl(jShopItem.getString("shop_url"));


            final JSONObject jUserRate = jShopItem.getJSONObject("user_rate");
            final JSONArray jArrayRate = jUserRate.getJSONArray("detail");
            final int m = jArrayRate.length();
            for (int j = 0 ; j < m; j++)
            {
                final JSONObject jItemRateCom = jArrayRate.getJSONObject(j);
                ItemRateComponent itemRateComponent = new ItemRateComponent();
                itemRateComponent.setId(jItemRateCom.getInt("rate_id"));
                itemRateComponent.setTitle(jItemRateCom.getString("title"));
                itemRateComponent.setValue(jItemRateCom.getDouble("value") * 5);
                listItemRateCom.add(itemRateComponent);
            }
            // Each shop gets its own ItemRate even when "detail" is empty, in which case the
            // ItemRate holds an empty component list.
            ItemRate mItemRate = new ItemRate();
            mItemRate.setRateComponents(listItemRateCom);
            itemRestaurant.setShopItemRate(mItemRate);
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
        return "https://www.shop-service.example/api/shop/bookmark.json";
    }
}
