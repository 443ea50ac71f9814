/*
 * A review page whose view setup is empty. Its one action, onSelect, opens ActivityReview, and
 * updateLanguage only stores the current language.
 */
package com.belbetec.app.ui.fragments_v4.review;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v4.review.ActivityReview;
import com.belbetec.app.utils.SmartLog;

import th.co.systena.bang_guru.R;

public class FragmentReview extends FragmentBase {

    private String languageSelected;

    public static Fragment newInstance() {
        return new FragmentReview();
    }

    public void updateLanguage() {
        languageSelected = getCurrentLanguage();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_review;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Logs state saving and view teardown under a fixed tag to trace the lifecycle.
        SmartLog.logE("FragmentExtendInfo", "onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmartLog.logE("FragmentExtendInfo", "onDestroyView");
    }

    public void onSelect() {
        // Needs the fragment to be attached, since getActivity supplies the context that launches
        // the activity.
        Intent intent = new Intent(getActivity(), ActivityReview.class);
        startActivity(intent);
    }


}
