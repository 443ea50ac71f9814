/*
 * Holds one banner's image URL, link URL and position. An instance is filled either by the JSON
 * constructor or by calling setData on an empty instance, and both read the same three keys.
 */
package com.belbetec.app.item;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemBanner implements Serializable {
    private String image_url;
    private String link_url;
    private int position;

    public ItemBanner() {
    }

    /**
     * Reads position, image_url and link_url through the setters. org.json's getInt and getString
     * throw JSONException when a key is missing, so any fields read before the failing key keep
     * their new values.
     */
    public void setData(JSONObject jData) throws JSONException {
        setPosition(jData.getInt("position"));
        setImage_url(jData.getString("image_url"));
        setLink_url(jData.getString("link_url"));
    }

    public ItemBanner(JSONObject jsonObject_attachment) throws JSONException {
        this.position = jsonObject_attachment.getInt("position");
        this.image_url = jsonObject_attachment.getString("image_url");
        this.link_url = jsonObject_attachment.getString("link_url");
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
