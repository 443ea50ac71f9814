/*
 * Starts a guest session: it sends no body, then stores the session from the reply and marks the
 * user as not authorized.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLoginByGuestV2 extends TaskNetworkBaseV2<Boolean> {


    public TaskLoginByGuestV2(Context mContext) {
        super(mContext);
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {

        // Authorization is cleared before the session is parsed, so a reply that fails to parse
        // still leaves it false; the method returns true whenever parsing does not throw.
        setUserAuthorization(false);
        String session = JsonUtils.genDataFromLoginGuest(data);
        saveSession(session);
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        return "https://www.shop-guide.example/api/login/guest.json";
    }

    @Override
    public int genMethod() {
        return 1;
    }

}
