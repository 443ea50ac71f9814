/*
 * Fetches the rate master list and turns each element of the data array into an ItemRate holding
 * just an id and a title, in the order received.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemRate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRates extends TaskBase<List<ItemRate>> {
	public TaskGetRates(final Context context) {
		super(context);
	}

	@Override
	protected List<ItemRate> genDataFromJSON(final String result) throws JSONException {
		final ArrayList<ItemRate> data = new ArrayList<>();
		final JSONObject object = new JSONObject(result);
		final JSONArray jArray = object.getJSONArray("data");
		for (int i = 0, ni = jArray.length(); i < ni; i++) {
			final JSONObject jItem = jArray.getJSONObject(i);
			final ItemRate item = convertJsonToObject(jItem);
			data.add(item);
		}
		return data;
	}

	/**
	 * Only id and title are read, and other keys in the element are ignored. A missing id or title
	 * throws JSONException and fails the whole list.
	 */
	private ItemRate convertJsonToObject(final JSONObject object) throws JSONException {
		final ItemRate itemRate = new ItemRate();
		itemRate.setId(object.getInt("id"));
		itemRate.setTitle(object.getString("title"));
		return itemRate;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/master/getRates.json";
	}
}
