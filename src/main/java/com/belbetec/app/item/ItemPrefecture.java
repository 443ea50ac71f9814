/*
 * List entry for a prefecture that inherits the row or section tag from ItemSection and carries
 * English, kana and Thai titles. updateCurrentLanguage copies one of them into currentTitle, which
 * getCurrentTitle then returns.
 */
package com.belbetec.app.item;

public class ItemPrefecture extends ItemSection {

    private int id;
    private String titleKana;
    private String titleThai;
    private String titleEng;
    private String currentTitle;
    private boolean isSelected;

    /**
     * The default instance is tagged ItemSection.SECTION (value 1) rather than ITEM (0).
     */
    public ItemPrefecture() {
        this(ItemSection.SECTION);
    }

    public ItemPrefecture(int type) {
        super(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    /**
     * Case-insensitive choice: "th" or "TH" gives titleThai, "ja" gives titleKana, and anything
     * else, e.g. "en" or "fr", falls back to titleEng. A null argument throws NullPointerException
     * because equalsIgnoreCase is called on it.
     */
    public void updateCurrentLanguage(String languageSelected) {
        if (languageSelected.equalsIgnoreCase("th")) {
            setCurrentTitle(getTitleThai());
        } else if (languageSelected.equalsIgnoreCase("ja")) {
            setCurrentTitle(getTitleKana());
        } else {
            setCurrentTitle(getTitleEng());
        }
    }
}
