/*
 * Loads the opening-time master list and converts each data element into an ItemOpenTime through
 * convertJsonToObject, keeping server order. Besides the id and three language titles, each entry
 * carries a time_type string.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemOpenTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetOpenTimes extends TaskBase<List<ItemOpenTime>> {
	public TaskGetOpenTimes(final Context context) {
		super(context);
	}

	@Override
	protected List<ItemOpenTime> genDataFromJSON(final String result) throws JSONException {
		final ArrayList<ItemOpenTime> data = new ArrayList<ItemOpenTime>();
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jsonArray = jsonObject.getJSONArray("data");
		for (int i = 0, ni = jsonArray.length(); i < ni; i++) {
			final ItemOpenTime item = convertJsonToObject(jsonArray.getJSONObject(i));
			data.add(item);
		}
		return data;
	}

	/**
	 * All five keys are required; a missing one throws JSONException out of genDataFromJSON and
	 * the list built so far is dropped.
	 */
	private ItemOpenTime convertJsonToObject(final JSONObject jsonObject) throws JSONException {
		final ItemOpenTime itemOpenTime = new ItemOpenTime();
		itemOpenTime.setId(jsonObject.getInt("id"));
		// time_type is kept as raw text; nothing here checks it against a set of known values.
		itemOpenTime.setTimeType(jsonObject.getString("time_type"));
		itemOpenTime.setTitleEng(jsonObject.getString("title_en"));
		itemOpenTime.setTitleKana(jsonObject.getString("title_kana"));
		itemOpenTime.setTitleThai(jsonObject.getString("title_thai"));
		return itemOpenTime;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/master/getOpentimes_v2.json";
	}
}
