/*
 * Carries one entry of an extended-info list: an image URL, title, description, open URL, related
 * shop and URL, a numeric ID and a newData flag. It is filled through setters. No constructor is
 * declared, so every string starts null, ID starts at 0 and the flag starts false.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemExtendInfoComponent implements Serializable {
    private String imageUrl;
    private String title;
    private String desc;
    private String openUrl;
    private String relatedShop;
    private String relatedUrl;
    private int ID;
    /**
     * Stays false until setNewData(true) is called; no method here toggles it.
     */
    private boolean newData = false;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getOpenUrl() {
        return this.openUrl;
    }

    public void setRelatedShop(String relatedShop) {
        this.relatedShop = relatedShop;
    }

    public String getRelatedShop() {
        return this.relatedShop;
    }

    public void setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
    }

    public String getRelatedUrl() {
        return this.relatedUrl;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return this.ID;
    }

    public boolean isNewData() {
        return newData;
    }

    public void setNewData(boolean newData) {
        this.newData = newData;
    }
}
