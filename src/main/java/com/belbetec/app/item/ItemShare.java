/*
 * Serializable entry for a share or like action: an action id taken from the constants, an int
 * resource id for its title and an icon name.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemShare implements Serializable {

    /**
     * Action ids 0 to 6 kept in id; UN_LIKE_FACEBOOK is 6, after the share actions rather than
     * next to LIKE_FACEBOOK.
     */
    public static final int LIKE_FACEBOOK = 0;
    public static final int SHARE_ON_FACEBOOK = 1;
    public static final int SHARE_ON_LINE = 2;
    public static final int SHARE_VIEW_INSTAGRAM = 3;
    public static final int SHARE_EMAIL = 4;
    public static final int SHARE_SMS = 5;
    public static final int UN_LIKE_FACEBOOK = 6;

    private int id;
    /**
     * An int resource id for the title, passed through unchanged.
     */
    private int resouceTitleId;
    private String iconName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResouceTitleId() {
        return resouceTitleId;
    }

    public void setResouceTitleId(int resouceTitleId) {
        this.resouceTitleId = resouceTitleId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public ItemShare(int id, int resouceTitleId, String iconName) {

        this.id = id;
        this.resouceTitleId = resouceTitleId;
        this.iconName = iconName;
    }

    /**
     * Leaves id at 0, which equals LIKE_FACEBOOK, so a default instance reads as that action.
     */
    public ItemShare() {

    }
}
