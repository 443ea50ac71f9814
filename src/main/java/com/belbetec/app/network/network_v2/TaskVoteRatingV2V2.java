/*
 * Submits a user's rating components for one restaurant. genBodyParam turns the list into a JSON
 * body through JsonUtils, and genURL builds the shop-specific vote endpoint from the restaurant
 * id. The response body is only logged, and any successful reply maps to true.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskVoteRatingV2V2 extends TaskNetworkBaseV2<Boolean> {

    private ItemRestaurant itemRestaurant;
    private ArrayList<ItemRateComponent> listRate;

    public TaskVoteRatingV2V2(Context mContext, ItemRestaurant itemRestaurant ,ArrayList<ItemRateComponent> listRate) {
        super(mContext);
        this.itemRestaurant = itemRestaurant;
        this.listRate = listRate;
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        Log.e("123123","data = "+data);
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        JSONObject jsonObject = JsonUtils.genParamToVoteRating(listRate);
        return jsonObject;
    }


    @Override
    public String genURL() {
        // itemRestaurant must be non-null here or getId fails. For example, an id of 42 gives
        // .../api/shops/42/user_vote.json.
        return  "https://www.dining-portal.example/api/shops/" + itemRestaurant.getId() + "/user_vote.json";
    }

    @Override
    public int genMethod() {
        return 1;
    }
}
