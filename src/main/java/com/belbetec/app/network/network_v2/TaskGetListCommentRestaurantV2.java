/*
 * Requests the comments of one shop, identified by its id, with a limit of 3 in the query. The
 * response is parsed by the same JsonUtils routine that the paging shop-comment task uses. Both
 * constructors only settle the shop id.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListCommentRestaurantV2 extends TaskNetworkBaseV2<ItemCommentV2> {

	private ItemRestaurant itemRestaurant;
	/**
	 * Copied at construction, so later changes to the ItemRestaurant do not change the URL.
	 */
	private int id;

	public TaskGetListCommentRestaurantV2(Context mContext,
			ItemRestaurant itemRestaurant) {
		super(mContext);
		// A null itemRestaurant throws NullPointerException here.
		this.id = itemRestaurant.getId();
	}

	public TaskGetListCommentRestaurantV2(Context mContext,
									int shopId) {
		super(mContext);
		this.id = shopId;
	}

	@Override
	protected ItemCommentV2 genDataFromJSON(String data)
		throws JSONException {
		// The raw response is written to the Android info log under tag "data" before parsing.
		Log.i("data", data);
		ItemCommentV2 itemComments = JsonUtils
				.genDataFromGetDetailComment(data);
		return itemComments;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
		return "http://www.food-ranking.example/api/shops/" + id + "/shop_list_comment.json?limit=3";
	}

	@Override
	public int genMethod() {
		return 0;
	}
}
