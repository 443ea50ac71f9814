package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request.Method;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get data from search bar for one of the three categories of search
 * 
 */
public class TaskSearchByText_V2 extends TaskNetworkBaseV2<ArrayList<ItemRestaurant>> {

	/**
	 * Set only when the "data" object has a "total" field. Otherwise it keeps its previous value,
	 * starting at 0.
	 */
	private int total = 0;

	// Constant search type
	public static final int QUICK_SEARCH = 1;
	public static final int ADVANCE_SEARCH = 2;
	
	// Parameter text
	private String mKeyWord;
	private final ItemPrefecture mItemPrefecture;
	private final ItemWard mItemWard;
	private final ItemGenre mItemGenre;
	private final ItemSituation mItemSituation;
	private final ItemOpenTime mItemOpenTime;

	// Parameter check box
	private final boolean mIsCoupon;

	// Budget range
	private final ItemBudget mItemBudgetFrom;
	private final ItemBudget mItemBudgetTo;

	// Paging data
	private final int mPage;
	private final int mDataPerPage;
	/**
	 * 1 <--QUICK SEARCH <br>  2 <--ADVANCE SEARCH
	 */
	private final int mSearchType;
	
	private boolean mIsFixLocaleEn;
	/**
	 * Constructor of TaskSearchByText_V2 with the following param
	 * 
	 * @param context
	 * @param keyWord
	 *            {@link String} by text search
	 * @param itemPrefecture
	 *            {@link ItemPrefecture}
	 * @param itemWard
	 *            {@link ItemWard}
	 * @param itemGenre
	 *            {@link ItemGenre}
	 * @param itemSituation
	 *            {@link ItemSituation}
	 * @param itemOpenTime
	 *            {@link ItemOpenTime}
	 * @param budgetFrom
	 *            {@link ItemBudget} lower budget bound
	 * @param budgetTo
	 *            {@link ItemBudget} upper budget bound
	 * @param mPage
	 *            {@link Integer} current page
	 * @param mDataPerPage
	 *            {@link Integer} data per page
	 * @param searchType
	 *            {@link Integer} type of search 
	 * @param isFixLocaleEn
	 *            force the "en" locale on the request
	 */
	
	public TaskSearchByText_V2(Context context, String keyWord, ItemPrefecture itemPrefecture,
								ItemWard itemWard, ItemGenre itemGenre, ItemSituation itemSituation, ItemOpenTime itemOpenTime,
								boolean isCoupon, ItemBudget budgetFrom, ItemBudget budgetTo, int mPage, int mDataPerPage,
								int searchType, boolean isFixLocaleEn) {
		super(context);
		this.mKeyWord = keyWord;

		this.mItemPrefecture = itemPrefecture;
		this.mItemWard = itemWard;
		this.mItemGenre = itemGenre;
		this.mItemSituation = itemSituation;
		this.mItemOpenTime = itemOpenTime;

		this.mIsCoupon = isCoupon;

		this.mItemBudgetFrom = budgetFrom;
		this.mItemBudgetTo = budgetTo;

		// Paging parameter
		this.mPage = mPage;
		this.mDataPerPage = mDataPerPage;

		this.mSearchType = searchType;
		
		this.mIsFixLocaleEn = isFixLocaleEn;
	}

	public int getTotal() {
		return total;
	}

