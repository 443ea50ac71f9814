/*
 * Fetches one page of shops and maps each JSON shop into an ItemRestaurant. The page number and
 * page size from the constructor become query parameters through getCustomizeParams and
 * genURLRequest. Parsing also stores the response's title and total in fields, so getTotal returns
 * 0 and getTitle returns null until a response has been parsed.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetConcernShop_V2 extends TaskNetworkBaseV2<ArrayList<ItemRestaurant>> {
    /**
     * Set from data.total on each parse and stays 0 before any parse.
     */
    private int total = 0;
    private int page;
    private int perPage;
    private String title;
    public TaskGetConcernShop_V2(Context mContext, int page, int perpage) {
        super(mContext);
        this.page = page;
        this.perPage = perpage;
    }

    public int getTotal(){
        return total;
    }

    public String getTitle(){
        return title;
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String data) throws JSONException {
        ArrayList<ItemRestaurant> itemRestaurants = new ArrayList<>();
        JSONObject jObject = new JSONObject(data);
        JSONObject jData = jObject.getJSONObject("data");
        // Title and total are read before the shop array, so a missing key here throws
        // JSONException and no shops are returned.
        title = jData.getString("title");
        total = jData.getInt("total");
        JSONArray jShops = jData.getJSONArray("shop");
        int n = jShops.length();
        for (int i = 0; i < n; i++) {
            ItemRestaurant itemRestaurant = new ItemRestaurant();
            ArrayList<ItemRateComponent> listItemRateCom = new ArrayList<>();
            JSONObject jShopItem = jShops.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            // The rate is multiplied by five, so a shop_rate of 0.8 is stored as 4.0.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate")*5);
            // isNull is true both for a missing key and for a JSON null, so either case leaves the
            // shop unbookmarked instead of throwing.
            if (jShopItem.isNull("is_bookmarked")){
                itemRestaurant.setBookmarked(false);
            }else{
                itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
            }
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setImageURL(jShopItem.getString("image_url"));
            itemRestaurant.setShopUrl("");
            itemRestaurant.setAddress(jShopItem.getString("address"));
            // Each shop gets its own ItemRate wrapping an empty component list, so callers see a
            // non-null rate with no components.
            ItemRate mItemRate = new ItemRate();
            mItemRate.setRateComponents(listItemRateCom);
            itemRestaurant.setShopItemRate(mItemRate);
            itemRestaurants.add(itemRestaurant);
        }
        return itemRestaurants;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        DLog dLog = new DLog();
        // genURLRequest runs twice, once for the log and once for the result; both calls give the
        // same string because page and perPage never change after construction.
        dLog.Log("genURLRequest = " + genURLRequest());
        return genURLRequest();
    }

    @Override
    public int genMethod() {
        return 0;
    }

    private String genURLRequest() {
        HashMap<String, String> mParams = getCustomizeParams();
        String url = "http://www.food-ranking.example/api/shop/concern_v2.json";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        // The map always holds two entries, so this branch always runs. The first key gets "?" and
        // the next gets "&". HashMap fixes no order, so page 2 with 20 per page may come out as
        // ?page=2&perpage=20 or as ?perpage=20&page=2.
        if (mParams.size() > 0) {
            Set<String> keys = mParams.keySet();
            String pre = "?";
            for (Iterator<String> i = keys.iterator(); i.hasNext(); ) {
                String key = i.next();
                String value = mParams.get(key);
                stringBuilder.append(pre);
                stringBuilder.append(key);
                stringBuilder.append("=");
                stringBuilder.append(value);
                pre = "&";
            }
        }
        return stringBuilder.toString();
    }

    private HashMap<String, String> getCustomizeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        return params;
    }
}
