/*
 * Holds a single private default prefecture id, initialised to 76.
 */
package com.belbetec.app.item;

public class ItemConfig {
    private int mDefaultPrefectureID = 76;
}
