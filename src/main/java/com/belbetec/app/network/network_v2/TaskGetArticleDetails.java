/*
 * Loads one article by id and turns the reply's data object into an ItemArticleDetails, copying
 * nine required fields and a filtered list of attachments.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.item_v2.ItemArticleDetails;
import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetArticleDetails extends TaskNetworkBaseV2<ItemArticleDetails> {
    private ItemExtendInfoComponent itemArticle;

    public TaskGetArticleDetails(Context mContext, ItemExtendInfoComponent mItemArticle) {
        super(mContext);
        this.itemArticle = mItemArticle;
    }

    @Override
    protected ItemArticleDetails genDataFromJSON(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // getJSONObject and each getInt or getString below throw JSONException when the key is
        // missing, so the whole parse fails if any of these fields is absent.
        JSONObject jData = jsonObject.getJSONObject("data");

        int id = jData.getInt("id");
        String title = jData.getString("title");
        String description = jData.getString("description");
        String createdAt = jData.getString("created_at");
        String imageURL = jData.getString("image_url");
        String openURL = jData.getString("open_url");
        String relatedShop = jData.getString("related_shop");
        String relatedURL = jData.getString("related_url");
        String content = jData.getString("content");

        ArrayList<ItemAttachmentV3> temp = new ArrayList<>();
        // isNull is true for both a missing key and a JSON null, so either case leaves the
        // attachment list empty.
        if (!jData.isNull("attachments")) {
            JSONArray articleAttachments = jData.getJSONArray("attachments");
            for (int i = 0; i < articleAttachments.length(); i++) {
                ItemAttachmentV3 itemAttachmentV3 = new ItemAttachmentV3();
                JSONObject jShopItem = articleAttachments.getJSONObject(i);
                // Only attachments whose one_avatar is missing or null are kept; e.g. from
                // [{one_avatar: null}, {one_avatar: "x"}] just the first is added.
                if (jShopItem.isNull("one_avatar")) temp.add(itemAttachmentV3.setAttachment(jShopItem));
            }
        }

        ItemArticleDetails itemArticleDetails = new ItemArticleDetails();
        itemArticleDetails.setArticleID(id);
        itemArticleDetails.setTitle(title);
        itemArticleDetails.setDescription(description);
        itemArticleDetails.setCreateAt(createdAt);
        itemArticleDetails.setImageURL(imageURL);
        itemArticleDetails.setOpenURL(openURL);
        itemArticleDetails.setRelatedShop(relatedShop);
        itemArticleDetails.setRelatedURL(relatedURL);
        itemArticleDetails.setContent(content);
        // The attachment list is set even when it is empty, so it is never null.
        itemArticleDetails.setArrayAttachmen(temp);

        return itemArticleDetails;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        // The URL is logged through DLog, then the same string is returned, e.g. article ID 15
        // gives .../articles/15.json.
        DLog mDLog = new DLog();
        mDLog.Log("http://www.api-host.example/api/articles/" + itemArticle.getID() + ".json");
        return "http://www.api-host.example/api/articles/" + itemArticle.getID() + ".json";
    }

    @Override
    public int genMethod() {
        // 0 equals Volley's Request.Method.GET value.
        return 0;
    }
}
