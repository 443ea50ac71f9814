/*
 * Describes one image: thumbnail, medium and original URLs, a numeric image id, a like count and
 * whether it is liked. Each constructor fills a different subset of these. Fields a constructor
 * does not take keep their defaults: null URLs, id 0, count 0, false.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;

public class ItemCategoryImageV2 implements Serializable {
    private String urlThumb;
    private String urlOrigin;
    private String urlMedium;
    private int imageID;
    /**
     * These two fields are public, so they can be changed directly as well as through
     * getLikes_count, setLikes_count, isLikes and setLikes.
     */
    public int likes_count;
    public boolean isLikes;


    public ItemCategoryImageV2(){
    }
    /**
     * Leaves imageID at 0 and urlMedium null.
     */
    public ItemCategoryImageV2(String urlThumb, String urlOrigin) {
        this.urlThumb = urlThumb;
        this.urlOrigin = urlOrigin;
    }
    public ItemCategoryImageV2(int id,String urlThumb, String urlMedium,String urlOrigin) {
        this.imageID=id;
        this.urlThumb = urlThumb;
        this.urlMedium=urlMedium;
        this.urlOrigin=urlOrigin;
    }
    /**
     * Takes thumb before origin, the same order as the four-argument form without the medium URL;
     * urlMedium stays null.
     */
    public ItemCategoryImageV2(int id,String urlThumb,String urlOrigin) {
        this.imageID=id;
        this.urlOrigin = urlOrigin;
        this.urlThumb=urlThumb;

    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getUrlMedium() {
        return urlMedium;
    }

    public void setUrlMedium(String urlMedium) {
        this.urlMedium = urlMedium;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }

    public String getUrlOrigin() {
        return urlOrigin;
    }

    public void setUrlOrigin(String urlOrigin) {
        this.urlOrigin = urlOrigin;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public boolean isLikes() {
        return isLikes;
    }

    public void setLikes(boolean likes) {
        isLikes = likes;
    }
}
