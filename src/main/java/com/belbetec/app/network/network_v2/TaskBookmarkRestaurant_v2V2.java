/*
 * Posts a restaurant's bookmark state to that restaurant's bookmark endpoint and yields true on
 * success without reading the reply.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class  TaskBookmarkRestaurant_v2V2 extends TaskNetworkBaseV2<Boolean> {

    private ItemRestaurant itemRestaurant;
    public TaskBookmarkRestaurant_v2V2(Context mContext, ItemRestaurant item) {
        super(mContext);
        this.itemRestaurant = item;
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        // The body carries whatever is_bookmarked flag the item holds at the moment genBodyParam
        // runs.
        return JsonUtils.genParamToBookmarkRestaurant(itemRestaurant.isIs_bookmarked());
    }

    @Override
    public String genURL() {
        // The shop id goes into the path, e.g. id 42 gives .../shops/42/bookmark.json.
        return "http://www.api-host.example/api/shops/" + itemRestaurant.getId() + "/bookmark.json";
    }

    @Override
    public int genMethod() {
        return 1;
    }
}
