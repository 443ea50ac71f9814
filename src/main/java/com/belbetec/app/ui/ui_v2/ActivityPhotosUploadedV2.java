package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

/**
 * Subclass of ActivityBaseV2 that overrides each base hook with no header, title, data or view
 * setup of its own.
 */
public class ActivityPhotosUploadedV2 extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return 0;
    }

    @Override
    protected void onConfigChanged() {

    }
}
