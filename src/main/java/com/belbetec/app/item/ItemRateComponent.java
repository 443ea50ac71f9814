/*
 * Serializable pair of a titled rating component and its numeric value, which getValue hands out
 * rounded to one decimal.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemRateComponent implements Serializable {

    private int id;
    private String title;
    private double value;

    public ItemRateComponent() {

    }

    /**
     * Copies through the getters, so the copy stores the already rounded value: 3.46 becomes 3.5.
     */
    public ItemRateComponent(ItemRateComponent itemRateComponent) {
        this.title = itemRateComponent.getTitle();
        this.value = itemRateComponent.getValue();
        this.id = itemRateComponent.getId();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Rounds on every read by scaling by 10, calling Math.round and dividing by 10.0: 4.25 gives
     * 42.5, then 43, then 4.3. Math.round rounds halves upward, so -4.25 gives -4.2. The stored
     * field is left unchanged.
     */
    public double getValue() {
        double temp;
        temp = Math.round(this.value * 10) / 10.0;
        return temp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
