package com.belbetec.app.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetCopyright extends TaskBase<String> {

    public TaskGetCopyright(Context context) {
        super(context);
    }

    @Override
    protected String genDataFromJSON(String responseStr) throws JSONException {
        JSONObject jData = new JSONObject(responseStr);
        // Only element 0 is read; an empty data array, or an entry without url, throws
        // JSONException.
        String url = jData.getJSONArray("data").getJSONObject(0).getString("url");
        return url;
    }

    @Override
    protected int getMethod() {
        // GET
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/statics/copyright.json";
    }
}
