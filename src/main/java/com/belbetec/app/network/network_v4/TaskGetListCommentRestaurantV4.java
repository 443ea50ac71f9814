/*
 * Requests one page of comments for a single restaurant. genURL puts the restaurant's id, the page
 * and the page size into the shop_list_comment path. genDataFromJSON hands the whole response text
 * to JsonUtils, which builds a single ItemCommentV4 from it. No body is built and genMethod
 * returns 0, as in the other fetch tasks.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v4.ItemCommentV4;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCommentRestaurantV4  extends TaskNetworkBaseV2<ItemCommentV4> {
    private int page;
    private String urlNext;
    private int perPage;
    private ItemRestaurant itemRestaurant;
    private int commentTotal;
    private Boolean hasNextPage;

    /**
     * itemRestaurant must be non-null, since genURL calls getId on it.
     */
    public TaskGetListCommentRestaurantV4(Context context, ItemRestaurant itemRestaurant, int page, int perPage) {
        super(context);
        this.itemRestaurant = itemRestaurant;
        this.page = page;
        this.perPage = perPage;

    }

    @Override
    protected ItemCommentV4 genDataFromJSON(String result) throws JSONException {
        // The raw response string is passed on rather than a "data" array, so unpacking the
        // envelope is left entirely to JsonUtils.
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
        // For restaurant id 5, page 1 and perPage 20 the path ends in
        // shops/5/shop_list_comment.json?page=1&limit=20; here the size is sent as limit.
        StringBuilder builder = new StringBuilder("http://api.restaurant-app.example/api/");
        builder.append("shops/")
                .append(itemRestaurant.getId())
                .append("/shop_list_comment.json?")
                .append("page=")
                .append(page)
                .append("&limit=")
                .append(perPage);
        return builder.toString();
    }
}
