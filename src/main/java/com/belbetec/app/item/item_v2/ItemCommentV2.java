/*
 * Holds one page of comments, together with the total comment count and the URL of the next page.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemCommentV2 implements Serializable {
    private int totalComment;
    /**
     * Starts empty, so the no-argument form never returns a null list.
     */
    private ArrayList<ItemComment> itemComments = new ArrayList<>();
    private String urlNext;

    public ItemCommentV2() {
    }

    /**
     * The list reference is kept as given, and totalComment is stored independently of the list
     * size. Note that the argument order (list, total, URL) differs from the order of the field
     * declarations.
     */
    public ItemCommentV2(ArrayList<ItemComment> itemComments, int totalComment, String urlNext) {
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
