/*
 * Callbacks reporting the outcome of the master-data check and of the later update.
 */
package com.belbetec.app.network.network_v2;

public interface OnCheckMasterDataListenerV2 {
    void onNeedUpdate();

    void onCheckDone(boolean isSuCCESS);

    void onUpdatedMasterData(boolean isSuCCESS);
}
