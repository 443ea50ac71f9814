/*
 * Fetches one recommendation by id and builds a tree: the recommendation, its recommend_shops, and
 * a list of content blocks for each shop. All levels are ItemSpecialV3 objects, and shop details
 * live in ItemFeatureShopsV3. Content blocks without attachments are dropped. A block's layout
 * type defaults from its attachment count unless the server sends one. A shop with an empty
 * content array gets a no_data placeholder, and the optional limit keeps only the first 15 shops.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.item.item_v3.ItemFeatureShopsV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetRecommendV3 extends TaskNetworkBaseV2<ItemSpecialV3> {

    private int total = 0;
    private int id;
    /**
     * When this is true, only the first 15 recommend_shops are kept in the result.
     */
    private boolean limit=false;
    private String title;

    /**
     * This constructor leaves id at 0, so the request goes to .../api/v4/recommends/0.
     */
    public TaskGetRecommendV3(Context mContext){
        super(mContext);
    }

    public TaskGetRecommendV3(Context mContext,int id){
        super(mContext);
        this.id = id;
    }
    public TaskGetRecommendV3(Context mContext,int id,boolean limit){
        super(mContext);
        this.id = id;
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected ItemSpecialV3 genDataFromJSON(String data) throws JSONException {

        ItemSpecialV3 itemSpecial = new ItemSpecialV3();

        JSONObject jsonObject = new JSONObject(data);
        JSONObject jsonData = jsonObject.getJSONObject("data");

        itemSpecial.setData(jsonData);


        //Set attachment for the recommend, if any

        if(!jsonData.isNull("attachment_file")){
            JSONObject jsonObject_attachment = jsonData.getJSONObject("attachment_file");
            itemSpecial.setAttachment(itemSpecial.setAttachment(jsonObject_attachment));
        }



        //Get recommend_shops data
        JSONArray Recommend_Shops = jsonData.getJSONArray("recommend_shops");
        ArrayList<ItemSpecialV3> Array_recommend_shops =  new ArrayList<>();
        int n = Recommend_Shops.length();

        // Every shop is parsed even when limit is set, so a malformed shop past the fifteenth
        // still throws and fails the whole result.
        for (int i = 0; i<n ; i++) {
            //Get recommend_shops_data
            JSONObject jShopItem = Recommend_Shops.getJSONObject(i);
            ItemSpecialV3 feature_shops_data = new ItemSpecialV3();

            feature_shops_data.setData(jShopItem);


            //Set shop_Data


            JSONObject shopJSON = jShopItem.getJSONObject("shop");
            // shop and its info object are mandatory. The attachment and albums fields below are
            // optional and are skipped when absent or null.
            JSONObject shopInfoJSON = shopJSON.getJSONObject("info");

            //Shop data with shop info and shop attachment
            ItemFeatureShopsV3 tempShopData = new ItemFeatureShopsV3();

            if(!shopJSON.isNull("attachment")){
                JSONObject shopInfoAttJSON = shopJSON.getJSONObject("attachment");
                tempShopData.setAttachment(tempShopData.setAttachment(shopInfoAttJSON));
            }


            //Shop data with albums data
            if(!shopJSON.isNull("albums")){
                JSONArray albums_JSON = shopJSON.getJSONArray("albums");
                tempShopData.setAlbums(albums_JSON);
            }

            tempShopData.setInfo(shopInfoJSON);
            feature_shops_data.setShop(tempShopData.setShopData(shopJSON));


            //recommend_contents data
            ArrayList<ItemSpecialV3> Array_feature_contents = new ArrayList<>();
            JSONArray feature_contents = jShopItem.getJSONArray("recommend_contents");

            for(int j = 0;j<feature_contents.length();j++){

                JSONObject contentsItem = feature_contents.getJSONObject(j);
                ItemSpecialV3 feature_contents_data = new ItemSpecialV3();
                feature_contents_data.setData(contentsItem);

                feature_contents_data.setPosition(contentsItem.getInt("position"));

                //Set attachment array

                if(!contentsItem.isNull("attachment_files")){
                    // A block whose attachment_files is missing or JSON null is skipped entirely
                    // and never reaches the list.
                    JSONArray attachments_JSON = contentsItem.getJSONArray("attachment_files");
                    feature_contents_data.setAttachmentArray(attachments_JSON);
                    // Adding the block before its type is set still works, because the list holds
                    // this same object and sees the content_type set below.
                    Array_feature_contents.add(feature_contents_data);
                    // The default type comes from the attachment count: exactly one gives
                    // one_block, while zero or two or more give three_block. For example, three
                    // attachments give three_block.
                    if(attachments_JSON.length() == 1){
                        //A single attachment defaults to the one-block layout
                        feature_contents_data.setContent_type("one_block");


                        // In either branch, a non-null content_type from the server overrides the
                        // count-based default.
                        if(!contentsItem.isNull("content_type")){
                            feature_contents_data.setContent_type(contentsItem.getString("content_type"));

                        }
                    }else {
                        feature_contents_data.setContent_type("three_block");

                        if(!contentsItem.isNull("content_type")){
                            feature_contents_data.setContent_type(contentsItem.getString("content_type"));
                        }

                    }
                }



            }
            // This test uses the raw array length. A shop whose blocks were all skipped for
            // lacking attachments therefore ends up with an empty list rather than a no_data
            // entry.
            if(feature_contents.length()==0){
                ItemSpecialV3 feature_contents_data = new ItemSpecialV3();
                feature_contents_data.setContent_type("no_data");

                Array_feature_contents.add(feature_contents_data);
            }




            feature_shops_data.setFeature_shops(Array_feature_contents);
            if(limit){
                // i counts every parsed shop, so with limit set only shops 0 to 14 are kept. For
                // example, 20 shops give 15 in the result.
                if(i<15){
                    Array_recommend_shops.add(feature_shops_data);

                }
            }else {
                Array_recommend_shops.add(feature_shops_data);
            }


        }

        //Set recommend shops to special item
        itemSpecial.setFeature_shops(Array_recommend_shops);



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
        String url = "https://www.dining-portal.example/api/v4/recommends/" + id;


        return url;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
