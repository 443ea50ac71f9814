/*
 * Screen titled from the "other" string that builds the shared header and shows its layout, with
 * no data loading and nothing done on configuration changes.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

import th.co.systena.bang_guru.R;

public class ActivityOtherV2 extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getString(R.string.other));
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
