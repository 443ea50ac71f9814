/*
 * Fetches one page of a user's uploaded photos, choosing between the user's first-page URL and a
 * next-page URL supplied by the caller.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemPhotosV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetAllPhotosFromUserV2 extends TaskNetworkBaseV2<ItemPhotosV2> {
    private ItemUser itemUser;
    private ItemPhotosV2 itemPhotosV2;
    private final String urlLoadMore;
    private boolean isLoadMore;

    public TaskGetAllPhotosFromUserV2(Context context, ItemUser itemUser) {
        // Without a URL the task loads the first page.
        this(context, itemUser, "");
    }

    public TaskGetAllPhotosFromUserV2(Context context, ItemUser itemUser, String urlLoadMore) {
        super(context);
        this.itemUser = itemUser;
        this.urlLoadMore = urlLoadMore;
        // urlLoadMore must not be null; "" selects .../users/{id}/list_photos_uploaded.json, while
        // any non-empty value is requested exactly as given.
        isLoadMore = !urlLoadMore.isEmpty();
    }

    @Override
    protected ItemPhotosV2 genDataFromJSON(String data) throws JSONException {
        itemPhotosV2 = JsonUtils.genDataFromGetAllPhotos(data);
        return itemPhotosV2;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // The user id is read only when building the first-page URL.
        return isLoadMore ? urlLoadMore : "http://www.api-host.example/api/users/" + itemUser.getUserID() + "/list_photos_uploaded.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
