/*
 * Search screen built from the activity_search_v3 layout, which holds the nested search fragment
 * container; initViews looks that fragment up, and the other base-activity hooks are left empty.
 */
package com.belbetec.app.ui.ui_v3;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.belbetec.app.ui.fragment_v2.FragmentSearchContainerV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivitySearchContainerV3 extends ActivityBaseV2 {
    private RelativeLayout rel_topbar1;
    @Override
    protected void initViews(Bundle savedInstanceState) {

        FragmentSearchContainerV2 test = (FragmentSearchContainerV2) getSupportFragmentManager().findFragmentById(R.id.nested_fragment_container2);
        FragmentSearchContainerV2.newInstance();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_v3;
    }

    @Override
    protected void onConfigChanged() {

    }
}
