/*
 * Serializable bean for one selectable opening-time entry: two int ids, a time type string,
 * English, kana and Thai titles, a current title and a selection flag. No method here fills the
 * current title from the language titles; callers must set it with setCurrentTitle.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemOpenTime implements Serializable {

    private int id;
    private String timeType;
    private String titleEng;
    private String titleKana;
    private String titleThai;
    /**
     * Backs getCurrentTitle and setCurrentTitle, and stays null until set, since no method copies
     * a language title into it.
     */
    private String title;
    private boolean selected;
    /**
     * A second int id kept apart from id; the two are stored and read independently.
     */
    private int idOpenTime;

    public ItemOpenTime() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCurrentTitle(String title) {
        this.title = title;
    }

    public String getCurrentTitle() {
        return title;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    public String getTitleEng() {
        return titleEng;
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

    /**
     * Flips the flag, so two calls restore the starting state; use setSelected when the target
     * value is known.
     */
    public void updateSelected() {
        selected = !selected;
    }

    public void setIdOpenTime(int idOpenTime) {
        this.idOpenTime = idOpenTime;
    }

    public int getIdOpenTime() {
        return idOpenTime;
    }

}
