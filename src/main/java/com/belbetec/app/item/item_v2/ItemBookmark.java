/*
 * Pairs a bookmark id and a timestamp string with the bookmarked restaurant.
 */
package com.belbetec.app.item.item_v2;

import com.belbetec.app.item.ItemRestaurant;

public class ItemBookmark {

    private long id;

    /**
     * Starts as a restaurant built with the true flag, so getItemRestaurant is non-null unless
     * setItemRestaurant stores null.
     */
    private ItemRestaurant itemRestaurant=new ItemRestaurant(true);

    private String timeStamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ItemRestaurant getItemRestaurant() {
        return itemRestaurant;
    }

    public void setItemRestaurant(ItemRestaurant itemRestaurant) {
        this.itemRestaurant = itemRestaurant;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
