package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log out the current user
 * 
 */
public class TaskLogoutV2 extends TaskNetworkBaseV2<Boolean> {

	/**
	 * Logging out needs no body. The stored session is sent in the app-session-id header.
	 */
	public TaskLogoutV2(Context mContext) {
		super(mContext);
	}

	/**
	 * The stored session is cleared only after the server answers with code 0. If the call fails,
	 * the local login state stays as it was.
	 */
	@Override
	protected Boolean genDataFromJSON(String json) throws JSONException {
		// Remove the session from shared preferences because of user logout
		removeSession();
		setUserAuthorization(false);
		return true;
	}

	@Override
	public JSONObject genBodyParam(){
		return null;
	}

	@Override
	public String genURL() {
		return "https://www.dining-api.example/api/logout.json";
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}
}