	@Override
	protected ArrayList<ItemRestaurant> genDataFromJSON(String json)
			throws JSONException {

		// Init list item restaurant to store all the available item restaurant
		ArrayList<ItemRestaurant> data = new ArrayList<ItemRestaurant>();

		// Parsing json returned data from server
		final JSONObject jData = new JSONObject(json).getJSONObject("data");

		if (jData.has("total")) {
			// Total result count
			total = jData.getInt("total");
		}

		// Every shop must have id, shop_name, shop_rate, is_bookmarked, shop_desc, access_way,
		// is_coupon, address and image_url. A missing field fails the whole page with error 703.
		JSONArray jShops = jData.getJSONArray("shop");
		int n = jShops.length();
		for (int i = 0; i < n; i++) {
			ItemRestaurant itemRestaurant = new ItemRestaurant();
			JSONObject jShopItem = jShops.getJSONObject(i);
			itemRestaurant.setId(jShopItem.getInt("id"));

			itemRestaurant.setShopName(jShopItem.getString("shop_name"));
			// The server rate is multiplied by 5. For example, 0.8 becomes 4.0.
			itemRestaurant.setShopRate((double) jShopItem
					.getDouble("shop_rate") * 5);

			// Check if this restaurant bookmark or not
			itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
			itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
			itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
			itemRestaurant.setCoupon(jShopItem.getBoolean("is_coupon"));
			itemRestaurant.setAddress(jShopItem.getString("address"));

			if (!jShopItem.isNull("like_url"))
				itemRestaurant.setShopUrl(jShopItem.getString("like_url"));

			// A null or missing fee is stored as 0.
			if (!jShopItem.isNull("average_breakfast_fee")) {

				itemRestaurant.setAverageBreakfastFee(jShopItem
						.getDouble("average_breakfast_fee"));
			} else {

				itemRestaurant.setAverageBreakfastFee(0);
			}

			if (!jShopItem.isNull("average_lunch_fee")) {

				itemRestaurant.setAverageLunchFee(jShopItem
						.getDouble("average_lunch_fee"));
			} else {

				itemRestaurant.setAverageLunchFee(0);
			}

			if (!jShopItem.isNull("average_dinner_fee")) {

				itemRestaurant.setAverageDinnerFee(jShopItem
						.getDouble("average_dinner_fee"));
			} else {

				itemRestaurant.setAverageDinnerFee(0);
			}

			itemRestaurant.setImageURL(jShopItem.getString("image_url"));

			// add item into the lists
			data.add(itemRestaurant);
		}
		return data;
	}

	/**
	 * No param request is free for GET method
	 * 
	 */
	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	/**
	 * Build the search URL with the query parameters
	 */
	@Override
	public String genURL() {
		return genURLRequest();
	}

	private String genURLRequest(){
		String url;
		HashMap<String, String> mParams = getCustomizeParams();
		url = "https://www.dining-api.example/api/shop/search_v2.json";
		// - > /*?%querry%
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(url);
		// Parameter order follows HashMap iteration order, not the order of insertion. The values
		// are appended without further encoding, and only the keyword is encoded.
		if (mParams.size() > 0) {
			Set<String> keys = mParams.keySet();
			String pre = "?";
			for (String key : keys) {

				String value = mParams.get(key);

				stringBuilder.append(pre).append(key).append("=")
						.append(value);
				pre = "&";
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Add element return type of string here
	 * 
	 * @return mParams
	 */

	private HashMap<String, String> getCustomizeParams() {
		HashMap<String, String> params = new HashMap<String, String>();

		// func encoder
		String keywords = null;
		try {
			// Throws NullPointerException if mKeyWord is null.
			keywords = URLEncoder.encode(mKeyWord, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			keywords = mKeyWord;
			android.util.Log.e("utf8", "conversion", e); // this is never
															// achieved
		}
		
		// Force the english locale when asked
		if(mIsFixLocaleEn)
			params.put("locale", "en");

		// Search text here...
		params.put("keyword", keywords);

		// Every filter item must be non-null. Their ids are sent as decimal strings.
		params.put("pref_id", mItemPrefecture.getId() + "");
		params.put("ward_id", mItemWard.getId() + "");
		params.put("genre_id", mItemGenre.getGenreId() + "");
		params.put("opentime_id", mItemOpenTime.getId() + "");

		// Coupon parameter is only sent for advance search
		if (mSearchType == ADVANCE_SEARCH) {
			// The boolean is sent as 1 for true and 0 for false.
			int is_coupon = mIsCoupon ? 1 : 0;
			params.put("is_coupon", is_coupon + "");
			// -- false -> 0, -- true -> 1
		}
		params.put("budget_from_id", mItemBudgetFrom.getId() + "");
		params.put("budget_to_id", mItemBudgetTo.getId() + "");

		// keyword_id holds the situation id
		params.put("keyword_id", mItemSituation.getId() + "");

		// Note: Add more parameter here before sending request

		// Paging data
		params.put("page", mPage + "");
		params.put("perpage", mDataPerPage + "");

		return params;
	}

	@Override
	public int genMethod() {
		return Method.GET;
	}

}
