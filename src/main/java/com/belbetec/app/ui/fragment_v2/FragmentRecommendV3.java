/*
 * Shows a pull-to-refresh list of recommended shops and lets the header buttons switch language or
 * open other screens. loadData runs a TaskGetRecommendV3 request; its response is stored in
 * mitemSpecialV3, and fillData builds a new AdapterRecommendListV3 over that object's feature
 * shops. Tapping a row sends the matching shop, serialized under "SHOP_HOT", to ActivtyShopInfoV3.
 * The language button cycles en, ja, th and back to en. Each change is saved in shared
 * preferences, applied to the resource locale, reported to the host activity and then redrawn
 * here. onAttach must run before any language change, and initViews before initVariable, since
 * both later steps use fields those methods set.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.adapter.AdapterRecommendListV3;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetRecommendV3;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.ui.ui_v3.ActivtyShopInfoV3;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.SmartLog;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.AutoResizeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

public class FragmentRecommendV3 extends FragmentBaseV2 {

    public static final String ONE_EXTEND_INFO = "ONE EXTEND INFO";
    public static final String DATA = "DATA";
    public static final String TITLE = "TITLE";
    public static final String POSITION = "POSITION";
    public static final String TYPE_SPECIAL = "TYPE_SPECIAL";
    private FragmentHomeV3.OnItemGridViewClick onItemGridViewClickListener;
    private PullToRefreshListView mListView;
    private TextView txtTitleExtend, txtSeeAll;
    private TextView txtDescExtend;
    private ArrayList<ItemSpecialV3> itemSpecial;
    private AdapterRecommendListV3 mAdapterListExtendInfo;
    private NetworkImageView imgExtend;
    private ImageLoader imageLoader;
    private boolean hasLoad;
    private ProgressWheel progressWheel;
    private AutoResizeTextView txtTitleActionbar;
    private ImageButton btn_back;
    private boolean oneExtendInfo;
    private int mType;
    private String title;
    private View incLayoutActionbarHome;
    private ItemExtendInfoComponent itemExtendInfoComponent;
    private FragmentHomeV3.IChangedLanguageListener iChangedLanguageListener;


    /**
     * Rows map onto mitemSpecialV3's feature shops, the same list fillData gave the adapter. For
     * example, tapping the first shop row gives position 1, which reads index 0.
     */
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Bundle bundle = new Bundle();
            // the pull-to-refresh header occupies the first row
            bundle.putSerializable("SHOP_HOT",
                    (Serializable) mitemSpecialV3.getFeature_shops().get(position-1));
            Intent i = new Intent(getActivity().getApplicationContext(), ActivtyShopInfoV3.class);
            i.putExtras(bundle);
            startActivity(i);
        }
    };
 private View.OnClickListener onSeeAllClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View v) {
     }
 };





    public static final int RECOMMEND_MENU=0;
    public static final int BLOGGER_LINK=1;
    public static final int STAFF_ARTICLE=2;


    /**
     * Opens the "com.belbetec" preferences whose editor updateLanguage(String) writes to, and
     * binds the views. txtTitleActionbar is set here, so this must run before initVariable uses
     * it. Every pull on the list starts a new loadData.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        txtSeeAll= (TextView) rootView.findViewById(R.id.txt_see_all_extend);

        mPrefs = getActivity().getSharedPreferences("com.belbetec",
                Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        txtTitleActionbar = (AutoResizeTextView) mRoot.findViewById(R.id.txt_title_action_bar_v2);
        progressWheel = (ProgressWheel)mRoot.findViewById(R.id.progress_wheel);
        incLayoutActionbarHome = mRoot.findViewById(R.id.title_bar);
        initHeader();
        setListener(onChangeLanguageListener);
        btn_back = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.INVISIBLE);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_extend_info);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // Labels are read from the current locale's strings, so ChageLocale sets them again after
        // a language switch.
        mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));

    }

    /**
     * Starts the first fetch. The result arrives asynchronously, so the list has no adapter until
     * a successful response reaches fillData.
     */
    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {


        loadData();
        updateHighLightFlag();

        txtTitleActionbar.setText(getString(R.string.v4_hot));

    }

    /**
     * Latest server response. It is null until the first success, and both fillData and the row
     * click listener read it.
     */
    ItemSpecialV3 mitemSpecialV3 ;
    /**
     * Requires mitemSpecialV3 to be non-null. Each call makes a fresh adapter over the current
     * feature shops instead of updating the old one, so the list always shows the newest response.
     */
    private void fillData(){

        if (mAdapterListExtendInfo == null){
            mAdapterListExtendInfo = new
                    AdapterRecommendListV3(getActivity().getApplicationContext(),mitemSpecialV3.getFeature_shops());
            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);
        }else {
            mAdapterListExtendInfo = null;
            mAdapterListExtendInfo = new AdapterRecommendListV3
                    (getActivity().getApplicationContext(),mitemSpecialV3.getFeature_shops());
            // Clears the old adapter from the list before the new one is attached in its place.
            mListView.setAdapter(null);
            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);

            mAdapterListExtendInfo.notifyDataSetChanged();
        }


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check makes this setup run only while itemSpecial has not been created, so a
        // second onCreate on the same instance keeps the existing loader and list.
        if (itemSpecial == null) {
            imageLoader = VolleySingleton.getInstance().getImageLoader();
            itemSpecial = new ArrayList<>();


        }
    }



    @Override
    protected int layoutId() {
        return R.layout.fragment_list_extend_info;
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        SmartLog.logE("FragmentExtendInfo", "onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SmartLog.logE("FragmentExtendInfo", "onDestroyView");
    }

    /**
     * Each call makes its own task, passing 1 as its second argument, and destroys it on both
     * success and error. A pull during a running request therefore starts a second, independent
     * request.
     */
    public void loadData() {

        final TaskGetRecommendV3 mTaskGetFeaturesV3 = new TaskGetRecommendV3(getActivity().getApplicationContext(),1);
        mTaskGetFeaturesV3.request(new Response.Listener<ItemSpecialV3>() {
            @Override
            public void onResponse(ItemSpecialV3 itemSpecialV3) {
                // When the fragment is no longer attached to an activity, the response is dropped
                // without touching any views.
                if (getActivity() == null) {
                    mTaskGetFeaturesV3.destroy();
                    return;
                }
                if(mitemSpecialV3 == null){
                    mitemSpecialV3 = new ItemSpecialV3();
                }
                mitemSpecialV3 = itemSpecialV3;
                fillData();
                // This stops the refresh spinner on success. The error path stops it as well before
                // destroying the task.
                mListView.onRefreshComplete();
                mTaskGetFeaturesV3.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On error the list keeps whatever adapter and data it already had, so a failed
                // refresh leaves the earlier results visible.
                mListView.onRefreshComplete();
                mTaskGetFeaturesV3.destroy();
            }
        });
    }


    /**
     * Returns a fragment with no arguments bundle, so it depends only on what loadData fetches.
     */
    public static Fragment newInstance() {

        Fragment fragment = new FragmentRecommendV3();
        return fragment;


    }


    /**
     * The fields and onAttach use FragmentHomeV3.IChangedLanguageListener, not this nested
     * interface.
     */
    public interface iChangedLanguageListener {
        void onChangedLanguage();
    }

    /**
     * Moves to the next language in the cycle. For example, a current language of "ja" leads to
     * updateLanguage("th"). Any value other than en, ja or th leaves the language unchanged.
     */
    public void setRotationLengage() {

        languageSelected = getCurrentLanguage();

        if (languageSelected.equalsIgnoreCase("en")) {
            updateLanguage("ja");
        } else if (languageSelected.equalsIgnoreCase("ja")) {
            updateLanguage("th");
        } else if (languageSelected.equalsIgnoreCase("th")) {

            updateLanguage("en");
        }
    }

    /**
     * Changes the app resources' configuration, so every later getString returns text in lang. It
     * then tells the host activity, which was stored in onAttach and must be attached, and sets
     * the title, list rows and pull labels again in the new language.
     */
    public void ChageLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        iChangedLanguageListener.onChangedLanguage();
        txtTitleActionbar.setText(getString(R.string.v4_hot));
        languageSelected = getCurrentLanguage();
        if(mAdapterListExtendInfo != null){
            mAdapterListExtendInfo.notifyDataSetChanged();
        }
        mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
    }

    /**
     * Redraws locale-dependent text without changing the locale. This is for when the language has
     * already been changed somewhere else.
     */
    public void updateLanguage(){

        languageSelected = getCurrentLanguage();
        txtTitleActionbar.setText(getString(R.string.v4_hot));
        if(mAdapterListExtendInfo != null){
            mAdapterListExtendInfo.notifyDataSetChanged();
        }
        updateHighLightFlag();

    }
    /**
     * Does nothing when value matches the stored "CURRENT LOCAL". Because the stored default is
     * "", the first call always applies. Config.CURRENT_LOCAL is static, so other code reading it
     * sees the new value at once.
     */
    private void updateLanguage(String value) {

        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {

            Config.CURRENT_LOCAL = value;
            mEditor.putString("CURRENT LOCAL", value);

            Config.CURRENCY_SYMBOL = "\u0e3f";

            if (value.equalsIgnoreCase("en")) {

            } else if (value.equalsIgnoreCase("ja")) {

            } else if (value.equalsIgnoreCase("th")) {

            }
            // commit writes synchronously, so the preference is saved before ChageLocale notifies
            // the host.
            mEditor.commit();
            ChageLocale(value);

        }
    }
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    /**
     * Forwards a menu position to the host activity's grid-click callback, which onAttach stores.
     */
    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
        @Override
        public void onItemCLickListener(int position) {

            onItemGridViewClickListener.onItemGridViewClickListener(position);

        }
    };
    int position = 0;
    String languageSelected;

    /**
     * Matches the clicked view by identity against the header buttons. It is registered through
     * setListener in initViews. A language click also refreshes the flag highlight after the
     * switch.
     */
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnLengage) {
                setRotationLengage();
                updateHighLightFlag();
            }else if (view == btn_navi_map) {

                Intent in = new Intent(getActivity(), ActivitySearchNearByV3.class);
                startActivity(in);

            } else if (view == btn_navi_sarch) {
                Intent in = new Intent(getActivity(), ActivitySearchContainerV3.class);
                startActivity(in);

            } else if (view == btn_iv_setting) {
                Intent in = new Intent(getActivity(), ActivityOtherV3.class);
                startActivity(in);

            }
        }
    };


    /**
     * The host activity must implement both FragmentHomeV3.IChangedLanguageListener and
     * FragmentHomeV3.OnItemGridViewClick; otherwise these casts throw ClassCastException during
     * attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iChangedLanguageListener = (FragmentHomeV3.IChangedLanguageListener) activity;
        onItemGridViewClickListener = (FragmentHomeV3.OnItemGridViewClick) activity;
    }
}
