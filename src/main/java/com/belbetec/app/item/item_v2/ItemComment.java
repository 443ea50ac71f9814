/*
 * Holds one comment on a shop: shop names in three languages, shop id, counts, a privacy value,
 * the comment text and image, the author and the restaurant. setTimeStamp reformats its input
 * through changeDateFormat before storing it, so getTimeStamp returns dd/MM/yyyy text when parsing
 * succeeds. Images live in two separate lists. setImages replaces the photo list, while addImage
 * appends only to the category-image list.
 */
package com.belbetec.app.item.item_v2;

import com.belbetec.app.item.ItemRestaurant;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ItemComment implements Serializable {
    private String shopName;
    private String shopNameJp;
    private String shopNameTh;
    private int shopId;
    private int commentCount;
    /**
     * Defaults to 0, which equals both Privacy.PUBLIC and the outer PUBLIC.
     */
    private int privacy = 0;
    private int num_days;
    private String timeStamp;
    private String comment;
    private String commentImg;
    private long idComment;
    private ArrayList<ItemPhotoComment> images = new ArrayList<>();
    private ItemUser itemUser;
    /**
     * Starts as a new restaurant, so getItemRestaurant is non-null until setItemRestaurant stores
     * null.
     */
    private ItemRestaurant itemRestaurant = new ItemRestaurant();
    private ArrayList<ItemCategoryImageV2> categoryImageV2s = new ArrayList<>();

    /**
     * PUBLIC 0 and ONLY_ME 1 here share their values with the outer PUBLIC 0 and PRIVATE 1, so a
     * value from getPrivacy can be compared with either pair.
     */
    public static final class Privacy {
        public static final int PUBLIC = 0;
        public static final int ONLY_ME = 1;
    }

    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;


    public ArrayList<ItemCategoryImageV2> getCategoryImageV2s() {
        return categoryImageV2s;
    }

    public void setCategoryImageV2s(ArrayList<ItemCategoryImageV2> categoryImageV2s) {
        this.categoryImageV2s = categoryImageV2s;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ItemRestaurant getItemRestaurant() {
        return itemRestaurant;
    }

    public ItemComment() {
    }

    public ItemComment(String comment) {
        this.comment = comment;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNameJp() {
        return shopNameJp;
    }

    public void setShopNameJp(String shopNameJp) {
        this.shopNameJp = shopNameJp;
    }

    public String getShopNameTh() {
        return shopNameTh;
    }

    public void setShopNameTh(String shopNameTh) {
        this.shopNameTh = shopNameTh;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setItemRestaurant(ItemRestaurant itemRestaurant) {
        this.itemRestaurant = itemRestaurant;
    }

    public void setTimeStamp(String timeStamp) {
        // Input such as "YYYY-MM-DD hh:mm" is stored as "DD/MM/YYYY", and everything after the
        // first ten characters is dropped.
        this.timeStamp = changeDateFormat(timeStamp);
    }

    public ArrayList<ItemPhotoComment> getImages() {
        return images;
    }

    public void setImages(ArrayList<ItemPhotoComment> images) {
        this.images = images;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getIdComment() {
        return idComment;
    }

    public void setIdComment(long idComment) {
        this.idComment = idComment;
    }

    public String getCommentImg() {
        return commentImg;
    }

    public void setCommentImg(String commentImg) {
        this.commentImg = commentImg;
    }

    /**
     * Appends to categoryImageV2s, not images. It throws if setCategoryImageV2s earlier stored
     * null.
     */
    public void addImage(ItemCategoryImageV2 commentImg) {
        categoryImageV2s.add(commentImg);
    }

    public void setShopId(int id) {
        this.shopId = id;
    }

    public int getShopId() {
        return shopId;
    }

    /**
     * The input must be non-null and at least ten characters long; otherwise substring throws, and
     * that exception is not caught here, so it escapes from setTimeStamp. Only ParseException is
     * handled.
     */
    private String changeDateFormat(String date) {
        String source = date;
        try {
            String timeLong = date.substring(0, 10);
            // Only the ten-character yyyy-MM-dd prefix is parsed. A fresh formatter is built on
            // each call.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            Date parsed = formatter.parse(timeLong);
            SimpleDateFormat destFormat = new SimpleDateFormat("dd/MM/yyyy");

            source = destFormat.format(parsed);

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed, and source still holds the original
            // input, so that input is stored unchanged.
            e.printStackTrace();

        }
        return source;
    }

    public int getNum_days() {
        return num_days;
    }

    public void setNum_days(int num_days) {
        this.num_days = num_days;
    }
}
