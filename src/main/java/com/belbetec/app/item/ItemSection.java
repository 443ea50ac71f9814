/*
 * Base bean for list rows, tagged ITEM (0) or SECTION (1) by a type fixed at construction, with
 * public position fields and a section title.
 */
package com.belbetec.app.item;

import java.io.Serializable;

public class ItemSection implements Serializable {

    /**
     * Public and unchecked; callers assign both positions directly, and they default to 0.
     */
    public int sectionPosition;
    public int listPosition;
    public final int type;
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    private String titleSection;

    public ItemSection(int type) {
        this.type = type;
    }

    public void setTitleSection(String titleSection) {
        this.titleSection = titleSection;
    }

    public String getTitleSection() {
        return titleSection;
    }
}
