/*
 * Fetches the banner list from the v4 endpoint. Unlike the TaskBase tasks it builds on
 * TaskNetworkBaseV2, supplying a full URL, a method code and no JSON body. Each element of the
 * response's data array becomes one ItemBanner.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemBanner;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetBanners extends TaskNetworkBaseV2<ArrayList<ItemBanner>> {


    public TaskGetBanners(Context mContext) {
        super(mContext);
    }

    @Override
    protected ArrayList<ItemBanner> genDataFromJSON(String json) throws JSONException {
        ArrayList<ItemBanner> itemBanners = new ArrayList<>();
        // Parsing of each banner's fields is left to the ItemBanner constructor.
        JSONArray jsonArray = new  JSONObject(json).getJSONArray("data");
        for(int i = 0 ; i < jsonArray.length() ; i++){
            JSONObject jData = jsonArray.getJSONObject(i);
            ItemBanner itemBanner = new ItemBanner(jData);
            itemBanners.add(itemBanner);
        }
        return itemBanners;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        // Null stands for no request body on this GET call.
        return null;
    }

    @Override
    public String genURL() {
        new DLog().Log("genURLRequest = "+genURLRequest());
        return genURLRequest();
    }

    private String genURLRequest() {
        // Same address as URL_API plus "/v4/banners", written here from the bare host.
        return NetworkConstant.URL_API_V2 + "/api/v4/banners";
    }

    @Override
    public int genMethod() {
        // GET
        return 0;
    }
}
