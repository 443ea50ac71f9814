/*
 * Registers a device registration id with the server: it posts registration_id alongside the
 * parameters TaskBase adds, and any successful response yields true without reading the body.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONException;

public class TaskRegister extends TaskBase<Boolean> {
    private final String registrationId;

    public TaskRegister(Context context, String registrationId) {
        super(context);
        this.registrationId = registrationId;
    }

    @Override
    protected Boolean genDataFromJSON(String json) throws JSONException {
        return true;
    }

    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        // The id is sent exactly as passed to the constructor.
        params.put("registration_id", registrationId);
    }

    @Override
    protected String getBaseURL() {
        return "https://www.dining-guide.example/api/users/regist.json";
    }
}
