/*
 * Notifications screen that builds the shared header, titles it from the notifications string and
 * shows its layout, with no data loaded.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

import th.co.systena.bang_guru.R;

public class ActivityNotificationV2 extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getString(R.string.notifications));
    }

    /**
     * Nothing to load; the screen is only its layout.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_notification_v2;
    }

    @Override
    protected void onConfigChanged() {

    }
}
