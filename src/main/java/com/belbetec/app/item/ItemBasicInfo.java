/*
 * Collects a shop's basic details: genre and drink lists that only grow through add methods, a
 * seat count, free-text access, hours, budget and fee fields, coordinates, and yes/no flags for
 * reservation, VIP room, wifi, smoking and coupons. Each scalar field has a plain setter and
 * getter with no validation or JSON parsing, so a caller fills the object one field at a time.
 */
package com.belbetec.app.item;

import java.util.ArrayList;

public class ItemBasicInfo {
    /**
     * Genre names in the order addGenres was called; ArrayList does no checking, so duplicates and
     * nulls are kept.
     */
    private ArrayList<String> genres;
    /**
     * Drink names appended by addDrink, with the same ordering and duplicate behaviour as the
     * genre list.
     */
    private ArrayList<String> drinks;
    private String foodAttributes;
    private int numSeat;
    private String accessWay;
    /**
     * Stored with latitude as plain doubles; neither setter checks the range, so any value passed
     * in is kept as is.
     */
    private double longtitude;
    private double latitude;
    private boolean reserved;
    private boolean roomVip;
    /**
     * Set explicitly to false, which is also the Java default for a boolean field, so a new
     * instance reports no wifi until setWifi(true) is called.
     */
    private boolean wifi = false;
    private boolean smoking;
    private boolean coupon;
    private String phoneWave;
    private String regularHoliday;
    private String openTime;
    private String averageBudget;
    private String acceptCards;
    private String serviceFee;
    private String homePageLink;
    private String recruitmentInfo;

    /**
     * Creates both lists empty so that addGenres and addDrink can append without a null check.
     * numSeat is set to 0, which is the same as its default.
     */
    public ItemBasicInfo() {
        genres = new ArrayList<String>();
        drinks = new ArrayList<String>();
        numSeat = 0;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isReserved() {
        return this.reserved;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    public boolean isCoupon() {
        return this.coupon;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getAccessWay() {
        return this.accessWay;
    }

    public void setRegularHoliday(String regularHoliday) {
        this.regularHoliday = regularHoliday;
    }

    public String getRegularHoliday() {
        return this.regularHoliday;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public void setAverageBudget(String averageBudget) {
        this.averageBudget = averageBudget;
    }

    public String getAverageBudget() {
        return this.averageBudget;
    }

    public void setAcceptCards(String acceptCards) {
        this.acceptCards = acceptCards;
    }

    public String getAcceptCards() {
        return this.acceptCards;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getServiceFee() {
        return this.serviceFee;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLongtitude() {
        return this.longtitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Appends without checking for null or repeats, so passing the same genre twice stores it
     * twice.
     */
    public void addGenres(String genre) {
        this.genres.add(genre);
    }

    public void addDrink(String drink) {
        this.drinks.add(drink);
    }

    /**
     * Accepts any int, including zero or a negative number, and stores it unchanged.
     */
    public void setNumSeat(int numSeat) {
        this.numSeat = numSeat;
    }

    public int getNumSeat() {
        return this.numSeat;
    }

    public void setRoomVip(boolean roomVip) {
        this.roomVip = roomVip;
    }

    public boolean isRoomVip() {
        return this.roomVip;
    }

    public void setSmoking(boolean smoking) {
        this.smoking = smoking;
    }

    public boolean isSmoking() {
        return this.smoking;
    }

    public void setPhoneWave(String phoneWave) {
        this.phoneWave = phoneWave;
    }

    public String getPhoneWave() {
        return this.phoneWave;
    }

    public void setFoodAttributes(String foodAttributes) {
        this.foodAttributes = foodAttributes;
    }

    public String getFoodAttributes() {
        return this.foodAttributes;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isWifi() {
        return this.wifi;
    }

    public void setHomePageLink(String homePageLink) {
        this.homePageLink = homePageLink;
    }

    public String getHomePageLink() {
        return this.homePageLink;
    }

    public void setRecruitmentInfo(String recruitmentInfo) {
        this.recruitmentInfo = recruitmentInfo;
    }

    public String getRecruitmentInfo() {
        return this.recruitmentInfo;
    }
}
