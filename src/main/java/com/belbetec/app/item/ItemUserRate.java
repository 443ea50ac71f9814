/*
 * Serializable user rating: a flag plus a list of ItemRateComponent values, filled one at a time
 * or replaced wholesale.
 */
package com.belbetec.app.item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemUserRate implements Serializable {

    private boolean rate;
    /**
     * Starts empty. setRateComponents swaps in the caller's list itself, so later addRateComponent
     * calls append to that list, and passing null makes them throw.
     */
    private ArrayList<ItemRateComponent> rateComponents=new ArrayList<>();

    public void setRateComponents(ArrayList<ItemRateComponent> rateComponents) {
        this.rateComponents = rateComponents;
    }

    public ItemUserRate(){

    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public boolean isRate() {
        return rate;
    }

    public void addRateComponent(ItemRateComponent rateComponent){
        rateComponents.add(rateComponent);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ItemRateComponent> getRateComponents() {
        return rateComponents;
    }
}
