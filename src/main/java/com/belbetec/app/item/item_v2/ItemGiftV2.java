/*
 * Describes one gift: id, name, description, content, image, point, quantity and an exchange
 * value, plus a local time and time zone. Two full constructors differ only in whether they fill
 * localTime and timeZone. EXCHANGE gives a named value to compare with getExchange.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;

public class ItemGiftV2 implements Serializable {
    private int giftId;
    private String giftName;
    private String giftDesc;
    private String giftContent;
    /**
     * Defaults to an empty image whose URLs are null. Both full constructors replace it with their
     * argument, which may be null.
     */
    private ItemCategoryImageV2 itemCategoryImageV2=new ItemCategoryImageV2();
    private int point;
    private int quantity;
    private long localTime;
    private int exchange;
    private int timeZone;
    public ItemGiftV2(){

    }
    /**
     * Leaves localTime and timeZone at 0.
     */
    public ItemGiftV2(int giftId,String giftName,String giftDesc,String giftContent,ItemCategoryImageV2 itemCategoryImageV2,
                      int point,int quantity,int exchange){
        this.giftId=giftId;
        this.giftName=giftName;
        this.giftDesc=giftDesc;
        this.giftContent=giftContent;
        this.itemCategoryImageV2=itemCategoryImageV2;
        this.point=point;
        this.quantity=quantity;
        this.exchange=exchange;
    }
    /**
     * Equals 1, the exchange value that callers compare with getExchange. Nothing in this class
     * reads it.
     */
    public static final int EXCHANGE=1;
    /**
     * Sets every field, and the ltime argument is stored as localTime.
     */
    public ItemGiftV2(int giftId, String giftName, String giftDesc,
                      String giftContent, ItemCategoryImageV2 itemCategoryImageV2, int point,
                      int quantity, int exchange, long ltime, int timeZone){
        this.giftId=giftId;
        this.giftName=giftName;
        this.giftDesc=giftDesc;
        this.giftContent=giftContent;
        this.itemCategoryImageV2=itemCategoryImageV2;
        this.point=point;
        this.quantity=quantity;
        this.exchange=exchange;
        this.localTime=ltime;
        this.timeZone=timeZone;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public ItemCategoryImageV2 getItemCategoryImageV2() {
        return itemCategoryImageV2;
    }

    public void setItemCategoryImageV2(ItemCategoryImageV2 itemCategoryImageV2) {
        this.itemCategoryImageV2 = itemCategoryImageV2;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getExchange() {
        return exchange;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }
}
