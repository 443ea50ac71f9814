/*
 * Base activity for the review screens. Its final onCreate calls layoutId, initViews and
 * initVariables in that order. It wires the action-bar header to the activity's onClick and sets
 * titles and a progress wheel. It shows a loading dialog that is dismissed on pause and shown
 * again on resume with its last text. It also reads language, prefecture and session values from
 * SharedPreferences, and keeps a per-key map of fragment saved states.
 */
package com.belbetec.app.ui.ui_v4.review;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.dialog.DialogLoading;
import com.belbetec.app.views.AutoResizeTextView;

import java.util.HashMap;
import java.util.Map;

import th.co.systena.bang_guru.R;

public abstract class ActivityReviewBase extends FragmentActivity implements View.OnClickListener {

    private boolean isConfigChanged;

    private SharedPreferences sharedPreferences;

    private DialogLoading dialogLoadingData;
    /**
     * This field is static, so every instance of every subclass shares it. A dialog flagged in one
     * activity blocks showLoading in another until disMissLoading clears it.
     */
    private static boolean mIsDialogShowing;
    /**
     * True when a dialog was wanted while the activity was paused, or was dismissed by onPause.
     * onResume shows it again.
     */
    private boolean mInterrupted;
    private String mCurrentContentLoading;

    private AutoResizeTextView txtTitleActionBar;
    protected Button mRightButton;
    protected Button btnCancel;

    private View containerActionBar;
    private ProgressWheel progressWheel;

    private Map<String, Fragment.SavedState> savedStateMap;

    private boolean isActivityPaused;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is created before initViews, so subclasses may use the saved-state methods
        // during setup.
        savedStateMap = new HashMap<>();
        setContentView(layoutId());
        initViews(savedInstanceState);
        initVariables(savedInstanceState);
    }


    /**
     * Must run before mRightButton or setTitleActionBar is used, because it binds the fields they
     * rely on. ActivityReview calls it first in initViews.
     */
    protected void initHeader() {
        txtTitleActionBar = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar);
        mRightButton = (Button) findViewById(R.id.btn_right_action_bar);
        btnCancel = (Button) findViewById(R.id.btn_cancel_action_bar);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        containerActionBar = findViewById(R.id.container_action_bar_v2);

        mRightButton.setText(R.string.next);

        mRightButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    protected void changeColorActionBar(int color) {
        containerActionBar.setBackgroundColor(color);
    }

    protected void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
        progressWheel.spin();
    }

    protected void hideProgressBar() {
        progressWheel.setVisibility(View.GONE);
        progressWheel.stopSpinning();
    }

    protected final void showRightButtonBar() {
        mRightButton.setVisibility(View.VISIBLE);
    }

    public final String getCurrentLanguage() {
        // Falls back to "en" when no language has been stored.
        SharedPreferences sharedPreferences = getSharedPreferences("com.belbetec", MODE_MULTI_PROCESS);
        return sharedPreferences.getString("CURRENT LOCAL", "en");
    }

    protected final int getCurrentPrefecture() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.belbetec", MODE_MULTI_PROCESS);
        // Returns 76 when no prefecture value is stored.
        return sharedPreferences.getInt("CURRENT PREFECTURE", 76);
    }

    protected void setTitleActionBar(String text) {
        txtTitleActionBar.setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;

        // mIsDialogShowing is cleared first because showLoading does nothing while it is true.
        if (mIsDialogShowing && mInterrupted) {
            mInterrupted = false;
            mIsDialogShowing = false;
            showLoading(mCurrentContentLoading);
        }

        if (isConfigChanged) {
            isConfigChanged = false;
            onConfigChanged();
        }
    }

    protected abstract int layoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initVariables(Bundle savedInstanceState);

    protected abstract void onConfigChanged();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry a "SETTING TYPE" extra trigger onConfigChanged.
        if (intent.hasExtra("SETTING TYPE")) {
            onConfigChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
        if (dialogLoadingData != null && mIsDialogShowing) {
            mInterrupted = true;
            // mIsDialogShowing stays true and the dialog reference is dropped. onResume can then
            // show a fresh dialog, and disMissLoading finds nothing to dismiss.
            dialogLoadingData.dismissDialog();
            dialogLoadingData = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public final void showLoading() {
        showLoading(getString(R.string.loading_data));
    }

    public final void showLoading(String content) {
        // The text is stored even when a dialog is already showing, so a later show after resume
        // uses the newest text.
        mCurrentContentLoading = content;
        if (!mIsDialogShowing) {
            mIsDialogShowing = true;
            if (isActivityPaused) {
                // While paused the dialog is only marked as interrupted, and onResume shows it.
                mInterrupted = true;
            } else {
                mInterrupted = false;
                dialogLoadingData = new DialogLoading();
                Bundle bundle = new Bundle();
                bundle.putString("CONTENT DIALOG", mCurrentContentLoading);
                dialogLoadingData.setArguments(bundle);
                dialogLoadingData.show(getSupportFragmentManager(), "DialogLoadingData");
            }
        }
    }

    public final void disMissLoading() {
        // Both flags are cleared even when no dialog object exists, which cancels a show still
        // pending from a pause.
        mInterrupted = false;
        mIsDialogShowing = false;
        if (dialogLoadingData != null) {
            dialogLoadingData.dismissDialog();
            dialogLoadingData = null;
        }
    }

    public final boolean isShowLoading() {
        return mIsDialogShowing;
    }

    public final boolean checkAuthorization() {
        // check authorize
        sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
        // Returns false when the key is missing or is stored as false.
        if (sharedPreferences.contains("IS USER AUTHORIZATION")) {
            return sharedPreferences.getBoolean("IS USER AUTHORIZATION", false);
        }
        return false;
    }

    public final boolean checkAuthenticate() {
        sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
        // True only when SESSION is stored and is not an empty string.
        return sharedPreferences.contains("SESSION") && !sharedPreferences.getString("SESSION", "").equals("");
    }

    public void setFragmentSavedState(String key, Fragment.SavedState state) {
        savedStateMap.put(key, state);
    }

    public Fragment.SavedState getFragmentSavedState(String key) {
        return savedStateMap.get(key);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
