/*
 * Toggles a restaurant's bookmark on the server: it posts the shop id with an action chosen from
 * the restaurant's current bookmark flag, and reports success without reading the response body.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;

import java.util.HashMap;

import org.json.JSONException;

public class TaskBookmarkRestaurant extends TaskBase<Boolean> {

    private ItemRestaurant mItemRestaurant;

    public TaskBookmarkRestaurant(Context mContext, ItemRestaurant restaurant) {
        super(mContext);
        this.mItemRestaurant = restaurant;
    }

    @Override
    protected Boolean genDataFromJSON(String responseStr) throws JSONException {
        // The response body is ignored; reaching this parse step alone yields true.
        return true;
    }

    @Override
    protected int getMethod() {
        // POST
        return 1;
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/shop/bookmark.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        params.put("shop_id", "" + mItemRestaurant.getId());
        // Chooses the opposite of the current state: a restaurant already bookmarked sends
        // "remove", otherwise "add". The flag must reflect the state before the request, or the
        // action is inverted.
        params.put("shop_action", mItemRestaurant.isIs_bookmarked() ? "remove" : "add");
    }
}
