/*
 * Holds a menu entry's title text and an int icon value, set through the two-argument constructor
 * or the setters; the empty constructor leaves the title null and the icon zero.
 */
package com.belbetec.app.item.item_v2;

public class ItemMenuHome {
    private String txtTitle;
    private int icon;

    public ItemMenuHome(){
        super();
    }
    public ItemMenuHome(String txtTitle, int icon){
        super();
        this.txtTitle=txtTitle;
        this.icon=icon;
    }
    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
