/*
 * Requests the list of ratings for one shop, addressed by its id, and parses it into a single
 * ItemRate through JsonUtils. No body is sent.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRate;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListRatingOfARestaurantV2 extends TaskNetworkBaseV2<ItemRate> {
	
	/**
	 * Held as a long and written into the URL path as is, so shop 42 gives
	 * .../shops/42/list_rating.json.
	 */
	private long shopId;
	public TaskGetListRatingOfARestaurantV2(Context mContext, long shopId) {
		super(mContext);
		this.shopId = shopId;
	}

	@Override
	protected ItemRate genDataFromJSON(String data) throws JSONException {
		ItemRate itemRate = JsonUtils.genDataFromGetListRatingOfARestaurant(data);
		return itemRate;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
		return "http://www.food-ranking.example/api/shops/" +shopId+ "/list_rating.json";
	}

	@Override
	public int genMethod() {
		return 0;
	}
}
