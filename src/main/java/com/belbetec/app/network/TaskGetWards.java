/*
 * Fetches the wards of one prefecture. genParams sends the prefecture id from the constructor as
 * "pref_id", and genDataFromJSON maps each element of the response's "data" array to an ItemWard
 * through convertToObject, in array order.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemWard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetWards extends TaskBase<List<ItemWard>> {

    private final int mIdPrefecture;

    /**
     * Delegates with prefecture id 0, which genParams sends as "pref_id" = "0".
     */
    public TaskGetWards(Context context) {
        this(context, 0);
    }

    public TaskGetWards(Context context, int idPrefecture) {
        super(context);
        this.mIdPrefecture = idPrefecture;
    }

    @Override
    protected List<ItemWard> genDataFromJSON(String response) throws JSONException {
        // An empty "data" array yields an empty list; any element that fails conversion aborts the
        // whole parse with JSONException.
        ArrayList<ItemWard> data = new ArrayList<>();
        JSONObject jWard = new JSONObject(response);
        JSONArray jArray = jWard.getJSONArray("data");
        for (int i = 0, n = jArray.length(); i < n; i++) {
            JSONObject jItem = jArray.getJSONObject(i);
            ItemWard itemWard = convertToObject(jItem);
            data.add(itemWard);
        }
        return data;
    }

    /**
     * All six keys are required: "id", "pref_id", the three titles and "is_most_visited". A
     * missing or mistyped value throws.
     */
    private ItemWard convertToObject(JSONObject jItem) throws JSONException {
        ItemWard itemWard = new ItemWard();
        itemWard.setId(jItem.getInt("id"));
        itemWard.setPrefId(jItem.getInt("pref_id"));
        itemWard.setTitleKana(jItem.getString("title_kana"));
        itemWard.setTitleThai(jItem.getString("title_thai"));
        itemWard.setTitlEng(jItem.getString("title_en"));
        itemWard.setMostVisited(jItem.getBoolean("is_most_visited"));
        return itemWard;
    }

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        // The int id is converted to a string by concatenation, so 13 is sent as "13".
        params.put("pref_id", mIdPrefecture + "");
    }

    @Override
    protected String getBaseURL() {
        return "http://www.dining-app.example/api/master/getWards.json";
    }
}
