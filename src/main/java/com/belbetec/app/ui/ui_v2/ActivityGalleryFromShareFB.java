/*
 * Screen that uses the gallery layout but sets up no views or data, so nothing is bound to that
 * layout here.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;

import th.co.systena.bang_guru.R;

public class ActivityGalleryFromShareFB extends ActivityBaseV2 {
    @Override
    protected int layoutId() {
        return R.layout.activity_gallery_v2;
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
