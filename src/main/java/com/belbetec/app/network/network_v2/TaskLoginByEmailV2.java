/*
 * Logs a user in with email credentials. genBodyParam builds the request body from the given
 * ItemUser, and genDataFromJSON stores the session, user id and kind from the reply before
 * returning the parsed user.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLoginByEmailV2 extends TaskNetworkBaseV2<ItemUser> {

    /**
     * Credentials to send; read only by genBodyParam.
     */
    ItemUser itemUser;

    public TaskLoginByEmailV2(Context mContext, ItemUser itemUser) {
        super(mContext);
        this.itemUser=itemUser;
    }

    @Override
    protected ItemUser genDataFromJSON(String data) throws JSONException {
        // The session is saved and authorization set to true before the user is parsed, so if
        // parsing the user throws, both are already stored.
        String session = JsonUtils.genSessionFromJson(data);
        saveSession(session);
        setUserAuthorization(true);
        ItemUser result = JsonUtils.genDataFromLoginByEmail(data);
        saveUserId(result.getUserID());
        saveKind(result.getKind());
        Log.e("TaskRegister --> genDataFromJSON", "user ID = " + result.getUserID());
        return result;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return JsonUtils.genParamToLoginByEmail(itemUser);
    }

    @Override
    public String genURL() {
        return "https://www.shop-guide.example/api/login/email.json";
    }

    @Override
    public int genMethod() {
        return 1;
    }


}
