/*
 * Fetches one page of features from the v4 API and maps each entry of the "data" array to an
 * ItemSpecialV3, adding the attachment only when one is present. The constructor's page and size
 * go into the query string built by genURLRequest. genURL logs that URL and returns it, and no
 * request body is sent.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetFeaturesListV3 extends TaskNetworkBaseV2<ArrayList<ItemSpecialV3>> {

    private int total = 0;
    private String title;
    private int page,per;

    /**
     * Without page arguments both values stay 0, giving .../features?page=0&per=0.
     */
    public TaskGetFeaturesListV3(Context mContext){
        super(mContext);
    }

    public TaskGetFeaturesListV3(Context mContext,int page,int per){
        super(mContext);
        this.page = page;
        this.per = per;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected ArrayList<ItemSpecialV3> genDataFromJSON(String data) throws JSONException {


        ArrayList<ItemSpecialV3> itemSpecial = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        // If "data" is absent, the whole parse fails with JSONException. The result list keeps the
        // order of the array.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jData = jsonArray.getJSONObject(i);
            ItemSpecialV3 temp = new ItemSpecialV3();

            temp.setData(jData);


            //Set attachment for the feature, if any
            if(!jData.isNull("attachment_file")){
                // This runs only when attachment_file exists and is not JSON null. Entries without
                // an attachment are still added to the list, just without this step.
                JSONObject jsonObject_attachment = jData.getJSONObject("attachment_file");
                temp.setAttachment(temp.setAttachment(jsonObject_attachment));
            }

            //Add to List
            itemSpecial.add(temp);
        }

        return itemSpecial;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        new DLog().Log("genURLRequest = "+genURLRequest());
        return genURLRequest();
    }

    private String genURLRequest(){
        String url = "https://www.dining-portal.example/api/v4/features" + "?page="+page +"&per="+per;

        return url;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
