/*
 * Serializable wrapper pairing a list of ItemRate with a total and a urlNext string. It is built
 * either empty or in one step through the three-argument constructor.
 */
package com.belbetec.app.item.item_v2;

import com.belbetec.app.item.ItemRate;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemRateV2 implements Serializable {
    private ArrayList<ItemRate> itemRates = new ArrayList<>();
    private int total;
    private String urlNext;

    /**
     * Leaves itemRates as the empty list from its initializer, total at 0 and urlNext null.
     */
    public ItemRateV2() {
    }

    public ItemRateV2(ArrayList<ItemRate> itemRates, int total, String urlNext) {
        // Stores the passed list reference as is, so later changes made by the caller show through
        // getItemRates.
        this.itemRates = itemRates;
        this.total = total;
        this.urlNext = urlNext;
    }

    public ArrayList<ItemRate> getItemRates() {
        return itemRates;
    }

    public void setItemRates(ArrayList<ItemRate> itemRates) {
        this.itemRates = itemRates;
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
