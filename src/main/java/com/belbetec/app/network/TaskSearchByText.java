/*
 * Runs a paged shop search by keyword and filters. genParams turns the keyword and the selected
 * prefecture, ward, genre, open time, budget range and keyword item into GET parameters.
 * genDataFromJSON turns the reply's shop array into ItemRestaurant objects. The reply's total is
 * kept in a field that callers read through getTotal after the parse. The search type decides only
 * whether the coupon filter is sent.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSearchByText extends TaskBase<ArrayList<ItemRestaurant>> {
    /**
     * Search types passed as searchType; only ADVANCE_SEARCH adds the is_coupon parameter.
     */
    public static final int QUICK_SEARCH = 1;
    public static final int ADVANCE_SEARCH = 2;
    private final ItemPrefecture mItemPrefecture;
    private final ItemWard mItemWard;
    private final ItemGenre mItemGenre;
    private final ItemOpenTime mItemOpenTime;
    private final boolean mIsCoupon;
    private final ItemBudget mItemBudgetFrom;
    private final ItemBudget mItemBudgetTo;
    private final ItemSituation mItemSituation;
    private final int mPage;
    private final int mDataPerPage;
    /**
     * Stays 0 until a reply carrying "total" has been parsed, and keeps its earlier value if a
     * later reply lacks it.
     */
    private int total = 0;
    private final int mSearchType;
    private String mKeyWord;


    public TaskSearchByText(Context context, String mKeyWord, ItemPrefecture mItemPrefecture, ItemWard mItemWard, ItemGenre mItemGenre, ItemSituation mItemSituation, ItemOpenTime mItemOpenTime, boolean isCoupon, ItemBudget mItemBudgetFrom, ItemBudget mItemBudgetTo, int page, int dataPerPage, int searchType) {
        super(context);
        this.mKeyWord = mKeyWord;
        this.mItemPrefecture = mItemPrefecture;
        this.mItemWard = mItemWard;
        this.mItemGenre = mItemGenre;
        this.mItemSituation = mItemSituation;
        this.mItemOpenTime = mItemOpenTime;
        this.mIsCoupon = isCoupon;
        this.mItemBudgetFrom = mItemBudgetFrom;
        this.mItemBudgetTo = mItemBudgetTo;
        this.mPage = page;
        this.mDataPerPage = dataPerPage;
        this.mSearchType = searchType;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected ArrayList<ItemRestaurant> genDataFromJSON(String json) throws JSONException {
        ArrayList<ItemRestaurant> data = new ArrayList<>();
        JSONObject jObj = new JSONObject(json);
        // A missing "data" object or "shop" array makes getJSONObject or getJSONArray throw
        // JSONException, so this method returns no list.
        JSONObject jData = jObj.getJSONObject("data");
        if (jData.has("total")) {
            total = jData.getInt("total");
        }
        JSONArray jShops = jData.getJSONArray("shop");
        JSONObject jShopItem;
        ItemRestaurant itemRestaurant;
        int n = jShops.length();
        for (int i = 0; i < n; i++) {
            itemRestaurant = new ItemRestaurant();
            jShopItem = jShops.getJSONObject(i);
            itemRestaurant.setId(jShopItem.getInt("id"));
            itemRestaurant.setShopName(jShopItem.getString("shop_name"));
            // Multiplying by 5 mirrors the division by 5.0 in TaskInsertShopVoting; for example, a
            // shop_rate of 0.8 becomes 4.0.
            itemRestaurant.setShopRate(jShopItem.getDouble("shop_rate") * 5);
            itemRestaurant.setBookmarked(jShopItem.getBoolean("is_bookmarked"));
            itemRestaurant.setShopDescription(jShopItem.getString("shop_desc"));
            itemRestaurant.setAccessWay(jShopItem.getString("access_way"));
            itemRestaurant.setCoupon(jShopItem.getBoolean("is_coupon"));
            itemRestaurant.setAddress(jShopItem.getString("address"));
            // A null or absent fee is stored as 0, so callers cannot tell a missing fee from a
            // free one.
            if (!jShopItem.isNull("average_breakfast_fee")) {
                itemRestaurant.setAverageBreakfastFee(jShopItem.getDouble("average_breakfast_fee"));
            } else {
                itemRestaurant.setAverageBreakfastFee(0);
            }
            if (!jShopItem.isNull("average_lunch_fee")) {
                itemRestaurant.setAverageLunchFee(jShopItem.getDouble("average_lunch_fee"));
            } else {
                itemRestaurant.setAverageLunchFee(0);
            }
            if (!jShopItem.isNull("average_dinner_fee")) {
                itemRestaurant.setAverageDinnerFee(jShopItem.getDouble("average_dinner_fee"));
            } else {
                itemRestaurant.setAverageDinnerFee(0);
            }
            // image_url and the other string fields use getString, so if any of them is missing
            // the whole parse fails.
            itemRestaurant.setImageURL(jShopItem.getString("image_url"));
            data.add(itemRestaurant);
        }
        Log.d("SearchByText", json);
        return data;
    }

    @Override
    protected int getMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getBaseURL() {
        return "https://www.dining-guide.example/api/shop/search.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        // Each filter item must be non-null, because its id is read unconditionally; the keyword
        // string is put as given.
        super.genParams(params);
        params.put("keyword", mKeyWord);
        params.put("pref_id", "" + mItemPrefecture.getId());
        params.put("ward_id", "" + mItemWard.getId());
        params.put("genre_id", "" + mItemGenre.getGenreId());
        params.put("opentime_id", "" + mItemOpenTime.getId());
        // Quick searches omit is_coupon entirely; advanced ones send 1 when mIsCoupon is true and
        // 0 when it is false.
        if (mSearchType == ADVANCE_SEARCH) {
            int coupon = 1;
            if (!mIsCoupon) {
                coupon = 0;
            }
            params.put("is_coupon", "" + coupon);
        }
        // Both budget bounds are sent as ids, with the range running from mItemBudgetFrom to
        // mItemBudgetTo.
        params.put("budget_from_id", "" + mItemBudgetFrom.getId());
        params.put("budget_to_id", "" + mItemBudgetTo.getId());
        params.put("keyword_id", "" + mItemSituation.getId());
        // Paging values go out as plain strings; for example, page 2 with dataPerPage 20 sends
        // page="2" and perpage="20".
        params.put("page", "" + mPage);
        params.put("perpage", "" + mDataPerPage);
    }
}
