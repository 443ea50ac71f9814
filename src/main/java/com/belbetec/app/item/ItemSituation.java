/*
 * Selectable situation option with English, kana and Thai titles. updateCurrentLanguage chooses
 * one of them as currentTitle, and updateSelected or setSelected drive the selection flag.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemSituation implements Serializable {

    private int id;
    private String titleEn;
    private String titleKana;
    private String titleThai;
    private boolean selected;
    private String currentTitle;

    /**
     * Leaves currentTitle null and selected false; call updateCurrentLanguage before reading
     * getCurrentTitle.
     */
    public ItemSituation(int id, String titleEn, String titleKana, String titleThai) {
        this.id = id;
        this.titleEn = titleEn;
        this.titleKana = titleKana;
        this.titleThai = titleThai;
    }

    public ItemSituation() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleKana(String titleKana) {
        this.titleKana = titleKana;
    }

    public String getTitleKana() {
        return titleKana;
    }

    public void setTitleThai(String titleThai) {
        this.titleThai = titleThai;
    }

    public String getTitleThai() {
        return titleThai;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    /**
     * Flips the flag, so two calls cancel out.
     */
    public void updateSelected() {
        selected = !selected;
    }

    /**
     * Same mapping as ItemPrefecture: "th" gives titleThai, "ja" gives titleKana, and any other
     * code, e.g. "en", gives titleEn. Matching ignores case, and a null argument throws
     * NullPointerException.
     */
    public void updateCurrentLanguage(String mCurrentLanguage) {

        if (mCurrentLanguage.equalsIgnoreCase("th")) {
            setCurrentTitle(getTitleThai());
        } else if (mCurrentLanguage.equalsIgnoreCase("ja")) {
            setCurrentTitle(getTitleKana());
        } else {
            setCurrentTitle(getTitleEn());
        }
    }

}
