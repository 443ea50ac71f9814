/*
 * Holds one distance choice with titles in three languages, a numeric value and a selection flag
 * that can be set or flipped. There is no constructor, so every field starts at its Java default.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemDistance implements Serializable {
    private String title;
    private String titleKana;
    private String titleThai;
    private String titleEng;
    private int id;
    private float value;

    /**
     * A float, while setIdDistance takes an int that widens on assignment; for example, 3 is
     * stored and returned as 3.0f.
     */
    private float idDistance;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Inverts selected: starting from false, one call gives true and a second call gives false.
     */
    public void updateSeleted() {
        this.selected = !this.selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }


    /**
     * Sets the title that getCurrentTitle returns. The kana, Thai and English titles are separate
     * fields and are not changed.
     */
    public void setCurrentTitle(String title) {
        this.title = title;
    }

    public String getCurrentTitle() {
        return this.title;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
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

    public void setTitleEng(String titleEng) {
        this.titleEng = titleEng;
    }

    public String getTitleEng() {
        return titleEng;
    }

    public void setIdDistance(int idDistance) {
        this.idDistance = idDistance;
    }

    public float getIdDistance() {
        return idDistance;
    }
}
