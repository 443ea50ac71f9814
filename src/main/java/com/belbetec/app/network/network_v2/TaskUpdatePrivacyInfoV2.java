/*
 * PUTs the list of privacy items, serialized by JsonUtils, to users/privacy.json. A response with
 * code 0 delivers true; any other code goes to the error listener instead.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;
import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUpdatePrivacyInfoV2 extends TaskNetworkBaseV2<Boolean> {

	private ArrayList<ItemPrivacy> listItemPrivacy;

	public TaskUpdatePrivacyInfoV2(Context mContext,ArrayList<ItemPrivacy> list) {
		super(mContext);
		listItemPrivacy = list;
	}

	@Override
	protected Boolean genDataFromJSON(String json) throws JSONException {
		return true;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject jsonObject = JsonUtils.genParamToUpdatePrivacyInfo(listItemPrivacy);
		return jsonObject;
	}

	@Override
	public String genURL() {
		// The concatenated parts form .../api/users/privacy.json.
		return "https://www.dining-api.example/api/" + "users/" + "privacy.json";
	}

	@Override
	public int genMethod() {
		return Method.PUT;
	}

}
