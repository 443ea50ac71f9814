/*
 * Posts a user's ratings for one shop: the shop id and a JSON array of rating entries go out as
 * form parameters, and any successful response is reported as true without reading the body.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.android.volley.Request;
import com.belbetec.app.item.ItemRateComponent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInsertShopVoting extends TaskBase<Boolean> {
    private final int shopId;
    /**
     * Each entry becomes one object in the "rate" array, in list order.
     */
    ArrayList<ItemRateComponent> itemRateComponents;

    public TaskInsertShopVoting(Context context, int shopId, ArrayList<ItemRateComponent> itemRateComponents) {
        super(context);
        this.shopId = shopId;
        this.itemRateComponents = itemRateComponents;
    }

    @Override
    protected Boolean genDataFromJSON(String json) throws JSONException {
        return true;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        params.put("shop_id", "" + shopId);
        JSONArray jsonArray = new JSONArray();
        JSONObject jRateCom;
        int n = itemRateComponents.size();
        for (int i = 0; i < n; i++) {
            jRateCom = new JSONObject();
            try {
                jRateCom.put("rate_id", String.valueOf(itemRateComponents.get(i).getId()));
                // Scores are divided by 5.0 before sending, so a value of 4 is sent as "0.8";
                // TaskSearchByText multiplies shop_rate by 5 when reading results back.
                jRateCom.put("value", String.valueOf(itemRateComponents.get(i).getValue() / 5.0));
            } catch (JSONException e) {
                // A failed put is only logged, and the object, possibly incomplete, is still
                // appended to the array.
                e.printStackTrace();
            }
            jsonArray.put(jRateCom);
        }
        // The array is sent as its compact JSON text in a single string parameter.
        params.put("rate", "" + jsonArray);
    }

    @Override
    protected String getBaseURL() {
        return "https://www.dining-guide.example/api/shop/voting.json";
    }
}
