/*
 * Screen whose setup hooks are all empty and whose layoutId returns 0, so it supplies no layout
 * resource.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

public class ActivityUpdatePrivacyV2 extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected int layoutId() {
        return 0;
    }
}
