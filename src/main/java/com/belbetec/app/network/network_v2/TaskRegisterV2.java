/*
 * Registers a new user by POSTing the given user, serialized by JsonUtils, to register.json. On a
 * code-0 response it follows the same storage sequence as social login: session, authorization
 * flag, user id and kind. The user is parsed with genDataFromRegister instead.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRegisterV2 extends TaskNetworkBaseV2<ItemUser> {

	private ItemUser mItemUser;

	public TaskRegisterV2(Context mContext, ItemUser itemUser) {
		super(mContext);
		mItemUser = itemUser;
	}

	@Override
	protected ItemUser genDataFromJSON(String json)
			throws JSONException {
		// The session is committed before the user is parsed, so a parse failure still leaves the
		// session and authorization flag set.
		String session = JsonUtils.genSessionFromJson(json);
		saveSession(session);
		setUserAuthorization(true);
		ItemUser itemUser = JsonUtils.genDataFromRegister(json);
		saveUserId(itemUser.getUserID());
		saveKind(itemUser.getKind());
		Log.e("TaskRegister --> genDataFromJSON", "user ID = " + itemUser.getUserID());
		
		return itemUser;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject jsonData = JsonUtils.genParamToRegisterUser(mItemUser);
		return jsonData;
	}

	@Override
	public String genURL() {
		return "https://www.dining-api.example/api/register.json";
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}

}
