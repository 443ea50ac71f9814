/*
 * Groups one ItemUser with three lists, of ItemComment, ItemRate and ItemBookmark, each reached
 * through a plain getter and setter.
 */
package com.belbetec.app.item.item_v2;

import com.belbetec.app.item.ItemRate;

import java.util.ArrayList;

public class ItemProfile {
    /**
     * All four fields stay null until their setters run, so callers must null-check before
     * iterating any list. Unlike the neighbouring data holders, this class is not Serializable.
     */
    private ItemUser itemUser;
    private ArrayList<ItemComment> listComment;
    private ArrayList<ItemRate> listRate;
    private ArrayList<ItemBookmark> listBookmark;

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        this.itemUser = itemUser;
    }

    public ArrayList<ItemComment> getListComment() {
        return listComment;
    }

    public void setListComment(ArrayList<ItemComment> listComment) {
        this.listComment = listComment;
    }

    public ArrayList<ItemRate> getListRate() {
        return listRate;
    }

    public void setListRate(ArrayList<ItemRate> listRate) {
        this.listRate = listRate;
    }

    public ArrayList<ItemBookmark> getListBookmark() {
        return listBookmark;
    }

    public void setListBookmark(ArrayList<ItemBookmark> listBookmark) {
        this.listBookmark = listBookmark;
    }
}
