/*
 * Loads the budget master list. Each object in the response's data array is copied field by field
 * into an ItemBudget, with three localized titles and three currency values, keeping the server's
 * order.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemBudget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetBudgets extends TaskBase<List<ItemBudget>> {


    public TaskGetBudgets(Context context) {
        super(context);
    }

    @Override
    protected List<ItemBudget> genDataFromJSON(String responseStr) throws JSONException {
        List<ItemBudget> data = new ArrayList<>();
        JSONObject jData = new JSONObject(responseStr);
        JSONArray jsonArray = jData.getJSONArray("data");
        int n = jsonArray.length();
        for (int i = 0; i < n; i++) {
            JSONObject jItem = jsonArray.getJSONObject(i);
            ItemBudget item = convertJsonToObject(jItem);
            data.add(item);
        }
        return data;
    }

    /**
     * The id and all three titles are required, and a missing one throws JSONException, failing
     * the whole list. The currency values are optional.
     */
    private ItemBudget convertJsonToObject(JSONObject jItem) throws JSONException {
        ItemBudget itemBudget = new ItemBudget();
        itemBudget.setId(jItem.getInt("id"));
        itemBudget.setTitleEng(jItem.getString("title_en"));
        itemBudget.setTitleKana(jItem.getString("title_kana"));
        itemBudget.setTitleThai(jItem.getString("title_thai"));
        // isNull is true for both a JSON null and an absent key, so either case stores 0. For
        // example, value_usd null with value_thb 300 gives USD 0 and THB 300.
        itemBudget.setValueUSD(jItem.isNull("value_usd")?0:jItem.getInt("value_usd"));
        itemBudget.setValueTHB(jItem.isNull("value_thb")?0:jItem.getInt("value_thb"));
        itemBudget.setValueJPY(jItem.isNull("value_jpy")?0:jItem.getInt("value_jpy"));
        return itemBudget;
    }

    @Override
    protected int getMethod() {
        // GET
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return NetworkConstant.URL_API + "/master/getBudgets_v2.json";
    }
}
