/*
 * Serializable bean for one restaurant in a list. It holds identity, display texts, rating and
 * counters, location, fees, coupon and bookmark state. Several fields have two setters or getters
 * with different spellings that read or write the same field, so either name may be used.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemRestaurant implements Serializable {

    /**
     * Int codes 1, 2 and 3 exposed as shared constants; no field of this class stores them.
     */
    public static final int SHOP_ACCESS = 1;
    public static final int SHOP_RATING = 2;
    public static final int SHOP_REVIEW = 3;

    private int id;
    private String shop_name;
    private String shop_desc;
    private String img_url;
    private boolean is_bookmarked;
    /**
     * Primitive, so an unset rate reads as 0.0.
     */
    private double shopRate;
    /**
     * Boxed Double, so lat and lng stay null until set, and unboxing a null getter result into a
     * double throws NullPointerException.
     */
    private Double lat;
    private Double lng;
    /**
     * Counts are kept as the strings supplied, unlike the long counters below, and are never
     * parsed here.
     */
    private String rateCount, rateCountWeek;
    /**
     * Defaults to 0 and is only stored, never computed from lat and lng here.
     */
    private float distance;
    private String address;

    public double getShopRate() {
        return shopRate;
    }

    public void setShopRate(double shopRate) {
        this.shopRate = shopRate;
    }

    public String getRateCount() {
        return rateCount;
    }

    public void setRateCount(String rateCount) {
        this.rateCount = rateCount;
    }


    public String getRateCountWeek() {
        return rateCountWeek;
    }

    public void setRateCountWeek(String rateCountWeek) {
        this.rateCountWeek = rateCountWeek;
    }


    private int rank;
    private long accessCount;
    private long accessCountWeek;
    private long commentCount;
    private long commentCountWeek;
    /**
     * Stores the given ItemRate reference as is.
     */
    private ItemRate shopItemRate;

    /**
     * Writes the same field as setShopName.
     */
    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    /**
     * Writes the same field as setBookmarked and the boolean constructor.
     */
    public void setIs_bookmarked(boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    /**
     * Writes the same field as setShopDescription.
     */
    public void setShop_desc(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    /**
     * Writes the same field as setImageURL.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Holds the breakfast fee; setAverageBreakfastFree and setAverageBreakfastFee both write it,
     * and getAverageBreakfastFree reads it.
     */
    private double averageBreakfastFree;
    private double averageLunchFee;
    /**
     * Holds the dinner fee; it is written by both setAverageDinnderFee and setAverageDinnerFee and
     * read by both matching getters.
     */
    private double averageDinnderFee;

    public void setAverageBreakfastFree(double averageBreakfastFree) {
        this.averageBreakfastFree = averageBreakfastFree;
    }

    public double getAverageDinnderFee() {
        return averageDinnderFee;
    }

    public void setAverageDinnderFee(double averageDinnderFee) {
        this.averageDinnderFee = averageDinnderFee;
    }

    public long getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(long accessCount) {
        this.accessCount = accessCount;
    }

    public long getAccessCountWeek() {
        return accessCountWeek;
    }

    public void setAccessCountWeek(long accessCountWeek) {
        this.accessCountWeek = accessCountWeek;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getCommentCountWeek() {
        return commentCountWeek;
    }

    public void setCommentCountWeek(long commentCountWeek) {
        this.commentCountWeek = commentCountWeek;
    }

    /**
     * Sets only the id; other fields keep Java defaults, e.g. lat and lng null and is_bookmarked
     * false.
     */
    public ItemRestaurant(int mShopId) {
        this.id = mShopId;
    }

    /**
     * Sets only the bookmark flag, so the id stays 0.
     */
    public ItemRestaurant(boolean isBookmark) {
        this.is_bookmarked = isBookmark;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public ItemRate getShopItemRate() {
        return shopItemRate;
    }

    public void setShopItemRate(ItemRate shopItemRate) {
        this.shopItemRate = shopItemRate;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShopName(String shop_name) {
        this.shop_name = shop_name;
    }

    public boolean isIs_bookmarked() {
        return is_bookmarked;
    }

    public void setBookmarked(boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public void setShopDescription(String shop_desc) {
        this.shop_desc = shop_desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImageURL(String img_url) {
        this.img_url = img_url;
    }

    public ItemRestaurant() {

    }


    /**
     * Sets five display fields; id stays 0 and lat and lng stay null.
     */
    public ItemRestaurant(String shop_name, String shop_desc, String img_url, double shopRate, String address) {
        this.shop_name = shop_name;
        this.shop_desc = shop_desc;
        this.img_url = img_url;
        this.shopRate = shopRate;
        this.address = address;
    }

    private String accessWay;
    private boolean isCoupon;


    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }

    public boolean isCoupon() {
        return isCoupon;
    }


    public void setAverageBreakfastFee(double averageBreakfastFree) {
        this.averageBreakfastFree = averageBreakfastFree;
    }

    public double getAverageBreakfastFree() {
        return averageBreakfastFree;
    }

    public void setAverageLunchFee(double averageLunchFee) {
        this.averageLunchFee = averageLunchFee;
    }

    public double getAverageLunchFee() {
        return averageLunchFee;
    }

    public void setAverageDinnerFee(double averageDinnerFee) {
        this.averageDinnderFee = averageDinnerFee;
    }

    public double getAverageDinnerFee() {
        return averageDinnderFee;
    }


    /**
     * Flips the bookmark flag, so two calls restore the original state.
     */
    public void updateBookmark() {
        is_bookmarked = !is_bookmarked;
    }

    private String shopUrl;

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
