/*
 * Pages through the ratings a user has made and parses each response into an ItemRateV2 through
 * JsonUtils. The first page is built from the user's id; later pages use the caller's next URL
 * verbatim.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemRateV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListLatestRatingV2 extends TaskNetworkBaseV2<ItemRateV2> {
    private ItemUser itemUser;
    private boolean isLoadMore;
    private String urlNext;
    public TaskGetListLatestRatingV2(Context mContext, ItemUser itemUser, String urlNext) {
        super(mContext);
        this.itemUser = itemUser;
        this.urlNext = urlNext;
        // An empty urlNext selects the first page. urlNext must be non-null, or isEmpty throws.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemRateV2 genDataFromJSON(String data) throws JSONException {
        ItemRateV2 list = JsonUtils.genDataFromGetListLatestRating(data);
        return list;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // For user 7 the first page is .../api/users/7/list_rating.json. In load-more mode the
        // user is not read.
        return isLoadMore ? urlNext : "http://www.food-ranking.example/api/users/" + itemUser.getUserID() + "/list_rating.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
