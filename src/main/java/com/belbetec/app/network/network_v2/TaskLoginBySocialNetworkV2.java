/*
 * Logs a user in through a social network: it POSTs the given user, serialized by JsonUtils, to a
 * provider-specific login URL. The base class calls genDataFromJSON only after the response's
 * "code" is 0. That call stores the new session, the authorization flag, the user id and the kind
 * in shared preferences, then returns the parsed user.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLoginBySocialNetworkV2 extends
		TaskNetworkBaseV2<ItemUser> {

	/**
	 * genURL maps FACEBOOK and GOOGLE_PLUS to URLs. EMAIL and any other value fall to the default
	 * branch, which logs and returns an empty URL.
	 */
	public static final int FACEBOOK = 1;
	public static final int GOOGLE_PLUS = 2;
	public static final int EMAIL = 3;
	private final ItemUser mItemUser;
	private final int socialNetwork;

	public TaskLoginBySocialNetworkV2(Context mContext, ItemUser itemUser, int socialNetwork) {
		super(mContext);
		mItemUser = itemUser;
		this.socialNetwork = socialNetwork;
	}

	@Override
	protected ItemUser genDataFromJSON(String json)
			throws JSONException {
		// Save the session and the user info into shared preferences
				String session = JsonUtils.genSessionFromJson(json);
				saveSession(session);
				setUserAuthorization(true);
				ItemUser itemUser = JsonUtils.genItemUserFromJson(json);
				saveUserId(itemUser.getUserID());
				saveKind(itemUser.getKind());
				Log.e("TaskRegister --> genDataFromJSON", "user ID = " + itemUser.getUserID());
				return itemUser;
			}

	@Override
	public JSONObject genBodyParam() throws JSONException{
		JSONObject jsonData = JsonUtils.genParamToLoginBySocialNetwork(mItemUser);
		return jsonData;
	}

	@Override
	public String genURL() {
		String url = "";
		switch (socialNetwork) {
		case FACEBOOK:
			url = "https://www.dining-api.example/api/login/facebook.json";
			break;
			
		case GOOGLE_PLUS:
			url = "https://www.dining-api.example/api/login/google.json";
			break;

		// EMAIL reaches this branch, so the returned URL stays "".
		default:
			Log.e("TaskLoginBySocialNetwork --> genURL", "No SocialNetwork specify");
			break;
		}
		return url;
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}
}
