/*
 * Home screen that, on its first resume, runs a startup chain: load configs, get a push
 * registration id, register the device with the server, then check master data. Each step starts
 * the next from its callback: TaskInitConfigs leads to registerGCM, which registers in a
 * background task or goes straight to registerUser, whose server response leads to
 * checkUpdateMasterData; onCheckDone closes the loading indicator and reloads the home fragment.
 * The id and the app version it was saved under are kept in a private preferences file. A failed
 * Play Services check or server request closes the loading indicator and stops the chain.
 */
package com.belbetec.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.belbetec.app.network.OnCheckMasterDataListener;
import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.network.TaskLoadMasterData;
import com.belbetec.app.network.TaskRegister;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.fragments.FragmentHome;
import com.belbetec.app.ui.fragments.FragmentNavigation;
import com.belbetec.app.utils.SmartLog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import th.co.systena.bang_guru.R;

public class ActivityMain extends ActivityMenuBase implements OnCheckMasterDataListener {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String PROPERTY_REG_ID = "REGISTRATION ID";
    private static final String PROPERTY_APP_VERSION = "APP VERSION";
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String DIALOG_SHOWING = "DIALOG LOADINg";
    private View.OnClickListener onMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private FragmentNavigation fragmentNavigation;
    private WifiManager wifiManager;
    private DrawerLayout mDrawerLayout;

    private String mRegid;
    /**
     * Makes the startup chain start once per activity instance; a recreated activity begins with
     * false and runs it again.
     */
    private boolean mHasLoadConfig = false;

    private AtomicBoolean mLoadConfig;

    private GoogleCloudMessaging mGcm;

    private String TAG = "ActivityMain";
    private int currentPosition = -1;

    @Override
    protected int getMenuIndex() {
        return ActivityMenuBase.FRAGMENT_HOME;
    }

    @Override
    protected String getTitleActionBar() {
        return getString(R.string.app_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after every return to the foreground; the flag keeps the config load
        // and registration from repeating.
        if(!mHasLoadConfig){
            mHasLoadConfig = true;
            showLoading();
            initConfigs();
        }
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected boolean showLogo() {
        return true;
    }

    /**
     * Reloads the home fragment's data and language, then refreshes the drawer's language and
     * selection and the title. The cast relies on the fragment manager's list holding the
     * FragmentHome at position 1.
     */
    @Override
    protected void onConfigChanged() {
        FragmentManager fm = getSupportFragmentManager();
        ((FragmentHome)fm.getFragments().get(1)).loadData();
        ((FragmentHome)fm.getFragments().get(1)).updateLanguage();
        mFragmentNavigation.updateLanguage();
        mFragmentNavigation.setIndexSelected(getMenuIndex());
        setTitleActionBar(getString(R.string.app_name));
    }

    private void initConfigs() {

        // The task's completion callback runs on the main thread and continues the chain with
        // registerGCM.
        TaskInitConfigs mInit = new TaskInitConfigs() {
            @Override
            protected void onPostExecute(Void aVoid) {
                registerGCM();
            }
        };

        mInit.execute(getApplicationContext());
    }

    /**
     * Without Play Services the chain stops here and only the loading indicator is closed;
     * checkPlayServices has already shown a dialog or finished the activity.
     */
    private void registerGCM(){
        if (checkPlayServices()) {
            mGcm = GoogleCloudMessaging.getInstance(this);
            mRegid = getRegistrationId(getApplicationContext());

            // getRegistrationId returns an empty string both when nothing is stored and when the
            // stored id was saved under another app version, so either case requests a fresh id.
            if (mRegid.isEmpty()) {
                registerInBackground();
            }else{
                registerUser();
            }
        } else {
            disMissLoading();
        }
    }

    private void registerUser(){

        // Skips the server registration when hasRegistUser reports it done and goes straight to
        // the master-data check.
        if(!hasRegistUser()) {
            // Reads the id back from preferences, where registerInBackground stores it; if that
            // registration threw, nothing new was saved and this yields an empty string.
            String mregId = getRegistrationId(getApplicationContext());

            TaskRegister mRegisterUUID = new TaskRegister(getApplicationContext(), mregId);
            mRegisterUUID.request(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean isSuccess) {
                    // The server's boolean is recorded as is, and the master-data check runs
                    // whether it was true or false.
                    commitRegisterUser(isSuccess);
                    checkUpdateMasterData();
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    // A request error records failure, tells the user there is no network, and
                    // ends the chain without the master-data check.
                    commitRegisterUser(false);
                    showNotificationError(getString(R.string.no_network));
                    disMissLoading();
                }
            });
        }else{
            checkUpdateMasterData();
        }
    }

    private void registerInBackground() {
        // register does network I/O, so it runs off the main thread; onPostExecute returns to the
        // main thread and calls registerUser whether registration succeeded or threw IOException.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {

                    if (mGcm == null) {
                        mGcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    // The returned id is kept in mRegid and saved with the current app version
                    // before the task finishes.
                    mRegid = mGcm.register(SENDER_ID);
                    Log.e(TAG , "REG ID received");
                    msg = "Device registered, registration ID=" + mRegid;

                    storeRegistrationId(getApplication(),mRegid);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                super.onPostExecute(msg);
                registerUser();
            }
        }.execute(null, null, null);
    }

    /**
     * Saves the id together with the current versionCode. Example: an id stored under version 5 is
     * discarded by getRegistrationId once the app runs as version 6, which triggers a new
     * registration.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences preferences = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously; here it runs on the background thread of
        // registerInBackground.
        editor.commit();
    }

    /**
     * Returns true only when Play Services is available. A user-recoverable problem shows the
     * resolution dialog; any other problem finishes the activity. Both of those cases return
     * false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // A missing stored version reads as Integer.MIN_VALUE, so an id saved without one is
        // treated as stale.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Looks up this app's own package, so the lookup is expected to succeed; the checked exception
     * is rethrown unchecked.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {

        // All registration data goes into one private preferences file under a fixed name.
        return getSharedPreferences("GCM PREFS",Context.MODE_PRIVATE);
    }

    private void checkUpdateMasterData(){
        TaskLoadMasterData mLoadMaster = new TaskLoadMasterData(getApplicationContext());
        // This activity receives the result through onCheckDone.
        mLoadMaster.setOnLoadFinishListener(this);
        mLoadMaster.loadMasterData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SmartLog.logE("ActivityMain" , "onSaveInstanceState");
        outState.putBoolean(DIALOG_SHOWING, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pops back to and including the most recent entry with this name; switchFragment names
     * entries by fragment class name. Does nothing when the back stack is empty.
     */
    public void popFragmentStack(String name) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * Last step of the startup chain: closes the loading indicator and reloads the FragmentHome,
     * taken from position 1 of the fragment manager's list as in onConfigChanged.
     */
    @Override
    public void onCheckDone() {
        SmartLog.logE("ActivityMain" , "Close dialog");
        disMissLoading();
        FragmentManager fm = getSupportFragmentManager();
        ((FragmentHome)fm.getFragments().get(1)).loadData();
    }

    @Override
    public void onProgressCheckUpdate(String mCurrentProgress) {

    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int index = fm.getBackStackEntryCount();

        // With one entry left, this back press pops to the base fragment, so the position is reset
        // to home before the default handling.
        if(index == 1) {
            currentPosition = FRAGMENT_HOME;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SmartLog.logE("ActivityMain", "onConfigChanged");
    }
}
