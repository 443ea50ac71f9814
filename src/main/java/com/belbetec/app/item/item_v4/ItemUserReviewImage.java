/*
 * Image attached to a user review, read from one JSON attachment object and then changeable
 * through setters, for example when its like state or count changes.
 */
package com.belbetec.app.item.item_v4;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemUserReviewImage {
    private int image_id;
    /**
     * Public, so it can be changed directly as well as through setLike_count.
     */
    public int like_count;
    private String image_url;
    private boolean like_status ;

    /**
     * All four keys must be present with the right types; any missing or wrongly typed key makes
     * the org.json getter throw JSONException, so no half-filled object is built. The JSON key
     * likers_count feeds like_count, and like_status feeds the boolean.
     */
    public ItemUserReviewImage(JSONObject jsonObject_attachment) throws JSONException {
        this.image_id = jsonObject_attachment.getInt("id");
        this.like_count = jsonObject_attachment.getInt("likers_count");
        this.image_url = jsonObject_attachment.getString("image_url");
        this.like_status = jsonObject_attachment.getBoolean("like_status");
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getImage_id() {

        return image_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isLike_status() {
        return like_status;
    }

    public void setLike_status(boolean like_status) {
        this.like_status = like_status;
    }
}
