/*
 * Fetches the prefecture master list and returns one ItemPrefecture per data element, with its id
 * and kana, Thai and English titles. genDataFromJSON iterates over the array and convertToObject
 * maps the fields. genParams is overridden but only delegates to TaskBase, so the request carries
 * just the base parameters.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemPrefecture;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetPrefectures extends TaskBase<ArrayList<ItemPrefecture>>{
	public TaskGetPrefectures(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<ItemPrefecture> genDataFromJSON(String result) throws JSONException  {
		final ArrayList<ItemPrefecture> itemPrefectures=new ArrayList<>();
		final JSONObject jsonObject=new JSONObject(result);
		final JSONArray data=jsonObject.getJSONArray("data");
		for(int i=0,ni=data.length();i<ni;i++)
		{
			final JSONObject jItem=data.getJSONObject(i);
			final ItemPrefecture oItem=convertToObject(jItem);
			itemPrefectures.add(oItem);
		}
		return itemPrefectures;
	}
	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/master/getPrefectures.json";
	}
	/**
	 * A missing key in any element throws JSONException, and the whole list is lost rather than
	 * the one prefecture skipped.
	 */
	private ItemPrefecture convertToObject(final JSONObject jsonObject) throws JSONException {
		final ItemPrefecture itemPrefecture=new ItemPrefecture();
		itemPrefecture.setId(jsonObject.getInt("id"));
		itemPrefecture.setTitleKana(jsonObject.getString("title_kana"));
		itemPrefecture.setTitleThai(jsonObject.getString("title_thai"));
		itemPrefecture.setTitleEng(jsonObject.getString("title_en"));
		return itemPrefecture;
	}
	/**
	 * Adds nothing of its own. Prefecture-specific request parameters would go after the super
	 * call so the base entries are kept.
	 */
	@Override
	protected void genParams(HashMap<String, String> params) {
		super.genParams(params);

	}
}
