/*
 * Requests one page of the shop list and converts the shop array inside the data object into
 * ItemRestaurant objects. Unlike the TaskBase tasks, it extends TaskNetworkBaseV2 and builds the
 * full request address itself. genURL appends the locale, device id, OS code, a Base64 user agent
 * and the paging values as query parameters, while genBodyParam supplies no body. Page and page
 * size are fixed at construction, so each page needs a new task.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetListShop extends TaskNetworkBaseV2<ArrayList<ItemRestaurant>> {
	private final int mPage;
	private final int mDataPerPage;

	public TaskGetListShop(Context mContext, int page, int dataPerPage) {
		super(mContext);
		this.mPage = page;
		this.mDataPerPage = dataPerPage;
	}

	@Override
	protected ArrayList<ItemRestaurant> genDataFromJSON(String result) throws JSONException {
		ArrayList<ItemRestaurant> data = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(result);
		JSONObject jData = jsonObject.getJSONObject("data");
		JSONArray jShops = jData.getJSONArray("shop");
		for (int i = 0, ni = jShops.length(); i < ni; i++) {
			ItemRestaurant itemRestaurant = new ItemRestaurant();
			JSONObject jShopItem = jShops.getJSONObject(i);
			itemRestaurant.setId(jShopItem.getInt("id"));
			itemRestaurant.setShopName(jShopItem.getString("shop_name"));
			// shop_rate is multiplied by 5, so a value of 0.8 is stored as 4.0.
			itemRestaurant.setShopRate(5 * jShopItem.getDouble("shop_rate"));
			// Every shop from this list starts unbookmarked; the flag is not read from the JSON.
			itemRestaurant.setBookmarked(false);
			itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
			itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
			// is_coupon is an integer flag, and only exactly 1 counts as having a coupon.
			itemRestaurant.setCoupon(jShopItem.getInt("is_coupon") == 1);

			// isNull is true for both a missing key and an explicit JSON null, so shopUrl stays
			// unset in either case.
			if (!jShopItem.isNull("like_url"))
				itemRestaurant.setShopUrl(jShopItem.getString("like_url"));


			// A missing or null fee becomes 0, so a real fee of 0 cannot be told apart from an
			// unknown one.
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
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public String genURL() {
		return genURLRequest();
	}

	private String genURLRequest() {
		final HashMap<String, String> mParams = getCustomizeParams();
		final String mBaseURL = "http://www.service-api.example/api/shop/list.json";
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(mBaseURL);
		// Keys come from a HashMap, so their order in the query string is not fixed. The first
		// parameter gets "?" and the rest get "&". For example, page 2 with 20 per page could
		// yield list.json?perpage=20&page=2&...
		if (mParams.size() > 0) {
			final Set<String> keys = mParams.keySet();
			final Iterator<String> i = keys.iterator();
			String pre = "?";
			while (i.hasNext()) {
				String key = i.next();
				String value = mParams.get(key);
				stringBuilder.append(pre);
				stringBuilder.append(key);
				stringBuilder.append("=");
				stringBuilder.append(value);
				pre = "&";
			}
		}
		return stringBuilder.toString();
	}

	private HashMap<String, String> getCustomizeParams() {
		final HashMap<String, String> params = new HashMap<>();
		params.put("locale", Config.CURRENT_LOCAL);
		params.put("udid", Config.DEVICE_UUID);
		params.put("os", "" + 2);
		try {
			// The user agent is Base64 encoded and then URL-encoded, because Base64.DEFAULT output
			// can contain +, / and = and ends with a line break.
			String base64 = Base64.encodeToString(Config.USER_AGENT.getBytes("UTF-8"), Base64.DEFAULT);
			Log.e("TAG", "BASE 64 =" + base64);
			params.put("agent", URLEncoder.encode(base64, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			params.put("agent", "Android");
		}
		params.put("page", "" + mPage);
		params.put("perpage", "" + mDataPerPage);
		return params;
	}

	@Override
	public int genMethod() {
		return 0;
	}

}
