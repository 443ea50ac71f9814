/*
 * Sends an account activation code as a JSON body and yields true once the request succeeds,
 * ignoring the reply's content.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActiveAccountV2 extends TaskNetworkBaseV2<Boolean> {

    private String codeActive;
    public TaskActiveAccountV2(Context mContext, String codeActive) {
        super(mContext);
        this.codeActive = codeActive;
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        // The reply is not parsed; reaching this method is itself the success signal.
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        JSONObject jsonObject = JsonUtils.genParamToActiveAccount(codeActive);
        return jsonObject;
    }

    @Override
    public String genURL() {
        return "http://www.api-host.example/api/active.json";
    }

    @Override
    public int genMethod() {
        // 1 equals Volley's Request.Method.POST value.
        return 1;
    }
}
