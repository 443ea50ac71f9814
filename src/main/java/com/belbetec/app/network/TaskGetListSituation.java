/*
 * Fetches the keyword master list and returns one ItemSituation per data element, with its id and
 * English, kana and Thai titles, in the order the server sends them.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemSituation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListSituation extends TaskBase<ArrayList<ItemSituation>> {
	public TaskGetListSituation(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<ItemSituation> genDataFromJSON(String result) throws JSONException {
		final ArrayList<ItemSituation> data = new ArrayList<>();
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jData = jsonObject.getJSONArray("data");
		// Fields are read inline rather than through a helper. Any missing field throws
		// JSONException, and no partial list is returned.
		for (int i = 0, ni = jData.length(); i < ni; i++) {
			final JSONObject jItem = jData.getJSONObject(i);
			final ItemSituation itemSituation = new ItemSituation();
			itemSituation.setId(jItem.getInt("id"));
			itemSituation.setTitleEn(jItem.getString("title_en"));
			itemSituation.setTitleKana(jItem.getString("title_kana"));
			itemSituation.setTitleThai(jItem.getString("title_thai"));
			data.add(itemSituation);
		}
		return data;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/master/getKeyword.json";
	}
}
