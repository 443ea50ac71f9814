/*
 * Retrieves the help page address: genDataFromJSON returns the url field of the first element of
 * the response's data array and ignores any further elements.
 */
package com.belbetec.app.network;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetHelps extends TaskBase<String> {
	public TaskGetHelps(final Context context) {
		super(context);
	}

	@Override
	protected String genDataFromJSON(final String result) throws JSONException {
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jArray = jsonObject.getJSONArray("data");
		// An empty data array makes getJSONObject(0) throw JSONException rather than return null.
		final JSONObject object = jArray.getJSONObject(0);
		final String url = object.getString("url");
		return url;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/statics/help.json";
	}
}
