/*
 * Tracks a table name with its last-update string and a need-update flag. The flag starts false
 * and can only be raised, through setNeedUpdate.
 */
package com.belbetec.app.item;

public class ItemMaster {
    private String mTableName;
    private String mLastUpdate;
    private boolean mNeedUpdate;

    public ItemMaster(String tableName, String lastUpdate) {
        mTableName = tableName;
        mLastUpdate = lastUpdate;
        mNeedUpdate = false;
    }

    public String getLastUpdate() {
        return mLastUpdate;
    }

    public String getTableName() {
        return mTableName;
    }

    public boolean needUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate() {
        mNeedUpdate = true;
    }

    /**
     * Overwrites the same value that getLastUpdate returns.
     */
    public void setVersionCode(String version) {
        this.mLastUpdate = version;
    }
}
