/*
 * Fetches one user's profile. genURL puts the id given to the constructor into the user_id query
 * of profile.json, and genDataFromJSON lets JsonUtils build the ItemUser from the raw response.
 * Like the other fetch tasks, it sends no body and returns 0 from genMethod.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetProfile extends TaskNetworkBaseV2<ItemUser>{
	private int mUserId;

	public TaskGetProfile(Context context, int userId) {
		super(context);
		this.mUserId = userId;
	}

	@Override
	protected ItemUser genDataFromJSON(String result) throws JSONException {
		ItemUser itemUser = JsonUtils.genDataFromGetProfile(result);
		return itemUser;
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
		new DLog().Log("genURLRequest = " + genURLRequest());
		return genURLRequest();
	}

	private String genURLRequest() {
		StringBuilder builder = new StringBuilder("http://api.restaurant-app.example/api/");
		builder.append("profile.json");
		// User id 42 yields profile.json?user_id=42; the id is appended as a plain decimal number.
		builder.append("?user_id=" + mUserId);
		String url = builder.toString();
		return url;
	}

}
