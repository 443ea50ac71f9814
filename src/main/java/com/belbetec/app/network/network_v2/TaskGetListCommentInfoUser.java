/*
 * Pages through the comments listed for one user and parses each response into an ItemCommentV2
 * through JsonUtils. The first request is built from the user's id; later ones use the next URL
 * the caller passes in.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCommentInfoUser extends TaskNetworkBaseV2<ItemCommentV2> {
    private String  urlNext;
    private ItemUser itemUser;
    private boolean isLoadMore;

    public TaskGetListCommentInfoUser(Context mContext, String urlNext, ItemUser itemUser) {
        super(mContext);
        this.urlNext = urlNext;
        this.itemUser = itemUser;
        // An empty urlNext means first page, and a non-empty one means load more. A null urlNext
        // throws NullPointerException here.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemCommentV2 genDataFromJSON(String data) throws JSONException {
        ItemCommentV2 itemCommentV2 = JsonUtils.genDataFromGetListCommentInfoUser(data);
        return itemCommentV2;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // For user 7 the first page is .../api/users/7/list_comment.json. The user's id is read
        // only on this branch.
        return isLoadMore ? urlNext : "http://www.food-ranking.example/api/users/" + itemUser.getUserID() + "/list_comment.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
