/*
 * Shows a pull-to-refresh list of special items fetched from the server, and lets the user cycle
 * the app language from the title bar. initViews wires the list, its pull labels and the header
 * buttons, and initVariable starts the first fetch. A successful fetch replaces itemSpecial and
 * rebuilds the adapter through fillData, and tapping a row sends that item to the detail activity.
 * The language button cycles en, ja and th, stores the choice under "CURRENT LOCAL", switches the
 * resources' locale, tells the host activity and rewrites the visible strings. The host activity
 * must implement both IChangedLanguageListenerSpecial and FragmentHomeV3.OnItemGridViewClick,
 * because onAttach casts it to each.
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
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.adapter.AdapterSpecialListV3;
import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetFeaturesListV3;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.ui.ui_v3.ActivitySpecialDetailV3;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.SmartLog;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.AutoResizeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

public class FragmentListSpecialV3
        extends FragmentBaseV2 {

    /**
     * Callback to the host activity, fired by ChageLocale after the resources have switched to the
     * new locale.
     */
    public interface IChangedLanguageListenerSpecial {
	   public void onChangedLanguage();
    }

    private IChangedLanguageListenerSpecial iChangedLanguageListener;

    public static final String POSITION = "POSITION";
    public static final String TITLE = "TITLE";
    public static final String DATA = "DATA";
    public static final String ONE_EXTEND_INFO = "ONE EXTEND INFO";

    public static final int RECOMMEND_MENU = 0;
    public static final int BLOGGER_LINK = 1;
    public static final int STAFF_ARTICLE = 2;
    private PullToRefreshListView mListView;

    private AdapterSpecialListV3 mAdapterListExtendInfo;
    private ArrayList<ItemSpecialV3>  itemSpecial;

    private ItemExtendInfoComponent itemExtendInfoComponent;

    private boolean hasLoad;

    public static final String TYPE_SPECIAL = "TYPE_SPECIAL";
    private int mType;

    private ImageLoader imageLoader;

    private TextView txtDescExtend;
    private TextView txtTitleExtend;
    private NetworkImageView imgExtend;
    private boolean oneExtendInfo;
    private TextView txtSeeAll;
    private AutoResizeTextView txtTitleActionbar;
    private ProgressWheel progressWheel;

    private View incLayoutActionbarHome;

    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;

    private String title;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        txtSeeAll = (TextView) rootView.findViewById(R.id.txt_see_all_extend);
        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();

        txtTitleActionbar = (AutoResizeTextView) mRoot.findViewById(R.id.txt_title_action_bar_v2);
        progressWheel = (ProgressWheel) mRoot.findViewById(R.id.progress_wheel);
        incLayoutActionbarHome = mRoot.findViewById(R.id.title_bar);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.list_extend_info);
        // A pull always starts a fresh request; the spinner stops in both the success and error
        // callbacks.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new DLog().Log("\uc628\ub9ac\ud50c\ub808\uc26c");
                loadData();
            }
        });


        mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        initHeader();
        btn_back.setVisibility(View.INVISIBLE);

        // Hands onChangeLanguageListener to the base class; its onClick tells the header buttons
        // apart by reference.
        setListener(onChangeLanguageListener);

    }

    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        loadData();
        updateHighLightFlag();
        txtTitleActionbar.setText(getString(R.string.v4_review));
    }

    /**
     * Each call builds a new AdapterSpecialListV3 around the current itemSpecial, since loadData
     * swaps in a new list object instead of filling the old one.
     */
    private void fillData() {
        // A response that arrives after the fragment has left its activity is dropped here,
        // because the adapter needs the activity's application context.
        if (getActivity() == null) {
            return;
        }
        if (mAdapterListExtendInfo == null) {
            mAdapterListExtendInfo = new AdapterSpecialListV3(
                getActivity().getApplicationContext(), itemSpecial);

            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);
        } else {
            mAdapterListExtendInfo = null;
            mAdapterListExtendInfo = new AdapterSpecialListV3(
                 getActivity().getApplicationContext(), itemSpecial);

            // Clears the old adapter from the list before the new one is set.
            mListView.setAdapter(null);
            mListView.setAdapter(mAdapterListExtendInfo);
            mListView.setOnItemClickListener(onItemClickListener2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader and the empty list are created only when itemSpecial is still null; a
        // reused instance keeps its existing list.
        if (itemSpecial == null) {
            imageLoader = VolleySingleton.getInstance().getImageLoader();
            itemSpecial = new ArrayList<ItemSpecialV3>();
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

    // Opens the detail screen; the list's first row is the pull-to-refresh header
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Position 1 is the first data row, so it maps to itemSpecial.get(0); the item travels
            // under the key "ITEM_SPECIAL".
            bundle.putSerializable("ITEM_SPECIAL", (Serializable) itemSpecial.get(position - 1));
            Intent detailIntent = new Intent(getActivity().getApplicationContext(), ActivitySpecialDetailV3.class);
            detailIntent.putExtras(bundle);
            startActivity(detailIntent);
        }
    };

    /**
     * Sends one feature-list request, both at start and on each pull. On success the returned list
     * replaces itemSpecial and is shown; on error the current list stays. Either way the task is
     * destroyed and the pull spinner is stopped.
     */
    public void loadData() {

        // Needs an attached activity for its application context.
        final TaskGetFeaturesListV3 taskGetFeaturesListV3 = new TaskGetFeaturesListV3(getActivity()
            .getApplicationContext());
        taskGetFeaturesListV3.request(new Response.Listener<ArrayList<ItemSpecialV3>>() {
                                         @Override
                                         public void onResponse(ArrayList<ItemSpecialV3> temp) {
                                            new DLog().Log("TaskGetFeaturesListV3 size" + temp.size());
                                            itemSpecial = temp;
                                            fillData();
                                             // Each call creates its own task, so each callback
                                             // destroys only the task it belongs to.
                                             taskGetFeaturesListV3.destroy();
                                             mListView.onRefreshComplete();
                                         }
                                     }, new TaskNetworkBaseV2.ErrorListener() {
                                         @Override
                                         public void onErrorListener(int errorCode, String errorMessage) {
                                             taskGetFeaturesListV3.destroy();
                                             mListView.onRefreshComplete();
                                         }
                                     }
        );

    }

    private View.OnClickListener onSeeAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };



    public static Fragment newInstance() {
        return new FragmentListSpecialV3();
    }

    /**
     * Set in onAttach from the host activity.
     */
    private FragmentHomeV3.OnItemGridViewClick onItemGridViewClickListener;
    String languageSelected;
    int position = 0;

    /**
     * Moves en to ja, ja to th and th to en, based on getCurrentLanguage(). For example, "ja"
     * leads to updateLanguage("th"). Any other value leaves the language as it is.
     */
    public void setRotationLengage() {

        languageSelected = getCurrentLanguage();

        if (languageSelected.equalsIgnoreCase("en")) {
            updateLanguage("ja");
        } else if (languageSelected.equalsIgnoreCase("ja")){
            updateLanguage("th");
        } else if (languageSelected.equalsIgnoreCase("th")){
            updateLanguage("en");
        }
    }

    /**
     * Switches the resources' configuration to lang, then reloads every string this fragment shows
     * so each one comes from the new locale. iChangedLanguageListener is set in onAttach, so this
     * requires the fragment to be attached.
     */
    public void ChageLocale(String lang) {


            Locale myLocale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            iChangedLanguageListener.onChangedLanguage();
            txtTitleActionbar.setText(getString(R.string.v4_review));
            languageSelected = getCurrentLanguage();
            // The adapter exists only after the first successful response, hence the check.
            if (mAdapterListExtendInfo != null) {
                mAdapterListExtendInfo.notifyDataSetChanged();
            }

            // Refresh
            mListView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
            mListView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
            mListView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));


    }

    /**
     * One listener serves the language, map, search and settings buttons, matched by reference.
     */
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btnLengage) {
                setRotationLengage();
                // Runs whether or not updateLanguage actually changed the language.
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
     * Forwards the tapped menu position to the host activity, which onAttach casts to
     * OnItemGridViewClick.
     */
    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
        @Override
        public void onItemCLickListener(int posi) {
            onItemGridViewClickListener.onItemGridViewClickListener(posi);
        }
    };

    /**
     * Refreshes the title, the stored language, the list rows and the flag highlight without
     * changing the locale. It calls the adapter directly, so a successful load must already have
     * created it.
     */
    public void updateLanguage() {
        txtTitleActionbar.setText(getString(R.string.v4_review));
        languageSelected = getCurrentLanguage();
        mAdapterListExtendInfo.notifyDataSetChanged();
        updateHighLightFlag();

    }

    /**
     * Acts only when value differs, ignoring case, from the stored "CURRENT LOCAL". Repeated
     * requests for the current language therefore skip the locale reload. With the default "", the
     * first choice always differs.
     */
    private void updateLanguage(String value) {

        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL",""))) {
            Config.CURRENT_LOCAL = value;
            mEditor.putString("CURRENT LOCAL",value);
            // The currency symbol is set to the same value for every language.
            Config.CURRENCY_SYMBOL = "\u0e3f";
            if (value.equalsIgnoreCase("en")) {

            } else if (value.equalsIgnoreCase("ja")){

            } else if (value.equalsIgnoreCase("th")){

            }
            // commit writes the preference synchronously, before the locale switch and the
            // listener call that follow.
            mEditor.commit();
            ChageLocale(value);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Both casts throw ClassCastException if the activity lacks either interface.
        super.onAttach(activity);
        iChangedLanguageListener = (IChangedLanguageListenerSpecial) activity;
        onItemGridViewClickListener = (FragmentHomeV3.OnItemGridViewClick) activity;
    }


}
