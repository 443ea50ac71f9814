/*
 * Shows a pull-to-refresh list of special features fetched from the network, and lets the user
 * cycle the app language from the header. initViews wires the header, the shared preferences and
 * the refresh gesture. initVariable then starts the first load, and each load or refresh ends in
 * fillData, which builds an adapter over the latest list. A tap on a row opens a detail screen
 * with that item. The language button moves the stored locale through en, ja and th, updates the
 * app's Resources configuration, tells the host activity, and re-reads every localized string this
 * screen shows.
 */
package com.belbetec.app.ui.fragments_v4;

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

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.adapter.AdapterSpecialListV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetFeaturesListV3;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.fragment_v2.FragmentHomeV3;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.ui.ui_v3.ActivitySpecialDetailV3;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.AutoResizeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

public class FragmentListSpecialV4 extends FragmentBaseV2 {

    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    /**
     * Set in onAttach from the host activity, and called by ChageLocale on every real language
     * change.
     */
    private FragmentHomeV3.IChangedLanguageListener iChangedLanguageListener;
    String languageSelected; // en/ja/th
    private FragmentHomeV3.OnItemGridViewClick onItemGridViewClickListener;
    private PullToRefreshListView mListView;
    private AdapterSpecialListV3 mAdapterListExtendInfo;
    /**
     * Replaced by a new list on each successful load and null until the first response; row taps
     * only become possible once fillData has attached the click listener.
     */
    private ArrayList<ItemSpecialV3> itemSpecial;
    private AutoResizeTextView txtTitleActionbar; // for change title
    private View incLayoutActionbarHome;// itemview access layout action bar.

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The "com.belbetec" file holds the "CURRENT LOCAL" key, which updateLanguage(String)
        // reads and writes through the editor created next.
        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        txtTitleActionbar = (AutoResizeTextView) mRoot.findViewById(R.id.txt_title_action_bar_v2);
        incLayoutActionbarHome = mRoot.findViewById(R.id.title_bar);
        initHeader();
        setListener(onChangeLanguageListener);
        btn_back = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_back);
        // INVISIBLE hides the back button but keeps its space in the title bar layout, unlike
        // GONE.
        btn_back.setVisibility(View.INVISIBLE);

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_extend_info);
        // A pull gesture reruns the same request as the first load, and either callback in
        // loadData stops the spinner through onRefreshComplete.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });
        // The labels are plain strings set from resources, so ChageLocale sets them again after a
        // language change.
        mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
    }

    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // Only starts the network request; the title and flag below are set at once, while the
        // list fills later in the response callback.
        loadData();
        updateHighLightFlag();
        txtTitleActionbar.setText(getString(R.string.v4_special));
    }

    private void fillData() {
        if (getActivity() == null) {
            return;
        }
        // The first response creates the adapter and attaches the row click listener. Each later
        // response has put a new list object in itemSpecial, so a new adapter is built around it,
        // and the list view is cleared to null before the new adapter is attached.
        if (mAdapterListExtendInfo == null) {
            mAdapterListExtendInfo = new AdapterSpecialListV3(getActivity().getApplicationContext(), itemSpecial); //  set data list  to adatper.
            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);
        } else {
            mAdapterListExtendInfo = null;
            mAdapterListExtendInfo = new AdapterSpecialListV3(getActivity().getApplicationContext(), itemSpecial);//  set data list  to adatper.
            mListView.setAdapter(null);
            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);
            mAdapterListExtendInfo.notifyDataSetChanged();
        }
    }

    // Loads the list of special features and shows it.
    public void loadData() {
        // Precondition: the fragment must be attached when this runs, since getActivity() supplies
        // the context for the task.
        final TaskGetFeaturesListV3 taskGetFeaturesListV3 = new TaskGetFeaturesListV3(getActivity().getApplicationContext());
        taskGetFeaturesListV3.request(new Response.Listener<ArrayList<ItemSpecialV3>>() {
            @Override
            public void onResponse(ArrayList<ItemSpecialV3> temp) {
                new DLog().Log("TaskGetFeaturesListV3 size" + temp.size());
                itemSpecial = temp;// get data
                fillData();
                mListView.onRefreshComplete();
                // The task is destroyed only after the UI is updated. fillData skips a response
                // that arrives after the fragment detaches.
                taskGetFeaturesListV3.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // On error the list on screen stays as it was; only the refresh spinner is stopped
                // and the task released.
                mListView.onRefreshComplete();
                taskGetFeaturesListV3.destroy();
            }
        });
    }

    public static Fragment newInstance() {
        return new FragmentListSpecialV4();
    }

    // when click item on the list open the special detail view.
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Row positions here are one ahead of list indexes: a tap at position 1 reads
            // itemSpecial.get(0). The item is cast to Serializable and sent to
            // ActivitySpecialDetailV3 under the key "ITEM_SPECIAL".
            bundle.putSerializable("ITEM_SPECIAL", (Serializable) itemSpecial.get(position - 1)); // when user click itemview call data pass it to next activity.
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySpecialDetailV3.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * Forwards a grid position to the host activity's OnItemGridViewClick, stored in onAttach.
     */
    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {

        @Override
        public void onItemCLickListener(int position) {
            onItemGridViewClickListener.onItemGridViewClickListener(position);
        }
    };

    /**
     * Tells the header buttons apart by identity against inherited fields, and a click on any
     * other view does nothing. Only the language button changes state here; the other three each
     * open a new activity.
     */
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnLengage) {
                setRotationLengage();
                updateHighLightFlag();
            } else if (v == btn_navi_map) {
                startActivity(new Intent(getActivity(), ActivitySearchNearByV3.class));
            } else if (v == btn_navi_sarch) {
                startActivity(new Intent(getActivity(), ActivitySearchContainerV3.class));
            } else if (v == btn_iv_setting) {
                startActivity(new Intent(getActivity(), ActivityOtherV3.class));
            }
        }
    };

    /**
     * A stored value other than en, ja or th matches no branch, so the language stays unchanged.
     */
    public void setRotationLengage() {
        languageSelected = getCurrentLanguage();       // get language current in Perefrence
        if (languageSelected.equalsIgnoreCase("en")) {// 1. if languge current is EN change to Jap.
            updateLanguage("ja");
        } else if (languageSelected.equalsIgnoreCase("ja")) {// 1. if languge current is JP change to Thai.
            updateLanguage("th");
        } else if (languageSelected.equalsIgnoreCase("th")) {// 1. if languge current is TH change to EN.
            updateLanguage("en");
        }
    }

    //    Use for set text change language for custom view and restaurantView.
    public void updateLanguage() {
        languageSelected = getCurrentLanguage();
        txtTitleActionbar.setText(getString(R.string.v4_special));
        if (mAdapterListExtendInfo != null) {
            mAdapterListExtendInfo.notifyDataSetChanged();  // Register adapter to notify
        }
        updateHighLightFlag();
    }

    //    Use for update lengauge/currency on sharedPreferences & gloable static only for under layer.
    private void updateLanguage(String value) {
        // Compares case-insensitively with the stored key, so picking the stored language again
        // writes nothing and skips ChageLocale. On a change the static config and the preference
        // are set before ChageLocale runs, and the currency symbol gets the same value for every
        // language.
        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
            BelbeTecApplication.CONFIG.CURRENT_LOCAL = value;
            mEditor.putString("CURRENT LOCAL", value);
            BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";
            if (value.equalsIgnoreCase("en")) {

            } else if (value.equalsIgnoreCase("ja")) {

            } else if (value.equalsIgnoreCase("th")) {
            }
            // commit writes synchronously, so the new key is stored before ChageLocale notifies
            // the host activity.
            mEditor.commit();
            ChageLocale(value);
        }
    }


    public void ChageLocale(String lang) {
        // With lang "ja", updateConfiguration switches the shared Resources to Japanese, so every
        // getString after it returns strings for the new language.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        iChangedLanguageListener.onChangedLanguage(); // notify the host activity that the language changed
        // The title, adapter rows and pull labels are re-read only after the configuration has
        // been updated.
        txtTitleActionbar.setText(getString(R.string.v4_special));
        languageSelected = getCurrentLanguage();
        if (mAdapterListExtendInfo != null) {
            mAdapterListExtendInfo.notifyDataSetChanged();  // Register adapter to notify
        }
        mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_list_extend_info;
    }

    // use for interface listener from activity.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement these
        // interfaces, so any activity hosting this fragment must implement both.
        iChangedLanguageListener = (FragmentHomeV3.IChangedLanguageListener) activity;
        onItemGridViewClickListener = (FragmentHomeV3.OnItemGridViewClick) activity;
    }

}
