/*
 * Loads the article list from a fixed endpoint and maps each element of the data array to an
 * ItemArticle, keeping server order. genDataFromJSON does the iteration. convertJsonToItemArticle
 * copies the id, title, headline, description, image address and open address.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemArticle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListArticles extends TaskBase<ArrayList<ItemArticle>> {
	public TaskGetListArticles(Context context) {
		super(context);
	}

	@Override
	protected ArrayList<ItemArticle> genDataFromJSON(String result) throws JSONException {
		final ArrayList<ItemArticle> data = new ArrayList<>();
		final JSONObject jsonObject = new JSONObject(result);
		final JSONArray jData = jsonObject.getJSONArray("data");
		for (int i = 0, ni = jData.length(); i < ni; i++) {
			final JSONObject jItem = jData.getJSONObject(i);
			final ItemArticle item = convertJsonToItemArticle(jItem);
			data.add(item);
		}
		return data;
	}

	/**
	 * Every field is mandatory here. getInt and getString throw JSONException on a missing key,
	 * and the exception aborts the whole list instead of skipping the bad article.
	 */
	private ItemArticle convertJsonToItemArticle(final JSONObject jsonObject) throws JSONException {
		final ItemArticle itemArticle = new ItemArticle();
		itemArticle.setId(jsonObject.getInt("id"));
		itemArticle.setTitle(jsonObject.getString("title"));
		itemArticle.setHeadline(jsonObject.getString("headline"));
		itemArticle.setDescription(jsonObject.getString("description"));
		itemArticle.setImageUrl(jsonObject.getString("image_url"));
		itemArticle.setOpenUrl(jsonObject.getString("open_url"));
		return itemArticle;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/article/list.json";
	}
}
