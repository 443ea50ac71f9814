/*
 * Serializable holder for a list of ItemComment objects, an int total and a URL string kept as
 * urlNext, filled either through the three-argument constructor or through its setters.
 */
package com.belbetec.app.item.item_v4;

import com.belbetec.app.item.item_v2.ItemComment;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemCommentV4 implements Serializable
{
    /**
     * Starts as an empty list only when the no-argument constructor is used; the other constructor
     * and the setter replace it with whatever reference they get, including null.
     */
    private ArrayList<ItemComment> itemComments = new ArrayList<>();
    private int totalComment;
    private String urlNext;

    public ItemCommentV4()
    {

    }

    public ItemCommentV4(ArrayList<ItemComment> itemComments, int totalComment, String urlNext)
    {
        // Keeps the caller's list itself rather than a copy, so later changes made through either
        // reference are seen by both.
        this.itemComments = itemComments;
        this.totalComment = totalComment;
        this.urlNext = urlNext;
    }

    public ArrayList<ItemComment> getItemComments() {
        return itemComments;
    }

    public void setItemComments(ArrayList<ItemComment> itemComments) {
        this.itemComments = itemComments;
    }

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public String getUrlNext() {
        return urlNext;
    }

    public void setUrlNext(String urlNext) {
        this.urlNext = urlNext;
    }
}
