/*
 * Serializable row of a shop detail screen. A TITLE enum says which kind of information the row
 * holds, and a TYPE_COMPONENT enum says how it is laid out. The row also holds an id, a resource
 * title id, texts and left and right images or icons. Different constructors fill different
 * subsets, so fields not given stay null or 0 until their setters run.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemShopComponent implements Serializable {

    public enum TITLE {

        TELEPHONE_NUMBER,
        ADDRESS,
        FACEBOOK_PAGE,
        RECOMMEND_MENU,
        COUPON,
        PHOTO,
        VIDEO,
        HOMEPAGE,
        CREDITCARD,
        TELEPHONE_NUMBER_JP

    }

    public enum TYPE_COMPONENT {

        TYPE_IMAGE,
        TYPE_PLAIN_TEXT,
        TYPE_CREDIT,
        TYPE_BUDGET

    }

    /**
     * Only setTitleType writes this, so it is null after any constructor.
     */
    private TITLE type_title;
    /**
     * Set by the enum constructor or setComponentType, and null after the int constructors.
     */
    private TYPE_COMPONENT type_component;
    private int id;
    private int resourceTitleId;
    private String description;
    private String title;
    /**
     * The component images and the left and right icons are four separate fields; none is derived
     * from another.
     */
    private String imageComponentLeft;
    private String imageComponentRight;
    private String leftIcon;
    private String rightIcon;


    /**
     * Sets only the layout type; id and resourceTitleId stay 0 and description stays null.
     */
    public ItemShopComponent(TYPE_COMPONENT type_component) {
        this.type_component = type_component;
    }


    /**
     * Delegates with an empty description, so description is "" here rather than null.
     */
    public ItemShopComponent(int id, int resourceTitleId) {
        this(id, resourceTitleId, "");
    }

    public ItemShopComponent(int id, int resourceTitleId,
                             String description) {

        this.id = id;
        this.resourceTitleId = resourceTitleId;
        this.description = description;
    }


    public void setRightIcon(String icon) {
        this.rightIcon = icon;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public void setResourceTitleId(int resourceTitleId) {
        this.resourceTitleId = resourceTitleId;
    }

    public int getResourceTitleId() {
        return resourceTitleId;
    }

    public String getDescription() {
        return description;
    }

    public String getImageComponentLeft() {
        return imageComponentLeft;
    }

    public String getImageComponentRight() {
        return imageComponentRight;
    }

    /**
     * Returns the same field as getTypeComponent.
     */
    public TYPE_COMPONENT getType() {
        return type_component;
    }

    public void setDescription(String description) {
        this.description = description;

    }

    public void setImageComponentLeft(String imageComponentLeft) {

        this.imageComponentLeft = imageComponentLeft;

    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageComponentRight(String imageComponentRight) {
        this.imageComponentRight = imageComponentRight;
    }

    public void setTitleType(TITLE titleType) {
        this.type_title = titleType;
    }

    public void setComponentType(TYPE_COMPONENT typeComponent) {
        this.type_component = typeComponent;
    }

    public TYPE_COMPONENT getTypeComponent() {
        return this.type_component;
    }

    public TITLE getTypeTitle() {
        return this.type_title;
    }
}
