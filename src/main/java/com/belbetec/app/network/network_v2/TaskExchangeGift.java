/*
 * Posts a gift exchange request built from the gift item and yields true on success without
 * reading the reply.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskExchangeGift extends TaskNetworkBaseV2<Boolean> {
    private ItemGiftV2 itemGiftV2;

    public TaskExchangeGift(Context mContext, ItemGiftV2 itemGiftV2) {
        super(mContext);
        this.itemGiftV2 = itemGiftV2;
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        // The whole JSON body is built by JsonUtils from the gift item.
        return JsonUtils.genBodyParamToExchangeGift(itemGiftV2);
    }

    @Override
    public String genURL() {
        return "http://www.api-host.example/api/gifts/exchange.json";
    }

    @Override
    public int genMethod() {
        // 1 equals Volley's Request.Method.POST value.
        return 1;
    }
}
