/*
 * Fetches a shop's menu. genParams adds the shop id given to the constructor, and genDataFromJSON
 * turns each element of the response's "data" array into an ItemMenu, in array order.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemMenu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetShopMenu extends TaskBase<ArrayList<ItemMenu>> {


    private final String shopId;

    public TaskGetShopMenu(Context context, String shopId) {
        super(context);
        this.shopId = shopId;
    }

    @Override
    protected ArrayList<ItemMenu> genDataFromJSON(String response) throws JSONException {
        // An empty "data" array gives an empty list, not null. Every menu field is required, so
        // one missing key throws JSONException and no partial list is returned.
        ArrayList<ItemMenu> menu = new ArrayList<>();
        JSONObject jShopMenu = new JSONObject(response);
        JSONArray jData = jShopMenu.getJSONArray("data");
        for (int i = 0, n = jData.length(); i < n; i++) {
            JSONObject jMenu = jData.getJSONObject(i);
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setId(jMenu.getInt("id"));
            itemMenu.setTitle(jMenu.getString("title"));
            itemMenu.setDescription(jMenu.getString("description"));
            itemMenu.setThumbUrl(jMenu.getString("thumb_url"));
            itemMenu.setMediumUrl(jMenu.getString("medium_url"));
            // Price is kept as the string the response sends; it is not parsed as a number.
            itemMenu.setPrice(jMenu.getString("price"));
            menu.add(itemMenu);
        }
        return menu;
    }

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return "http://www.dining-app.example/api/shop/menu.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        // The id is sent exactly as passed to the constructor, after the base parameters from
        // super.
        params.put("shop_id", shopId);
    }
}
