/*
 * Fetches the genre master list and turns each element of the response's data array into an
 * ItemGenre with an id and English, kana and Thai titles. genDataFromJSON walks the array in order
 * and passes each element to convertJsonToObject. The result keeps the server's order and is empty
 * when the array is empty.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemGenre;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetGenres extends TaskBase<List<ItemGenre>> {
	public TaskGetGenres(final Context context) {
		super(context);
	}

	@Override
	protected List<ItemGenre> genDataFromJSON(final String result) throws JSONException {
		final ArrayList<ItemGenre> data = new ArrayList<ItemGenre>();
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jsonArray = jsonObject.getJSONArray("data");
		for (int i = 0, ni = jsonArray.length(); i < ni; i++) {
			final JSONObject jsonItem = jsonArray.getJSONObject(i);
			final ItemGenre item = convertJsonToObject(jsonItem);
			data.add(item);
		}
		return data;
	}

	/**
	 * Reads all four fields with strict getters. A missing key throws JSONException, which
	 * propagates out of genDataFromJSON and discards the genres already parsed.
	 */
	private ItemGenre convertJsonToObject(final JSONObject jsonObject) throws JSONException {
		final ItemGenre itemGenre = new ItemGenre();
		itemGenre.setId(jsonObject.getInt("id"));
		itemGenre.setTitleEng(jsonObject.getString("title_en"));
		itemGenre.setTitleKana(jsonObject.getString("title_kana"));
		itemGenre.setTitleThai(jsonObject.getString("title_thai"));
		return itemGenre;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/master/getGenres_v2.json";
	}
}
