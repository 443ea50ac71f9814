/*
 * Pages through the purchased-gift list and parses each response into an ItemGift through
 * JsonUtils.genDataFromGetListPurchased. The first page uses a fixed address and later pages use
 * the caller's next URL.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemGift;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListPurchased extends TaskNetworkBaseV2<ItemGift> {

    private String urlNext;
    private boolean isLoadMore;
    public TaskGetListPurchased(Context mContext, String urlNext) {
        super(mContext);
        this.urlNext = urlNext;
        // An empty urlNext means the first page. A null urlNext throws NullPointerException.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemGift genDataFromJSON(String data) throws JSONException {
        ItemGift itemGift = JsonUtils.genDataFromGetListPurchased(data);
        return itemGift;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // No user id appears in the first-page URL, so the address is the same on every first
        // request.
        return isLoadMore ? urlNext :  "http://www.food-ranking.example/api/gifts/purchased.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
