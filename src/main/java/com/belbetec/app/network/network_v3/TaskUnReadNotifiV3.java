/*
 * Issues a GET (method 0) with the user id in the query string and no body, and returns the
 * response's "data" object serialised again as text.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's unread ids. The result is the "data" object as JSON text:
 * {"special_offers":[..],"new_stores":[..],"coupons":[..]}, which ItemUnReadNotifiV3 reads.
 */
public class TaskUnReadNotifiV3 extends TaskNetworkBaseV2<String> {

	private String mUserId;

	public TaskUnReadNotifiV3(Context context, String userId) {
		super(context);
		mUserId = userId;
	}

	@Override
	protected String genDataFromJSON(String json) throws JSONException {
		// getJSONObject throws JSONException when "data" is missing or not an object, so the
		// request fails instead of returning text.
		return new JSONObject(json).getJSONObject("data").toString();
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
		return "https://www.dining-portal.example/api/v4/unread_notifications?user_id=" + mUserId;
	}

	@Override
	public int genMethod() {
		return 0;
	}
}
