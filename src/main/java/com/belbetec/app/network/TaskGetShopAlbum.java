/*
 * Fetches the photo album of one shop and parses it into ItemImage objects carrying id, name,
 * image URL, height and width. genParams adds the shop id to the base parameters, and
 * genDataFromJSON walks the top-level "data" array in order, so the list keeps the reply's photo
 * order.
 */
package com.belbetec.app.network;

import android.content.Context;

import com.belbetec.app.item.ItemImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetShopAlbum extends TaskBase<ArrayList<ItemImage>>
{
    private final int shopId;

    public TaskGetShopAlbum(Context context, int shopId) {
        super(context);
        this.shopId = shopId;
    }

    @Override
    protected ArrayList<ItemImage> genDataFromJSON(String string) throws JSONException {
        final ArrayList<ItemImage> itemImages = new ArrayList<>();
        final JSONObject jRoot = new JSONObject(string);
        final JSONArray jArrPhotos = jRoot.getJSONArray("data");
        final int n = jArrPhotos.length();
        ItemImage itemImage;
        for (int i = 0; i < n ; i ++){
            final JSONObject jPhoto = jArrPhotos.getJSONObject(i);
            itemImage = new ItemImage();
            itemImage.setId(jPhoto.getInt("id"));
            itemImage.setName(jPhoto.getString("name"));
            itemImage.setUrl(jPhoto.getString("image_url"));
            // Height and width are read as doubles; a missing one throws JSONException and
            // discards the whole album.
            itemImage.setHeight(jPhoto.getDouble("height"));
            itemImage.setWidth(jPhoto.getDouble("width"));
            itemImages.add(itemImage);
        }


        return itemImages;
    }

    @Override
    protected int getMethod() {
        return 0;
    }

    @Override
    protected String getBaseURL() {
        return "https://www.shop-service.example/api/shop/album.json";
    }

    @Override
    protected void genParams(HashMap<String, String> params) {
        super.genParams(params);
        // shopId is sent as its decimal text, so 42 becomes "42".
        params.put("shop_id" , shopId + "");
    }
}
