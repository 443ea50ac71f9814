/*
 * Posts the registration id as the JSON body {"registration_id": id} through TaskNetworkBaseV2;
 * success always yields true, so callers learn only that the call succeeded.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.android.volley.Request.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device's push registration id to the server; the response body is not parsed.
 */
public class TaskPostTokenV3 extends TaskPostBaseV3<Boolean> {

	/**
	 * A null id leaves the key out of the body, since JSONObject.put with a null value removes the
	 * key.
	 */
	private String mRegistrationId;

	public TaskPostTokenV3(Context context, String registrationId) {
		super(context);
		mRegistrationId = registrationId;
	}

	@Override
	protected Boolean genDataFromJSON(String json) throws JSONException {
		return true;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("registration_id", mRegistrationId);
		return object;
	}

	@Override
	public String genURL() {
		return "http://api.restaurant-app.example/api/v4/device_tokens";
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}
}
