/*
 * Placeholder screen that returns layout 0 and leaves every setup hook of the base activity empty.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

public class ActivityFeaturesListV2 extends ActivityBaseV2{
    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }
}
