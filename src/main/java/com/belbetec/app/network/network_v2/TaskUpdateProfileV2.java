/*
 * Updates the user's profile by PUT to profile.json and delivers true once the base class accepts
 * a response with code 0.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUpdateProfileV2 extends TaskNetworkBaseV2<Boolean> {

	private final ItemUser itemUser;

	public TaskUpdateProfileV2(Context mContext, ItemUser itemUser) {
		super(mContext);
		this.itemUser = itemUser;
	}

	@Override
	protected Boolean genDataFromJSON(String json)
			throws JSONException {
		return true;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		// A null user yields a null body, which the base class sends as an empty byte array rather
		// than JSON.
		final JSONObject jsonObject = itemUser == null ? null : JsonUtils.genParamToUpdateProfile(itemUser);
		return jsonObject;
	}

	@Override
	public String genURL() {
		return "https://www.dining-api.example/api/profile.json";
	}

	@Override
	public int genMethod() {
		return Method.PUT;
	}

}
