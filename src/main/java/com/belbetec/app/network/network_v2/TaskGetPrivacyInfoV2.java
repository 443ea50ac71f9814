/*
 * Fetches privacy information from one fixed address with no body and parses it into a list of
 * ItemPrivacy through JsonUtils.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetPrivacyInfoV2 extends TaskNetworkBaseV2<ArrayList<ItemPrivacy>> {
    public TaskGetPrivacyInfoV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected ArrayList<ItemPrivacy> genDataFromJSON(String data) throws JSONException {
        ArrayList<ItemPrivacy> itemPrivacies = JsonUtils.genDataFromGetPrivacyInfo(data);
        return itemPrivacies;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    /**
     * No field or argument goes into the URL, so every instance requests the same address.
     */
    @Override
    public String genURL() {
        return "http://www.food-ranking.example/api/users/privacy.json";
    }

    /**
     * Returns 0, the same method code every task in this package returns.
     */
    @Override
    public int genMethod() {
        return 0;
    }
}
