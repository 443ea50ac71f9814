/*
 * Pages through a user's latest comments and parses each response into an ItemCommentV2 through
 * JsonUtils.genDataFromGetListRatestComment. The first request is built from the user's id; later
 * ones use the caller's next URL.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListLatestCommentsV2 extends TaskNetworkBaseV2<ItemCommentV2> {
    private ItemUser itemUser;
    private String urlNext;
    private boolean isLoadMore;

    public TaskGetListLatestCommentsV2(Context mContext, ItemUser itemUser, String urlNext) {
        super(mContext);
        this.itemUser = itemUser;
        this.urlNext = urlNext;
        // Any non-empty urlNext switches to load-more mode. Passing null throws
        // NullPointerException here.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemCommentV2 genDataFromJSON(String data) throws JSONException {
        ItemCommentV2 itemCommentV2 = JsonUtils.genDataFromGetListRatestComment(data);
        return itemCommentV2;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // For user 7 the first page is .../api/users/7/list_latest_comment.json. itemUser is read
        // only on this branch.
        return isLoadMore ? urlNext : "http://www.food-ranking.example/api/users/" + itemUser.getUserID() + "/list_latest_comment.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
