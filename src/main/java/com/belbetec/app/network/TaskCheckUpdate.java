/*
 * Asks the server which master tables have changed. genParams sends every entry of the caller's
 * map, table name paired with its last-update string, as one URL-encoded JSON object under
 * version_code. genDataFromJSON then flags each table named in the response as needing an update,
 * stores its new version, and returns the same map it was given, so the caller's map changes in
 * place. Tables the response does not name keep their earlier state.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.belbetec.app.item.ItemMaster;
import com.belbetec.app.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCheckUpdate extends TaskBase<ArrayMap<String, ItemMaster>> {

    /**
     * Shared with the caller: it supplies the request parameters and also receives the results.
     */
    private final ArrayMap<String, ItemMaster> mItemCheckers;

    public TaskCheckUpdate(Context context, ArrayMap<String, ItemMaster> itemChecker) {
        super(context);
        this.mItemCheckers = itemChecker;
    }

    @Override
    protected ArrayMap<String, ItemMaster> genDataFromJSON(String responseStr) throws JSONException
    {
        new DLog().Log("TaskCheckUpdate -> genDataFromJSON " + responseStr.toString());
        JSONArray jData = new JSONObject(responseStr).getJSONArray("data");
        int n = jData.length();
        for (int i = 0 ; i < n; i++) {
            JSONObject jUpdate = jData.getJSONObject(i);
            String key = jUpdate.getString("table_name");
            // Each table_name in the response must already be a key of the map; the entry is
            // looked up once to flag it and again to set its version.
            mItemCheckers.get(key).setNeedUpdate();
            mItemCheckers.get(key).setVersionCode(jUpdate.getString("version"));
        }
        return mItemCheckers;
    }

    @Override
    protected int getMethod() {
        // GET
        return 0;
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        new DLog().Log("TaskCheckUpdate -> genParams");
        JSONObject jsonObject = new JSONObject();

        // For keys "budget" and "distance" this builds {"budget":last1,"distance":last2}, using
        // each entry's getLastUpdate value.
        Set<String> keys = mItemCheckers.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String jKey = iterator.next();
            String jValue = mItemCheckers.get(jKey).getLastUpdate();
            try {
                jsonObject.put(jKey, jValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            String version = jsonObject.toString();
            Log.e("TAG", version
            );
            // Encoding turns braces, quotes and colons into escapes, so {"a":"b"} becomes
            // %7B%22a%22%3A%22b%22%7D. If UTF-8 were unsupported, version_code would not be set at
            // all.
            params.put("version_code", URLEncoder.encode(version, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/check_master.json";
    }
}
