/*
 * Represents one budget option with a base value, per-currency values, titles in three languages
 * and a visibility flag. Instances order themselves by value through compareTo, so sorting a list
 * of them puts the lowest value first. Visibility starts true and can be set directly or flipped
 * with updateEnableView.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemBudget implements Serializable, Comparable<ItemBudget> {
    /**
     * Defaults to true, so budgets built with the short constructors are visible; only the full
     * constructor takes an explicit value.
     */
    private boolean enableView = true;
    private int id;
    private String title;
    private int value;
    private String titleEng;
    private String titleKana;
    private String titleThai;
    private int budgetId;
    private int valueUSD;
    private int valueTHB;
    private int valueJPY;

    public ItemBudget() {
    }

    public ItemBudget(int id) {
        this.id = id;
    }

    public ItemBudget(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public ItemBudget(int id, String title, int value, String titleEng, String titleKana, String titleThai,
                      int valueUSD, int valueTHB, int valueJPY, int budgetId, boolean enableView) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.titleEng = titleEng;
        this.titleKana = titleKana;
        this.titleThai = titleThai;
        this.valueUSD = valueUSD;
        this.valueTHB = valueTHB;
        this.valueJPY = valueJPY;
        this.budgetId = budgetId;
        this.enableView = enableView;
    }

    public boolean isEnableView() {
        return enableView;
    }

    public void setEnableView(boolean enable) {
        enableView = enable;
    }

    /**
     * Flips the flag, so two calls restore the starting state: true becomes false and then true
     * again.
     */
    public void updateEnableView() {
        this.enableView = !this.enableView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Writes the same title field that getTitle returns. The English, kana and Thai titles are
     * kept in separate fields and are not touched.
     */
    public void setCurrentTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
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

    public void setValueUSD(int valueUSD) {
        this.valueUSD = valueUSD;
    }

    public int getValueUSD() {
        return valueUSD;
    }

    public void setValueTHB(int valueTHB) {
        this.valueTHB = valueTHB;
    }

    public int getValueTHB() {
        return valueTHB;
    }

    public void setValueJPY(int valueJPY) {
        this.valueJPY = valueJPY;
    }

    public int getValueJPY() {
        return valueJPY;
    }

    public void setBudgetId(int budgetId) {
        this.budgetId = budgetId;
    }

    public int getBudgetId() {
        return budgetId;
    }

    /**
     * Returns the difference of the two base values. Comparing 500 with 1000 gives -500, so this
     * item sorts first, and equal values give 0. Only value is compared; id and the per-currency
     * values play no part.
     */
    @Override
    public int compareTo(ItemBudget compareToItem) {
        int value = compareToItem.getValue();
        //ascending order
        return this.getValue() - value;
    }
}
