/*
 * Pages through a shop's comments and parses each response with
 * JsonUtils.genDataFromGetDetailComment. The first request is built from the shop's id; later ones
 * use the caller's next URL verbatim.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCommentRestaurant_V2 extends TaskNetworkBaseV2<ItemCommentV2> {
    private String  urlNext;
    private ItemRestaurant itemRestaurant;
    private boolean isLoadMore;
    public TaskGetListCommentRestaurant_V2(Context  mcontext, ItemRestaurant itemRestaurant, String urlNext){
        super(mcontext);
        this.itemRestaurant = itemRestaurant;
        this.urlNext = urlNext;
        // An empty urlNext selects the first page. urlNext must not be null, since isEmpty is
        // called on it.
        isLoadMore = !urlNext.isEmpty();
    }

    @Override
    protected ItemCommentV2 genDataFromJSON(String data) throws JSONException {
        ItemCommentV2 itemComments = JsonUtils.genDataFromGetDetailComment(data);
        return itemComments;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // The shop's id is read on every call, not at construction, so it reflects the
        // ItemRestaurant as it is then. For shop 12 the first page is
        // .../shops/12/shop_list_comment.json?limit.
        return isLoadMore ? urlNext : "http://www.food-ranking.example/api/shops/" + itemRestaurant.getId() + "/shop_list_comment.json?limit";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
