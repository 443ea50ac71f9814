/*
 * Loads the distance master list, logging the raw response and mapping each element of the data
 * array to an ItemDistance with three localized titles and a numeric value.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.util.Log;

import com.belbetec.app.item.ItemDistance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetDistance extends TaskBase<List<ItemDistance>> {

    public TaskGetDistance(Context context) {
        super(context);
    }

    @Override
    protected List<ItemDistance> genDataFromJSON(String responseStr) throws JSONException {
        List<ItemDistance> data = new ArrayList<>();
        JSONObject jData = new JSONObject(responseStr);
        Log.e("DISTANCE", responseStr);
        JSONArray jsonArray = jData.getJSONArray("data");
        int n = jsonArray.length();
        for (int i = 0; i < n; i++) {
            JSONObject jItem = jsonArray.getJSONObject(i);
            ItemDistance item = convertJsonToObject(jItem);
            data.add(item);
        }
        return data;
    }

    /**
     * Unlike the budget values, value has no null default here: a missing or null value throws
     * JSONException and the whole list fails.
     */
    private ItemDistance convertJsonToObject(JSONObject jItem) throws JSONException {
        ItemDistance itemDistance = new ItemDistance();
        itemDistance.setIdDistance(jItem.getInt("id"));
        itemDistance.setTitleKana(jItem.getString("title_kana"));
        itemDistance.setTitleThai(jItem.getString("title_thai"));
        itemDistance.setTitleEng(jItem.getString("title_en"));
        itemDistance.setValue(jItem.getInt("value"));
        return itemDistance;
    }

    @Override
    protected int getMethod() {
        // GET
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/master/getDistance_v2.json";
    }
}
