/*
 * Represents a selectable genre with titles in English, kana and Thai, plus a current title chosen
 * from them by language code. setItem copies fields from an ItemSituation or an ItemDistance, and
 * updateCurrentLanguage then sets the current title for the language in use. Selection is a flag
 * that can be set directly or flipped.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemGenre implements Serializable{
    private String currentTitle;

    private String titleKana;
    private String titleThai;
    private String titleEng;
    private int id;
    /**
     * Written only through setGenreId and starts at 0.
     */
    private int genreId;
    private boolean selected;


    /**
     * Id, English, kana and Thai titles and the current title come from data; the other setters
     * reassign this object's own current values, so genre id and selection stay unchanged.
     */
    public void setItem(ItemSituation data) {
        setId(data.getId());
        setSelected(isSelected());

        setTitleEng(data.getTitleEn());
        setTitleKana(data.getTitleKana());
        setTitleThai(data.getTitleThai());
        setGenreId(getGenreId());
        setCurrentTitle(data.getCurrentTitle());

    }

    /**
     * Like the ItemSituation overload, but only id, English, kana and Thai titles are copied from
     * data.
     */
    public void setItem(ItemDistance data) {
        setId(data.getId());
        setSelected(isSelected());

        setTitleEng(data.getTitleEng());
        setTitleKana(data.getTitleKana());
        setTitleThai(data.getTitleThai());
        setGenreId(getGenreId());
        setCurrentTitle(getCurrentTitle());
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * Flips the selection, so an unselected genre becomes selected after one call and unselected
     * again after a second.
     */
    public void updateSelected() {
        this.selected = !this.selected;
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

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getCurrentTitle() {
        return this.currentTitle;
    }
    /**
     * Compares the code ignoring case: TH picks the Thai title, ja the kana title, and anything
     * else the English title. There is no catch here, so a null code throws NullPointerException.
     * A title that was never set makes the current title null.
     */
    public void updateCurrentLanguage(String mCurrentLanguage) {
        if (mCurrentLanguage.equalsIgnoreCase("th")) {
            setCurrentTitle(getTitleThai());
        } else if (mCurrentLanguage.equalsIgnoreCase("ja")) {
            setCurrentTitle(getTitleKana());
        } else {
            setCurrentTitle(getTitleEng());
        }
    }
}
