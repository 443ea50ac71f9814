/*
 * Base for screens that share a navigation drawer and a content frame. Subclasses supply a menu
 * index and a title. initViews sets up the action bar, the drawer button, the navigation
 * fragment's selection and, on first creation, the screen's own fragment. switchFragment maps a
 * menu position to a fragment placed in the content frame when the position is this screen's own
 * index, or else starts the activity that owns that position; then it closes the drawer.
 */
package com.belbetec.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.belbetec.app.ui.fragments.FragmentAdvanceSearch;
import com.belbetec.app.ui.fragments.FragmentBookmark;
import com.belbetec.app.ui.fragments.FragmentHome;
import com.belbetec.app.ui.fragments.FragmentNavigation;
import com.belbetec.app.ui.fragments.FragmentNotification;
import com.belbetec.app.ui.fragments.FragmentOther;
import com.belbetec.app.ui.fragments.FragmentRecommendFeature;
import com.belbetec.app.ui.fragments.FragmentSettings;
import com.belbetec.app.utils.SmartLog;

import th.co.systena.bang_guru.R;

public abstract class ActivityMenuBase extends ActivityBase {

    /**
     * Must return one of the FRAGMENT_* positions or NONE_NAVIGATION; it decides which fragment
     * this screen can host and which drawer item is selected.
     */
    protected abstract int getMenuIndex();

    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_ADVANCE_SEARCH = 1;
    public static final int FRAGMENT_SEARCH_AROUND_PLACE = 2;
    public static final int FRAGMENT_RECOMMEND_FEATURE = 3;
    public static final int FRAGMENT_NOTIFICATION = 4;
    public static final int FRAGMENT_BOOKMARK = 5;
    public static final int FRAGMENT_SETTINGS = 6;
    public static final int FRAGMENT_OTHER = 7;
    public static final int FRAGMENT_NONE = -1;

    /**
     * For screens without a drawer entry: switchFragment falls to its default case, so no fragment
     * is placed and the subclass fills mFrameContent itself.
     */
    public static final int NONE_NAVIGATION = -2;

    protected abstract String getTitleActionBar();

    protected FragmentNavigation mFragmentNavigation;
    private int mMenuIndex;

    protected FrameLayout mFrameContent;
    private DrawerLayout mDrawerLayout;
    /**
     * Starts at -1 and is set to mMenuIndex on the first switchFragment call; nothing else in this
     * class changes it.
     */
    private int currentPosition = -1;

