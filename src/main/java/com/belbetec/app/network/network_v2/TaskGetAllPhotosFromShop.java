/*
 * Fetches one page of a shop's uploaded photos: the first page from the shop's URL, or a later
 * page from a next URL passed in by the caller.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemPhotosV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetAllPhotosFromShop extends TaskNetworkBaseV2<ItemPhotosV2> {
    private ItemRestaurant itemRestaurant;
    private ItemPhotosV2 itemPhotosV2;
    private String urlNext = "";
    private boolean isLoadMore;

    public TaskGetAllPhotosFromShop(Context context, ItemRestaurant itemRestaurant, String next) {
        super(context);
        this.itemRestaurant = itemRestaurant;
        this.urlNext = next;
        // next must not be null; an empty string selects the first page, and anything else is used
        // verbatim as the URL.
        this.isLoadMore = !next.isEmpty();
    }

    @Override
    protected ItemPhotosV2 genDataFromJSON(String data) throws JSONException {
        // The parsed page is also kept in itemPhotosV2.
        itemPhotosV2 = JsonUtils.genDataFromGetAllPhotos(data);
        return itemPhotosV2;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        if(isLoadMore) {
            return urlNext;
        } else {
            return "http://www.api-host.example/api/shops/" + itemRestaurant.getId() + "/list_photos_uploaded.json";
        }
    }

    @Override
    public int genMethod() {
        // 0 equals Volley's Request.Method.GET value.
        return 0;
    }
}
