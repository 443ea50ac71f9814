/*
 * Holds one page of gifts and the URL of the next page.
 */
package com.belbetec.app.item.item_v2;

import java.util.ArrayList;

public class ItemGift{
    /**
     * Starts empty, so the no-argument form returns an empty list until setItemGiftV2s replaces
     * it.
     */
    private ArrayList<ItemGiftV2>itemGiftV2s=new ArrayList<>();
    private String urlNext;
    public ItemGift(){

    }
    public ItemGift(ArrayList<ItemGiftV2>itemGiftV2s, String urlNext){
        this.itemGiftV2s=itemGiftV2s;
        this.urlNext=urlNext;
    }
    public ArrayList<ItemGiftV2> getItemGiftV2s() {
        return itemGiftV2s;
    }

    public void setItemGiftV2s(ArrayList<ItemGiftV2> itemGiftV2s) {
        this.itemGiftV2s = itemGiftV2s;
    }

    public String getUrlNext() {
        return urlNext;
    }

    public void setUrlNext(String urlNext) {
        this.urlNext = urlNext;
    }
}