    @Override
    protected final int layoutId() {
        return R.layout.activity_menu_base;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mMenuIndex=getMenuIndex();
        mFrameContent = (FrameLayout) findViewById(R.id.content_frame);
        initActionBar();

        setTitleActionBar(getTitleActionBar());
        mLeftButton.setImageResource(R.drawable.ic_menu);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mDrawerLayout is assigned further down in initViews; the listener reads it only
                // on a click, after initViews has completed.
                mDrawerLayout.openDrawer(mFragmentNavigation.getView());
            }
        });

        mFragmentNavigation = (FragmentNavigation) getSupportFragmentManager()
                .findFragmentById(R.id.ft_navigation);
        mFragmentNavigation.setIndexSelected(getMenuIndex());
        // True only for screens outside the drawer menu.
        boolean isSelected = (getMenuIndex() == NONE_NAVIGATION);
        mFragmentNavigation.setShowItemSelected(isSelected);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_main);

        // On recreation the fragment manager restores the fragment already in the content frame,
        // so one is added only on first creation.
        if (savedInstanceState == null) {
            switchFragment(mMenuIndex);
        }

    }

    public void switchFragment(int posistion) {
        switchFragment(posistion, new Bundle(), false);
    }

    public void switchFragment(int posistion, boolean isBackStack) {
        switchFragment(posistion, new Bundle(), isBackStack);
    }

    public void switchFragment(int position, Bundle params, boolean isBackStack) {

        SmartLog.logE("Navigation" , "current Position  =" + currentPosition + " | position = " + position);
        // Example: ActivityMain has index 0; its first switchFragment(0) sets currentPosition to 0
        // and adds FragmentHome, and a later tap on home in the drawer only closes the drawer.
        if(this.currentPosition == position){
            mDrawerLayout.closeDrawer(mFragmentNavigation.getView());
            return;
        }

        if(currentPosition == -1){
            currentPosition = mMenuIndex;
        }

        // Stays true unless a fragment was created. Positions handled by starting another
        // activity, unmatched positions and this screen's own FRAGMENT_SEARCH_AROUND_PLACE case
        // all leave it true.
        boolean skip = true;
        Fragment mFragment = null;
        switch (position) {
            case FRAGMENT_HOME: {
                if (mMenuIndex == FRAGMENT_HOME) {
                    mFragment = new FragmentHome();
                    skip = false;
                } else {
                    startActivityMenu(ActivityMain.class);
                }
                break;
            }

            case FRAGMENT_SEARCH_AROUND_PLACE: {
                if (mMenuIndex == FRAGMENT_SEARCH_AROUND_PLACE) {

                } else {
                    startActivityMenu(ActivitySearchResultWithMap.class);
                }
                break;
            }

            case FRAGMENT_RECOMMEND_FEATURE: {
                if (mMenuIndex == FRAGMENT_RECOMMEND_FEATURE) {
                    mFragment = new FragmentRecommendFeature();
                    skip = false;
                } else {
                    startActivityMenu(ActivityRecommendFeature.class);
                }
                break;
            }

            case FRAGMENT_BOOKMARK: {
                if (mMenuIndex == FRAGMENT_BOOKMARK) {
                    mFragment = new FragmentBookmark();
                    skip = false;
                } else {
                    startActivityMenu(ActivityBookmark.class);
                }
                break;
            }

            case FRAGMENT_NOTIFICATION: {
                if (mMenuIndex == FRAGMENT_NOTIFICATION) {
                    mFragment = new FragmentNotification();
                    skip = false;
                } else {
                    startActivityMenu(ActivityNotification.class);
                }
                break;
            }

            case FRAGMENT_ADVANCE_SEARCH: {
                if (mMenuIndex == FRAGMENT_ADVANCE_SEARCH) {
                    mFragment = new FragmentAdvanceSearch();
                    skip = false;
                } else {
                    startActivityMenu(ActivityAdvanceSearch.class);
                }
                break;
            }

            case FRAGMENT_OTHER: {
                if (mMenuIndex == FRAGMENT_OTHER) {
                    mFragment = new FragmentOther();
                    skip = false;
                } else {
                    startActivityMenu(ActivityOther.class);
                }
                break;
            }

            case FRAGMENT_SETTINGS: {
                if (mMenuIndex == FRAGMENT_SETTINGS) {
                    mFragment = new FragmentSettings();
                    skip = false;
                } else {
                    startActivityMenu(ActivitySettings.class);
                }

                break;
            }

            default: {
                break;
            }
        }

        if (!skip) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            mFragment.setArguments(params);
            if (isBackStack) {
                // The entry name equals the fragment tag, the class name, which
                // ActivityMain.popFragmentStack passes to popBackStack.
                ft.addToBackStack(mFragment.getClass().getName());
            }
            ft.replace(R.id.content_frame, mFragment, mFragment.getClass().getName());
            ft.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }

        // Reached on every path except the early return, including after starting another
        // activity.
        mDrawerLayout.closeDrawer(mFragmentNavigation.getView());

    }

    private void startActivityMenu(Class<?> mClass) {
        Intent home = new Intent(getApplicationContext(), mClass);
        // If the target activity is already in the task, the activities above it are cleared
        // instead of another copy being stacked on top.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
    }

    /**
     * Finds a fragment by the class-name tag that switchFragment gives it.
     */
    private Fragment tryToFindFragment(String name) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment mFragment = fm.findFragmentByTag(name);
        return mFragment;
    }

}
