/*
 * Settings screen that only supplies its layout to the base activity; its setup hooks do nothing.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

import th.co.systena.bang_guru.R;

public class ActivitySettingsV2 extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting_v2;
    }

    @Override
    protected void onConfigChanged() {

    }
}
