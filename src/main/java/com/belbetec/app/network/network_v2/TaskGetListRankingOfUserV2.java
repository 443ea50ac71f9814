/*
 * Requests a user ranking of a given kind, optionally capped by a limit, and parses the response
 * into a list of ItemRanking. JsonUtils receives both the response and the kind.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListRankingOfUserV2 extends TaskNetworkBaseV2<ArrayList<ItemRanking>> {
	private int type = 0;
	/**
	 * Stays 0 unless the three-argument constructor sets it, and 0 leaves the limit parameter out
	 * of the URL.
	 */
	private int limit = 0;

	public TaskGetListRankingOfUserV2(Context mContext, int type) {
		super(mContext);
		this.type = type;
	}

	public TaskGetListRankingOfUserV2(Context mContext, int type, int limit) {
		super(mContext);
		this.type = type;
		this.limit = limit;
	}

	@Override
	protected ArrayList<ItemRanking> genDataFromJSON(String data)
		throws JSONException {
		ArrayList<ItemRanking> itemRatings = JsonUtils
        .genDataFromGetListRankOfUser(data, this.type);
		return itemRatings;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
		// For type 1 with limit 5 the URL ends ?kind=1&limit=5, and with limit 0 it ends ?kind=1.
		// A non-zero limit is sent exactly as given.
		return limit == 0 ? "http://www.food-ranking.example/api/user_ranking.json" + "?kind=" + type : "http://www.food-ranking.example/api/user_ranking.json" + "?kind=" + type + "&limit=" + limit;
	}

	@Override
	public int genMethod() {
		return 0;
	}
}
