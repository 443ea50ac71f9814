/*
 * Serializable holder of one ranking entry, read and written through plain accessors. It holds an
 * ItemUser, like, rating, comment and photo counts with separate weekly fields for comments and
 * photos, and a rank name and a rank number.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;

public class ItemRanking implements Serializable {
    /**
     * Two distinct int codes, 1 and 2; no code in this class reads them.
     */
    public static final int COMMENT_COUNT = 1;
    public static final int PHOTO_COUNT = 2;
    /**
     * Java serialization of this object succeeds only if ItemUser is Serializable too, since it is
     * a non-transient field.
     */
    private ItemUser itemUser;
    /**
     * Snake-case field names carry into the accessor names, such as getLike_number and
     * setRank_name.
     */
    private int like_number;
    private int rating_number;
    private int comment_number;
    private int comment_number_week;
    private String rank_name;
    private int rank_number;
    /**
     * The photo counters use camelCase, unlike the comment counters; every counter defaults to 0
     * when never set.
     */
    private int photoCount;
    private int photoCountWeek;

    public int getPhotoCount() {
        return photoCount;
    }
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public int getLike_number() {
        return like_number;
    }

    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public int getRating_number() {
        return rating_number;
    }

    public void setRating_number(int rating_number) {
        this.rating_number = rating_number;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public String getRank_name() {
        return rank_name;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public int getRank_number() {
        return rank_number;
    }

    public void setRank_number(int rank_number) {
        this.rank_number = rank_number;
    }

    public int getComment_number_week() {
        return comment_number_week;
    }

    public void setComment_number_week(int comment_number_week) {
        this.comment_number_week = comment_number_week;
    }

    public int getPhotoCountWeek() {
        return photoCountWeek;
    }

    public void setPhotoCountWeek(int photoCountWeek) {
        this.photoCountWeek = photoCountWeek;
    }
}
