/*
 * Fetches a profile from one fixed address with no body and parses it into an ItemUser through
 * JsonUtils.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetProfileV2 extends TaskNetworkBaseV2<ItemUser> {

    public TaskGetProfileV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected ItemUser genDataFromJSON(String data) throws JSONException {
        ItemUser itemUser = JsonUtils.genDataFromGetProfile(data);
        return itemUser;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    /**
     * The URL carries no user id, and the same address is requested on every call.
     */
    @Override
    public String genURL() {
        return "http://www.food-ranking.example/api/profile.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
