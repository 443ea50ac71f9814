package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a new password to the given e-mail; an unknown e-mail gets error 1004.
 */
public class TaskResetPasswordV2 extends TaskNetworkBaseV2<Boolean> {

	private String mEmail;

	public TaskResetPasswordV2(Context mContext, String email) {
		super(mContext);
		mEmail = email;
	}

	@Override
	protected Boolean genDataFromJSON(String json) throws JSONException {
		// The body is not read. A completed request alone counts as success.
		return true;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		// The e-mail goes to JsonUtils exactly as the caller passed it.
		return JsonUtils.genParamToResetPassword(mEmail);
	}

	@Override
	public String genURL() {
		return "https://www.dining-api.example/api/reset_password.json";
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}
}
