/*
 * Builds the home screen: a grid of six menu entries, two flag buttons that switch the app
 * language, and Google Cloud Messaging registration. A menu tap is forwarded to the host activity
 * through OnItemGridViewClick. A language change is stored in shared preferences and in the global
 * config, applied to the Resources configuration, and reported to the host through
 * IChangedLanguageListener. The host activity must implement both interfaces, because onAttach
 * casts to them. For messaging, a stored registration ID is reused unless it is empty or was saved
 * under a different app version code; otherwise a new one is requested on a background thread and
 * saved together with the current version code.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.item.item_v2.ItemMenuHome;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.views.OpenSanTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentHomeV2 extends FragmentBaseV2 {

    private String TAG = "Fragment HOME";
    private View incLayoutActionbarHome;

    private IChangedLanguageListener iChangedLanguageListener;
    private ImageButton btnFlagThaiLand;
    private ImageButton btnFlagJapan;

    /**
     * The pressed flag is drawn at full opacity and the other is dimmed to 0.4.
     */
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnFlagJapan) {
                updateLanguage("ja");
                btnFlagThaiLand.setAlpha(0.4f);
                btnFlagJapan.setAlpha(1.0f);
            } else if (v == btnFlagThaiLand) {
                updateLanguage("th");
                btnFlagJapan.setAlpha(0.4f);
                btnFlagThaiLand.setAlpha(1.0f);
            }

        }
    };

    private void updateLanguage(String local) {
        // Does nothing when the locale matches the stored one; the stored default is the empty
        // string, so the first press always applies.
        if (!local.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
            BelbeTecApplication.CONFIG.CURRENT_LOCAL = local;
            mEditor.putString("CURRENT LOCAL", local);
            BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";
            if (local.equalsIgnoreCase("en")) {
            } else if (local.equalsIgnoreCase("ja")) {
            } else if (local.equalsIgnoreCase("th")) {
            }
            // commit writes synchronously, so the new locale is persisted before the host is
            // notified.
            mEditor.commit();
            setLocale(local);
        }
    }

    /**
     * Changes the locale of the shared Resources configuration in place, so later getString calls
     * return the new language, and then notifies the host activity.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        iChangedLanguageListener.onChangedLanguage();
    }

    /**
     * Grid positions, matching the order in addItemMenuHome: SEARCH is 0 through SETTINGS is 5.
     */
    public static final int SEARCH = 0;
    public static final int NEAR_BY = 1;
    public static final int FEATURES = 2;
    public static final int RANKING = 3;
    public static final int MY_PAGE = 4;
    public static final int SETTINGS = 5;

    private GridView gridView;
    private ArrayList<ItemMenuHome> itemMenuHomes;
    private AdapterMenuHomeV2 adapterMenuHomeV2;
    private OpenSanTextView txtTitleActionBar;

    /**
     * Keys inside the "GCM PREFS" preferences file, which is separate from the "com.belbetec" file
     * that holds CURRENT LOCAL.
     */
    private static final String PROPERTY_REG_ID = "REGISTRATION ID";
    private static final String PROPERTY_APP_VERSION = "APP VERSION";
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    private GoogleCloudMessaging mGcm;
    private String mRegid;
    /**
     * Request code passed to the Play Services error dialog, so its result comes back through
     * onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    public FragmentHomeV2() {
        // Required empty public constructor
    }

    public static FragmentHomeV2 newInstance() {
        FragmentHomeV2 fragment = new FragmentHomeV2();
        return fragment;
    }

    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // registerGCM runs on every initVariable call, and it makes no network request when a
        // valid stored ID exists.
        addItemMenuHome();
        registerGCM();

    }

    /**
     * Appends the six entries to itemMenuHomes and creates a new adapter on each call, which lets
     * updateLanguage rebuild the grid with the current strings.
     */
    private void addItemMenuHome() {
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_search), R.drawable.ic_home_search));
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_near_by), R.drawable.ic_home_near_by));
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_features), R.drawable.ic_home_features));
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_ranking), R.drawable.ic_home_ranking));
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_my_page), R.drawable.ic_home_my_page));
        itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_setting), R.drawable.ic_home_settings));

        adapterMenuHomeV2 = new AdapterMenuHomeV2(getActivity().getApplicationContext(),
                itemMenuHomes);
        adapterMenuHomeV2.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapterMenuHomeV2);
        adapterMenuHomeV2.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();

        incLayoutActionbarHome = mRoot.findViewById(R.id.layout_action_bar_home_v2);
        txtTitleActionBar = (OpenSanTextView) incLayoutActionbarHome.findViewById(R.id.txt_title_action_bar);
        btnFlagThaiLand = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_flag_thai_land);
        btnFlagJapan = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_flag_japan);
        btnFlagThaiLand.setOnClickListener(onChangeLanguageListener);
        btnFlagJapan.setOnClickListener(onChangeLanguageListener);

        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        itemMenuHomes = new ArrayList<>();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_v2;
    }


    private View.OnClickListener getOnNavigationChangeListerner() {
        return ((ActivityHomeV2) getActivity()).getmOnNavigationChangeListener();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
        @Override
        public void onItemCLickListener(int position) {
            // Delegates to the host activity; the listener is assigned in onAttach.
            onItemGridViewClickListener.onItemGridViewClickListener(position);
        }
    };

    private void registerGCM() {
        if (checkPlayServices()) {
            mGcm = GoogleCloudMessaging.getInstance(getActivity().getApplicationContext());
            mRegid = getRegistrationId(getActivity().getApplicationContext());

            // An empty ID means none was stored or the app version changed since it was saved.
            if (mRegid.isEmpty()) {
                registerInBackground();
            }
        }
    }

    private boolean checkPlayServices() {
        // On any non-success code, a recoverable error shows the resolution dialog and any other
        // error finishes the host activity; both paths return false, so registration is skipped.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(),
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                getActivity().finish();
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

        // The Integer.MIN_VALUE default means a missing version entry never matches the positive
        // versionCode, so the ID is treated as stale.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    private void registerInBackground() {
        final Context appContext = getActivity().getApplicationContext();
        // register is a blocking network call, so it runs off the main thread using the
        // application context captured above.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (mGcm == null) {
                        mGcm = GoogleCloudMessaging.getInstance(appContext);
                    }

                    // On IOException nothing is stored, so the next registerGCM call finds an
                    // empty ID and tries again.
                    mRegid = mGcm.register(SENDER_ID);

                    Log.e(TAG, "REG ID received");

                    msg = "Device registered, registration ID=" + mRegid;

                    storeRegistrationId(appContext, mRegid);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }

                return msg;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }.execute(null, null, null);
    }

    /**
     * The version code is saved with the ID so that getRegistrationId can discard the ID after an
     * app update.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * Looking up the app's own package is expected to succeed; failure is rethrown unchecked
     * rather than returned as a sentinel.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // Uses the context passed in, so this also works when the fragment is no longer attached.
        return context.getSharedPreferences("GCM PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Runs after the locale has changed: getString now resolves in the new language, and
     * addItemMenuHome builds a fresh list and adapter and binds them to the grid.
     */
    public void updateLanguage() {
        txtTitleActionBar.setText(getString(R.string.app_name));
        adapterMenuHomeV2.clear();
        itemMenuHomes = new ArrayList<>();
        addItemMenuHome();
    }

    public interface IChangedLanguageListener {
        void onChangedLanguage();
    }

    private OnItemGridViewClick onItemGridViewClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity implements
        // IChangedLanguageListener and OnItemGridViewClick.
        iChangedLanguageListener = (IChangedLanguageListener) activity;
        onItemGridViewClickListener = (OnItemGridViewClick) activity;
    }

    public interface OnItemGridViewClick {
        void onItemGridViewClickListener(int position);
    }
}
