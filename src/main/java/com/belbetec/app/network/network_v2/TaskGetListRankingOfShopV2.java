/*
 * Requests a shop ranking of a given kind, optionally capped by a limit, with no request body. The
 * response and the kind are handed to JsonUtils, which builds the list of ItemRestaurant.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListRankingOfShopV2 extends TaskNetworkBaseV2<ArrayList<ItemRestaurant>> {
	private int type = 0;
	/**
	 * 0 means no limit parameter. The two-argument constructor leaves it at 0, and passing 0
	 * explicitly has the same effect.
	 */
	private int limit = 0;

	public TaskGetListRankingOfShopV2(Context mContext, int type) {
		super(mContext);
		this.type = type;
	}

	public TaskGetListRankingOfShopV2(Context mContext, int type, int limit) {
		super(mContext);
		this.type = type;
		this.limit = limit;
	}

	@Override
	protected ArrayList<ItemRestaurant> genDataFromJSON(String data)
		throws JSONException {
		// The kind is passed along with the response, so the parser can work from both.
		ArrayList<ItemRestaurant> itemRestaurants = JsonUtils
				.genDataFromGetListRankOfShop(data, this.type);
		return itemRestaurants;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
        String s;
        // For type 2 with limit 10 the URL ends ?kind=2&limit=10, and with limit 0 it ends
        // ?kind=2. Any non-zero limit, negatives included, is sent as given. Each branch passes
        // its URL to DLog before storing it.
        if (limit == 0) {
			new DLog().Log("http://www.food-ranking.example/api/shop_ranking.json" + "?kind=" + type);
            s = "http://www.food-ranking.example/api/shop_ranking.json" + "?kind=" + type;
        } else {
			new DLog().Log("http://www.food-ranking.example/api/shop_ranking.json" + "?kind=" + type + "&limit=" + limit);
            s = "http://www.food-ranking.example/api/shop_ranking.json" + "?kind=" + type + "&limit=" + limit;
        }
        return s;
	}

	@Override
	public int genMethod() {
		return 0;
	}
}
