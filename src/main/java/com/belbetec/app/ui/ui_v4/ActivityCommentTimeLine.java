/*
 * Hosts FragmentSeemoreTopUserReviewTimeLine on a screen with a header titled from
 * R.string.top_ten_title and a back button that finishes the activity.
 */
package com.belbetec.app.ui.ui_v4;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.belbetec.app.ui.fragments_v4.review.FragmentSeemoreTopUserReviewTimeLine;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;

import th.co.systena.bang_guru.R;

public class ActivityCommentTimeLine extends ActivityBaseV2 {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getApplicationContext().getString(R.string.top_ten_title));
        // btnBack is not declared in this class and is assigned here; this screen's back button
        // ends it with finish() instead of onBackPressed.
        btnBack=(ImageButton)findViewById(R.id.btn_back) ;
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction;
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing copy under the same tag.
        if (savedInstanceState != null) {
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // This instance only serves to call newInstance(); the fragment actually added is the one
        // that call returns, tagged with its class name so it can be found later.
        FragmentSeemoreTopUserReviewTimeLine mFragmentSeemore= new FragmentSeemoreTopUserReviewTimeLine();
        fragmentTransaction.add(
                R.id.container,
                mFragmentSeemore.newInstance(),
                "FragmentSeemoreTopUserReviewTimeLine").
                commit();
    }

    @Override
    protected int layoutId() {
        // The layout must provide R.id.container, the slot that the fragment is added to.
        return R.layout.activity_comment_timeline;
    }

    @Override
    protected void onConfigChanged() {

    }
}
