/*
 * Fetches one page of the user's comments from the v4 API and turns the "data" array into
 * ItemCommentV3 objects. Each object carries the comment, its user with an optional avatar, and
 * its shop with its info. The page number and page size given to the constructor go into the URL
 * built by genURLRequest, which genURL logs and returns. No request body is sent.
 */
package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.item.item_v3.ItemCommentV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetCommentListV3 extends TaskNetworkBaseV2<ArrayList<ItemCommentV3>> {

    private int shop_id,user_id;
    private int total = 0;
    private int page,per;

    /**
     * This constructor leaves page and per at 0, so the URL becomes
     * .../user_comments?page=0&per=0.
     */
    public TaskGetCommentListV3(Context mContext){
        super(mContext);
    }

    public TaskGetCommentListV3(Context mContext,int page,int per){
        super(mContext);
        this.page = page;
        this.per = per;
    }

    public int getTotal() {
        return total;
    }

    @Override
    protected ArrayList<ItemCommentV3> genDataFromJSON(String data) throws JSONException {


        ArrayList<ItemCommentV3> itemSpecial = new ArrayList<>();

        JSONObject jsonObject = new JSONObject(data);
        // A missing "data" array throws JSONException and fails the whole parse rather than giving
        // an empty list. An empty array does give an empty list.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jData = jsonArray.getJSONObject(i);
            ItemCommentV3 temp = new ItemCommentV3();

            temp.setData(jData);

            //Get user of comment data
            JSONObject JUser = jData.getJSONObject("user");

            // isNull is true both when image_avatar is absent and when it is JSON null, so either
            // case takes the setUser overload without an avatar.
            if(JUser.isNull("image_avatar")){
                temp.setUser(JUser);
            }else {
                JSONObject jsonObject_image_avatar = JUser.getJSONObject("image_avatar");
                temp.setUser(JUser,jsonObject_image_avatar);
            }

            //Get shop of comment data
            JSONObject JShop = jData.getJSONObject("shop");

            // Every comment needs a shop object that contains an info object. getJSONObject throws
            // if either is missing, which aborts the whole page.
            JSONObject jsonObject_info = JShop.getJSONObject("info");

            temp.setShop(JShop,jsonObject_info);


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
        // Example: page 2 and per 20 give .../api/v4/user_comments?page=2&per=20.
        String url = "https://www.dining-portal.example/api/v4/user_comments" + "?page="+page +"&per="+per;

        return url;
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
