/*
 * Requests one page of shops related to a given shop and maps the shop array inside data to
 * ItemRestaurant objects. genParams adds the related shop, page and page size to the base
 * parameters. genDataFromJSON also records the server's total count, which getTotal returns once
 * parsing has run. Unlike the shop list task, it also reads the bookmark flag and the address when
 * they are present.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRelatedShop extends TaskBase<ArrayList<ItemRestaurant>> {
	private final String shopRelated;
	private final int page;
	private final int dataPerPage;
	/**
	 * Total number of related shops reported by the server; it stays 0 until a response with a
	 * total field is parsed.
	 */
	private int total;
	public TaskGetRelatedShop(Context context,String shopRelated, int page, int dataPerPage) {
		super(context);
		this.total=0;
		this.shopRelated = shopRelated;
		this.page = page;
		this.dataPerPage = dataPerPage;
	}
	public int getTotal(){return total;}
	@Override
	protected ArrayList<ItemRestaurant> genDataFromJSON(String result) throws JSONException {
		ArrayList<ItemRestaurant> data = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(result);
		JSONObject jData = jsonObject.getJSONObject("data");
		// has() is also true for an explicit JSON null, in which case getInt throws and the parse
		// fails.
		if(jData.has("total"))
			this.total=jData.getInt("total");
		JSONArray jShops = jData.getJSONArray("shop");
		for (int i = 0, ni = jShops.length(); i < ni; i++) {
			ItemRestaurant itemRestaurant = new ItemRestaurant();
			JSONObject jShopItem = jShops.getJSONObject(i);
			itemRestaurant.setId(jShopItem.getInt("id"));
			itemRestaurant.setShopName(jShopItem.getString("shop_name"));
			// Same scaling as the shop list, so 0.8 becomes 4.0.
			itemRestaurant.setShopRate(5 * jShopItem.getDouble("shop_rate"));
			// Without is_bookmarked the setter is never called, so the item keeps the default
			// value of ItemRestaurant.
			if(jShopItem.has("is_bookmarked"))
			{
				itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
			}
			itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
			itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
			itemRestaurant.setCoupon(jShopItem.getInt("is_coupon") == 1);

			// A missing address leaves the field unset; a present address must be readable as a
			// string.
			if(jShopItem.has("address"))
				itemRestaurant.setAddress(jShopItem.getString("address"));
			if (!jShopItem.isNull("average_breakfast_fee"))
				itemRestaurant.setAverageBreakfastFee(jShopItem.getDouble("average_breakfast_fee"));
			else
				itemRestaurant.setAverageBreakfastFee(0);

			if (!jShopItem.isNull("average_lunch_fee"))
				itemRestaurant.setAverageLunchFee(jShopItem.getDouble("average_lunch_fee"));
			else
				itemRestaurant.setAverageLunchFee(0);

			if (!jShopItem.isNull("average_dinner_fee"))
				itemRestaurant.setAverageDinnerFee(jShopItem.getDouble("average_dinner_fee"));
			else
				itemRestaurant.setAverageDinnerFee(0);
			itemRestaurant.setImageURL(jShopItem.getString("image_url"));
			data.add(itemRestaurant);
		}
		return data;
	}
	@Override
	protected int getMethod() {
		return 0;
	}
	@Override
	protected void genParams(HashMap<String, String> params) {
		super.genParams(params);
		// These entries are added after super.genParams, so they replace any base entry with the
		// same key.
		params.put("related_shop", shopRelated);
		params.put("page",""+page);
		params.put("perpage",""+dataPerPage);
	}

	@Override
	protected String getBaseURL() {
		return "http://www.service-api.example/api/shop/related.json";
	}
}
