/*
 * Holds the header data for a shop view: a list of images, the shop name, a description, a message
 * text, a rate, a bookmark flag and a chope flag with its link. The text fields start as empty
 * strings rather than null, while rate and chopeLink stay null until set.
 */
package com.belbetec.app.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemHeaderShopComponent implements Serializable {
    private ArrayList<ItemImage> images = new ArrayList<ItemImage>();
    private String shopName = "";
    private String description = "";
    private String chiefCookMessage = "";
    private ItemRate rate;
    private boolean is_bookmarked;
    private boolean chopeActive;
    private String chopeLink;

    public boolean isIs_bookmarked() {
        return is_bookmarked;
    }

    public void setIs_bookmarked(boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    /**
     * Inverts is_bookmarked, so repeated calls alternate between true and false.
     */
    public void updateBookmark() {
        this.is_bookmarked = !this.is_bookmarked;

    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return this.shopName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setChiefCookMessage(String chiefCookMessage) {
        this.chiefCookMessage = chiefCookMessage;
    }

    public String getChiefCookMessage() {
        return this.chiefCookMessage;
    }

    public void setRate(ItemRate rate) {
        this.rate = rate;
    }

    public ItemRate getRate() {
        return this.rate;
    }

    public void addImage(ItemImage itemImage) {
        images.add(itemImage);
    }

    public String getChopeLink() {
        return chopeLink;
    }

    public void setChopeLink(String chopeLink) {
        this.chopeLink = chopeLink;
    }

    public boolean isChopeActive() {
        return chopeActive;
    }

    public void setChopeActive(boolean chopeActive) {
        this.chopeActive = chopeActive;
    }

    /**
     * Returns the list itself, not a copy, so adding to the result has the same effect as calling
     * addImage.
     */
    public ArrayList<ItemImage> getImages() {
        return this.images;
    }
}
