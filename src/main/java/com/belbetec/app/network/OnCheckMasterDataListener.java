/*
 * Callback with a per-table progress hook and a completion hook.
 */
package com.belbetec.app.network;

public interface OnCheckMasterDataListener
{
    void onCheckDone();
    void onProgressCheckUpdate(String table);
}
