/*
 * Holds a list of ItemCategoryImageV2 together with an int total and a urlNext string, through
 * plain getters and setters with no other logic.
 */
package com.belbetec.app.item.item_v2;

import java.util.ArrayList;

public class ItemPhotosV2 {

    private int total;

    /**
     * Starts as an empty list, so the getter returns non-null until a setter passes null. The
     * getter hands out this same list, not a copy.
     */
    private ArrayList<ItemCategoryImageV2> itemCategoryImageV2s = new ArrayList<>();

    private String urlNext;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ItemCategoryImageV2> getItemCategoryImageV2s() {
        return itemCategoryImageV2s;
    }

    public void setItemCategoryImageV2s(ArrayList<ItemCategoryImageV2> itemCategoryImageV2s) {
        this.itemCategoryImageV2s = itemCategoryImageV2s;
    }

    public String getUrlNext() {
        return urlNext;
    }

    public void setUrlNext(String urlNext) {
        this.urlNext = urlNext;
    }
}
