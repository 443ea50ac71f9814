/*
 * Serializable aggregate of one shop's detail data: contact and location fields, rating objects,
 * counts and flags. It also keeps mutable lists of videos, images and two groups of
 * ItemShopComponent rows. The lists are created with the object and grow only through the add
 * methods. The getters hand out the live lists, so whoever fills or reads them shares state with
 * this object.
 */
package com.belbetec.app.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemShopDetails implements Serializable {


    public ItemShopDetails() {

    }

    private int id;
    private String telephoneNumber;
    private String fax;
    private String address;

    private String fanPageId;
    private String fanPageUrl;

    /**
     * Nested ItemUserRate, null until setUserRate.
     */
    private ItemUserRate userRate;
    private String avatar;
    /**
     * Separate from favorite; each flag has its own setter and is never synced with the other.
     */
    private boolean bookmark;
    private ItemRate rate;

    /**
     * Plain counters set by callers; they are not derived from the list sizes, so photoCount can
     * differ from the number of images added.
     */
    private int menuCount;
    private int photoCount;
    private int videoCount;
    private String description;
    /**
     * Created eagerly so addVideos and addImage never meet a null list.
     */
    private ArrayList<ItemVideo> videos = new ArrayList<>();
    /**
     * Filled only through addImage, which appends without checking for duplicates.
     */
    private ArrayList<ItemImage> images = new ArrayList<>();


    private boolean favorite;
    private boolean shopStatus;
    private String accessWay;

    private String frontEndUrl;
    /**
     * Primitives, so unset coordinates read as 0.0, 0.0.
     */
    private double longtitude, latitude;
    private String likeUrl;
    private String friendUrl;

    public int getUserVote() {
        return userVote;
    }

    public void setUserVote(int userVote) {
        this.userVote = userVote;
    }

    /**
     * Defaults to 0 until setUserVote.
     */
    private int userVote;

    public void setItemHeaderShopComponent(ItemHeaderShopComponent itemHeaderShopComponent) {
        this.itemHeaderShopComponent = itemHeaderShopComponent;
    }

    /**
     * Null unless setItemHeaderShopComponent is called.
     */
    private ItemHeaderShopComponent itemHeaderShopComponent;

    public void setShopStatus(boolean shopStatus) {
        this.shopStatus = shopStatus;
    }

    public boolean isShopStatus() {
        return shopStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFrontEndUrl(String frontEndUrl) {
        this.frontEndUrl = frontEndUrl;
    }

    public String getFrontEndUrl() {
        return frontEndUrl;
    }

    public void setLikeUrl(String likeUrl) {
        this.likeUrl = likeUrl;
    }

    public String getLikeUrl() {
        return likeUrl;
    }

    public void setRate(ItemRate rate) {
        this.rate = rate;
    }

    public ItemRate getRate() {
        return rate;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }


    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax;
    }


    public void addImage(ItemImage itemImage) {
        images.add(itemImage);
    }


    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoCount() {
        return videoCount;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
    }

    public int getMenuCount() {
        return menuCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setUserRate(ItemUserRate userRate) {
        this.userRate = userRate;
    }

    public ItemUserRate getUserRate() {
        return userRate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public boolean isBookmark() {
        return bookmark;
    }

    public void setFanPageId(String fanPageId) {
        this.fanPageId = fanPageId;
    }

    public String getFanPageId() {
        return fanPageId;
    }

    public void setFanPageUrl(String fanPageUrl) {
        this.fanPageUrl = fanPageUrl;
    }

    public String getFanPageUrl() {
        return fanPageUrl;
    }

    public void addVideos(ItemVideo itemVideo) {
        videos.add(itemVideo);
    }

    /**
     * One of two separate lists of the same component type; addComponent fills this one and
     * addShopInfo fills shopInfoItems.
     */
    private ArrayList<ItemShopComponent> itemShopComponents = new ArrayList<>();

    public void addComponent(ItemShopComponent component) {
        itemShopComponents.add(component);
    }

    /**
     * Returns the live list, not a copy, so a caller's additions or removals change this object.
     */
    public ArrayList<ItemShopComponent> getItemShopComponents() {
        return itemShopComponents;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    private ArrayList<ItemShopComponent> shopInfoItems = new ArrayList<>();

    public void addShopInfo(ItemShopComponent shopInfoItem) {
        shopInfoItems.add(shopInfoItem);
    }

    /**
     * Live list as well; changes made through it are kept here.
     */
    public ArrayList<ItemShopComponent> getShopInfoItems() {

        return shopInfoItems;
    }

    public ItemHeaderShopComponent getItemHeaderShopComponent() {
        return itemHeaderShopComponent;
    }

    /**
     * Live list of the videos added through addVideos.
     */
    public ArrayList<ItemVideo> getVideos() {
        return videos;
    }

    public void setAccessWay(String accessWay) {
        this.accessWay = accessWay;
    }

    public String getAccessWay() {
        return accessWay;
    }

    public String getFriendUrl() {
        return friendUrl;
    }

    public void setFriendUrl(String friendUrl) {
        this.friendUrl = friendUrl;
    }
}
