/*
 * Holds one page of bookmarks, together with a total count and the URL of the next page.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemBookmark_V2 implements Serializable{
    /**
     * Starts empty, so an instance built with no arguments returns an empty list rather than null.
     */
    private ArrayList<ItemBookmark> itemBookmarks=new ArrayList<>();
    private int total;
    private String urlNext;
    public ItemBookmark_V2(){

    }
    /**
     * Stores the given list reference as it is, so later changes to the caller's list show here.
     * The total is not checked against the list size.
     */
    public ItemBookmark_V2(ArrayList<ItemBookmark> itemBookmarks, int total, String urlNext) {
        this.itemBookmarks = itemBookmarks;
        this.total = total;
        this.urlNext = urlNext;
    }
    public ArrayList<ItemBookmark> getItemBookmarks() {
        return itemBookmarks;
    }

    public void setItemBookmarks(ArrayList<ItemBookmark> itemBookmarks) {
        this.itemBookmarks = itemBookmarks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUrlNext() {
        return urlNext;
    }

    public void setUrlNext(String urlNext) {
        this.urlNext = urlNext;
    }
}
