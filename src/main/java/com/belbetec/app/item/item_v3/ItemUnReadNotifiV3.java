package com.belbetec.app.item.item_v3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids of what the user has not seen yet: special offers, new stores and coupons, read from
 * and written back to the JSON text {"special_offers":[..],"new_stores":[..],"coupons":[..]}.
 */
public class ItemUnReadNotifiV3 {

	private static final String SPECIAL_OFFERS = "special_offers";
	private static final String NEW_STORES = "new_stores";
	private static final String COUPONS = "coupons";

	private ArrayList<String> special_offers = new ArrayList<>();
	private ArrayList<String> new_stores = new ArrayList<>();
	private ArrayList<String> coupons = new ArrayList<>();

	/**
	 * Replaces the three lists; text that is not a JSON object (such as "null") throws and leaves
	 * them as they were. A missing list is read as empty.
	 */
	public void setUnReadNotifi(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		// The lists are replaced one at a time, so a failure while reading a later array leaves
		// the earlier lists already replaced.
		special_offers = toList(jsonObject.optJSONArray(SPECIAL_OFFERS));
		new_stores = toList(jsonObject.optJSONArray(NEW_STORES));
		coupons = toList(jsonObject.optJSONArray(COUPONS));
	}

	/**
	 * Gives the lists as they are now, in the form setUnReadNotifi reads.
	 */
	public String saveUnReadNotifi() throws JSONException {
		// The returned text is a snapshot; changing the lists afterwards does not change it.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(SPECIAL_OFFERS, new JSONArray(special_offers));
		jsonObject.put(NEW_STORES, new JSONArray(new_stores));
		jsonObject.put(COUPONS, new JSONArray(coupons));
		return jsonObject.toString();
	}

	private static ArrayList<String> toList(JSONArray array) throws JSONException {
		ArrayList<String> list = new ArrayList<>();
		// optJSONArray gives null for a missing key or a value that is not an array, and that is
		// read as an empty list.
		for (int i = 0, n = array == null ? 0 : array.length(); i < n; i++) {
			list.add(array.getString(i));
		}
		return list;
	}

	/**
	 * These return the live lists, so ids added through them are written by the next
	 * saveUnReadNotifi.
	 */
	public ArrayList<String> getSpecial_offers() {
		return special_offers;
	}

	public ArrayList<String> getNew_stores() {
		return new_stores;
	}

	public ArrayList<String> getCoupons() {
		return coupons;
	}
}
