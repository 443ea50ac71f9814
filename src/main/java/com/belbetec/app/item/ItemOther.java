/*
 * Plain bean for one row of a settings-style list: a type tag, a title text and whether an arrow
 * is shown. The public String constants are the tag values stored in type.
 */
package com.belbetec.app.item;

public class ItemOther {

    /**
     * Each constant's value is its own name spelled the same way, so the string kept in type is
     * exactly the constant's text.
     */
    public static final String VERSION = "VERSION";
    public static final String NOTIFICATIN = "NOTIFICATIN";
    public static final String HELP = "HELP";
    public static final String CONTACT = "CONTACT";
    public static final String AGREEMENT = "AGREEMENT";
    public static final String COPYRIHT = "COPYRIHT";
    public static final String SEPARATER = "SEPARATER";

    private String type;
    private String txtTitle;
    /**
     * Defaults to true; only the three-argument constructor or setVisibleArrow can turn it off.
     */
    private boolean visibleArrow = true;

    public ItemOther() {
    }

    public ItemOther(String type, String txtTitle) {
        this.type = type;
        this.txtTitle = txtTitle;
    }

    public ItemOther(String type, boolean visibleArrow, String txtTitle) {
        this.type = type;
        this.txtTitle = txtTitle;
        this.visibleArrow = visibleArrow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public boolean isVisibleArrow() {
        return visibleArrow;
    }

    public void setVisibleArrow(boolean visibleArrow) {
        this.visibleArrow = visibleArrow;
    }


}
