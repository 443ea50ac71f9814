/*
 * Fetches one feature by id and builds a three-level tree: the feature itself, a list of its
 * feature shops, and for each shop a list of content blocks. Every level is an ItemSpecialV3, and
 * shop details go into an ItemFeatureShopsV3 attached to the shop level. Content blocks are stored
 * on the shop item through setFeature_shops, the same setter that holds the shop list at the top
 * level. The URL is the id appended to the features path, and no body is sent.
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

public class TaskGetFeaturesV3 extends TaskNetworkBaseV2<ItemSpecialV3> {

    private int total = 0;
    private int ItemId;
    private String title;

    /**
     * The constructor argument becomes the id in the URL; for example, 7 gives
     * .../api/v4/features/7.
     */
    public TaskGetFeaturesV3(Context mContext,int ShopId){
        super(mContext);
        this.ItemId = ShopId;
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
        // Here "data" is read as a single object rather than an array, so an array in its place
        // throws JSONException.
        JSONObject jData = jsonObject.getJSONObject("data");

        //Set Data to feature
        itemSpecial.setData(jData);

        //Set attachment for the feature
        if(!jData.isNull("attachment_file")){
            JSONObject jsonObject_attachment = jData.getJSONObject("attachment_file");
            itemSpecial.setAttachment(itemSpecial.setAttachment(jsonObject_attachment));
        }

        //For feature_shops
        JSONArray feature_Shops = jData.getJSONArray("feature_shops");


        //Get shop data
        ArrayList<ItemSpecialV3> Array_feature_shops = new ArrayList<>();

        // feature_shops is required, because getJSONArray throws if it is missing or null and that
        // fails the whole parse. An empty array gives a feature with an empty shop list.
        int n = feature_Shops.length();
        for (int i = 0;i<n;i++){
            //Get feature_shop Data
            JSONObject jShopItem = feature_Shops.getJSONObject(i);
            ItemSpecialV3 feature_shops_data = new ItemSpecialV3();
            feature_shops_data.setData(jShopItem);



            //Set shop_Data


            JSONObject shopJSON = jShopItem.getJSONObject("shop");
            // Each entry must have a shop object with an info object inside it. The albums and
            // attachment fields are optional and are skipped when absent or null.
            JSONObject shopInfoJSON = shopJSON.getJSONObject("info");
            ItemFeatureShopsV3 tempShopData = new ItemFeatureShopsV3();

            if(!shopJSON.isNull("albums")){
                tempShopData.setAlbums(shopJSON.getJSONArray("albums"));
            }
            if(!shopJSON.isNull("attachment")){
                tempShopData.setAttachment(tempShopData.setAttachment( shopJSON.getJSONObject("attachment")));
            }
            tempShopData.setInfo(shopInfoJSON);
            // The stored shop is whatever setShopData returns for this JSON. It is called after
            // the optional fields and info have been set on tempShopData.
            feature_shops_data.setShop(tempShopData.setShopData(shopJSON));






            //feature_contents data
            ArrayList<ItemSpecialV3> Array_feature_contents = new ArrayList<>();
            JSONArray feature_contents = jShopItem.getJSONArray("feature_contents");

            for(int j = 0;j<feature_contents.length();j++){

                JSONObject contentsItem = feature_contents.getJSONObject(j);
                ItemSpecialV3 feature_contents_data = new ItemSpecialV3();
                feature_contents_data.setData(contentsItem);

                // Each content block must carry an int position, a string content_type and an
                // attachment_files array. If any of them is missing, the code throws and the
                // entire feature fails, unlike the optional checks on the shop.
                feature_contents_data.setPosition(contentsItem.getInt("position"));

                feature_contents_data.setContent_type(contentsItem.getString("content_type"));

                //Set attachment array
                JSONArray attachments_JSON = contentsItem.getJSONArray("attachment_files");
                feature_contents_data.setAttachmentArray(attachments_JSON);
                Array_feature_contents.add(feature_contents_data);
            }


            // Content blocks end up in the shop item's feature_shops property, so code reading
            // this tree finds them where the top level keeps its shops.
            feature_shops_data.setFeature_shops(Array_feature_contents);
            Array_feature_shops.add(feature_shops_data);
        }

        //Set feature Shop to special item
        itemSpecial.setFeature_shops(Array_feature_shops);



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
        String url = "https://www.dining-portal.example/api/v4/features/" + ItemId;


        return url;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
