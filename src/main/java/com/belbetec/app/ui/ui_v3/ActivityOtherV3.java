/*
 * Settings screen with no data of its own: initViews prepares the shared header and sets its
 * title, and the rest of the screen comes from the activity_other_v3 layout.
 */
package com.belbetec.app.ui.ui_v3;

import android.os.Bundle;

import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityOtherV3 extends ActivityBaseV2 {


    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getString(R.string.nav_setting_v2));

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_other_v3;
    }

    @Override
    protected void onConfigChanged() {

    }
}
