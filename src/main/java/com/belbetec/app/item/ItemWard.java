/*
 * Holds one ward's data: an id, a prefId, titles in kana, Thai and English, a most-visited flag
 * and a selection flag. updateCurrentLanguage copies one of the three language titles into the
 * display title, and getTitle returns that copy. The type passed to the constructor goes straight
 * to ItemSection.
 */
package com.belbetec.app.item;

public class ItemWard extends ItemSection {

    private int id;

    private int prefId;

    private String titleKana;

    private String titleThai;

    private String titlEng;

    private boolean isMostVisited;

    private boolean isSelected=false;



    /**
     * Display title, null until setTitle or updateCurrentLanguage runs; it does not follow later
     * changes to the language titles.
     */
    private String mTitle;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ItemWard() {
        // The no-argument form passes type 0 to the ItemSection constructor.
        this(0);
    }

    public ItemWard(int type) {
        super(type);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setPrefId(int prefId) {
        this.prefId = prefId;
    }

    public int getPrefId() {
        return prefId;
    }

    /**
     * The parameter is named id but holds the kana title.
     */
    public void setTitleKana(String id) {
        this.titleKana = id;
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

    public void setTitlEng(String titlEng) {
        this.titlEng = titlEng;
    }

    public String getTitlEng() {
        return titlEng;
    }

    public boolean isMostVisited() {
        return isMostVisited;
    }

    public void setMostVisited(boolean mostVisited) {
        isMostVisited = mostVisited;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
    /**
     * Flips the selection flag, so two calls restore the starting value.
     */
    public void upSelected(){
        this.isSelected=!isSelected;
    }
    /**
     * Matching ignores case, so "TH" picks the Thai title and "JA" picks the kana title; any other
     * code, such as "en", falls through to English. A null code throws NullPointerException.
     */
    public void updateCurrentLanguage(String languageSelected){

        if(languageSelected.equalsIgnoreCase("th")){
            setTitle(getTitleThai());
        }else if(languageSelected.equalsIgnoreCase("ja")){
            setTitle(getTitleKana());
        }else{
            setTitle(getTitlEng());
        }
    }
}
