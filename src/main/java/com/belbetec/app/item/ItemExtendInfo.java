/*
 * Groups a titled list of ItemExtendInfoComponent entries. Components are appended with
 * addComponent and read back in insertion order through getData.
 */
package com.belbetec.app.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemExtendInfo implements Serializable {
    private ArrayList<ItemExtendInfoComponent> data;
    private String newData;
    private String title;

    /**
     * Starts with an empty list and a null title, so addComponent works before setTitle is called.
     */
    public ItemExtendInfo() {
        this.data = new ArrayList<ItemExtendInfoComponent>();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addComponent(ItemExtendInfoComponent component) {
        data.add(component);
    }

    public ArrayList<ItemExtendInfoComponent> getData() {
        return data;
    }

    /**
     * Keeps the given list reference, so later changes the caller makes to that list show up in
     * getData. A null list makes addComponent throw NullPointerException.
     */
    public ItemExtendInfo(String title, ArrayList<ItemExtendInfoComponent> data) {
        this.title = title;
        this.data = data;
    }

    public ItemExtendInfo(String title, ArrayList<ItemExtendInfoComponent> data, String newData) {
        this.title = title;
        this.data = data;
        this.newData = newData;
    }

    /**
     * Starts with an empty component list.
     */
    public ItemExtendInfo(String title) {
        this.title = title;
        this.data = new ArrayList<ItemExtendInfoComponent>();
    }
}
