/*
 * Loads a user's latest comments in one of two ways: a first page whose address is built from the
 * user id, or a follow-up page whose full address the caller already holds. The constructor
 * decides which, once, from whether urlNext is empty, and genURL picks the address to match. The
 * response is parsed by the same JsonUtils routine the restaurant comment task uses.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.item.item_v4.ItemCommentV4;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListLatestCommentsV4  extends TaskNetworkBaseV2<ItemCommentV4> {
    private boolean isLoadMore;
    private ItemUser itemUser;
    private String urlNext;

    public TaskGetListLatestCommentsV4(Context context, ItemUser itemUser, String urlNext) {
        super(context);
        this.itemUser = itemUser;
        this.urlNext = urlNext;
        // urlNext must not be null, since isEmpty is called on it; pass an empty string for the
        // first page so that genURL builds the address from itemUser.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemCommentV4 genDataFromJSON(String result) throws JSONException {
        ItemCommentV4 itemComments = JsonUtils.genDataFromGetDetailCommentV4(result);
        return itemComments;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public int genMethod() {
        return 0;
    }

    @Override
    public String genURL() {
        // When loading more, urlNext is returned exactly as given, with nothing appended;
        // otherwise itemUser's id goes into the list_latest_comment path.
        return isLoadMore ? urlNext : new StringBuilder("http://api.restaurant-app.example/api/").append("users/").append(itemUser.getUserID()).append("/list_latest_comment.json").toString();
    }
}
