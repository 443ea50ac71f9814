/*
 * Hosts a list fragment from the layout under a title from the TITLE extra, with the top bar
 * hidden. It tells the fragment to load its data only when no TYPE_SPECIAL extra is present;
 * otherwise this activity does not call loadData.
 */
package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belbetec.app.ui.fragments.FragmentListExtendInfo;

import th.co.systena.bang_guru.R;

public class ActivityListExtendInfoV2 extends ActivityBaseV2 {
    public static final String TITLE = "title";
    public static final String SHOP_TYPE = "type";
    public static final String TYPE_SPECIAL = "TYPE_SPECIAL";

    private RelativeLayout rel_topbar1;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        String title = getIntent().getExtras().getString(TITLE);
        setTitleActionBar(title);

        // Read under the TYPE_SPECIAL key; it is null when absent, and that is the case that
        // triggers loading.
        String type = getIntent().getExtras().getString(TYPE_SPECIAL);

        rel_topbar1 = (RelativeLayout) findViewById(R.id.rel_topbar1);
        rel_topbar1.setVisibility(View.GONE);

        if(type==null){
            // The cast assumes the activity_extend_info_v2 layout declares this fragment, which
            // exists once the content view is set.
            FragmentListExtendInfo fragmentListExtendInfo = (FragmentListExtendInfo) getSupportFragmentManager().findFragmentById(R.id.fragment_extend_info);
            fragmentListExtendInfo.loadData();
        }
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_extend_info_v2;
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
