/*
 * Downloads the news list and builds one ItemNews per element of the data array, in server order.
 * Each item keeps its id, its title, the address it opens and the raw date_time text as its
 * publication date.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListNotifications extends TaskBase<ArrayList<ItemNews>> {
	public TaskGetListNotifications(final Context context) {
		super(context);
	}

	@Override
	protected ArrayList<ItemNews> genDataFromJSON(final String result) throws JSONException {
		final ArrayList<ItemNews> data = new ArrayList<ItemNews>();
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jArray = jsonObject.getJSONArray("data");
		for (int i = 0, ni = jArray.length(); i < ni; i++) {
			final ItemNews itemNews = convertJsonToItemNews(jArray.getJSONObject(i));
			data.add(itemNews);
		}
		return data;
	}

	private ItemNews convertJsonToItemNews(final JSONObject object) throws JSONException {
		final ItemNews itemNews = new ItemNews();
		itemNews.setId(object.getInt("id"));
		itemNews.setTitle(object.getString("title"));
		itemNews.setOpenUrl(object.getString("open_url"));
		// The date_time value is stored exactly as the server sends it; no parsing or time zone
		// conversion happens here.
		itemNews.setPubDate(object.getString("date_time"));
		return itemNews;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/news/list.json";
	}
}
