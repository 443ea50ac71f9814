/*
 * Shows the list of special features in a pull-to-refresh list. initViews looks up the views, and
 * initVariables starts the features request and sets up the header. A successful response replaces
 * itemSpecial and builds the adapter, and tapping a row opens the special detail screen with that
 * item. The list has no adapter until a response arrives, and none at all after an error.
 */
package com.belbetec.app.ui.ui_v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterSpecialListV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetFeaturesListV3;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.AutoResizeTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * One extend Info feature
 * 
 */
public class ActivityListSpecialV3 extends ActivityBaseV2 {

    /**
     * Item special Information
     */
    private ArrayList<ItemSpecialV3> itemSpecial;

    /**
     * layout
     */
    private RelativeLayout top_bar;

    /**
     * List view one extend info
     */
    private PullToRefreshListView mListView;
    /**
     * Adapter list extend info
     */
    private AdapterSpecialListV3 mAdapterListExtendInfo;
    /**
     * Image loader
     */
    private ImageLoader imageLoader;

    /**
     * Text one extend info
     */
    private TextView txtSeeAll;

    /**
     * Textview Action bar
     */
    private AutoResizeTextView txtTitleActionbar;
    /**
     * Progress wheel
     */
    private ProgressWheel progressWheel;
    /**
     * Button back
     */
    private ImageButton btn_back;

    /**
     * Special types
     */
    public static final int RECOMMEND_MENU = 0;
    public static final int BLOGGER_LINK = 1;
    public static final int STAFF_ARTICLE = 2;

    /**
     * Tag position data
     */
    public static final String POSITION = "POSITION";
    /**
     * Tag Type Special
     */
    public static final String TYPE_SPECIAL = "TYPE_SPECIAL";
    /**
     * Tag one extend info
     */
    public static final String ONE_EXTEND_INFO = "ONE EXTEND INFO";

    /**
     * Tag data
     */
    public static final String DATA = "DATA";
    public static final String TITLE = "TITLE";

    /**
     * Title
     */
    private String title;

    /**
     * Action bar title
     */
    private View incLayoutActionbarHome;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) findViewById(R.id.list_extend_info);
        txtSeeAll = (TextView) findViewById(R.id.txt_see_all_extend);
        top_bar = (RelativeLayout) findViewById(R.id.rel_topbar1);
        txtTitleActionbar = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar_v2);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        incLayoutActionbarHome = findViewById(R.id.title_bar);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        itemSpecial = new ArrayList<>();
        loadData();

        // The request is asynchronous, so the title and back button are set up before any data
        // arrives.
        txtTitleActionbar.setText(getString(R.string.v4_special));

        // The layout's own top bar is hidden; the visible title is the one set on
        // txtTitleActionbar.
        top_bar.setVisibility(View.GONE);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_list_extend_info;
    }

    @Override
    protected void onConfigChanged() {

    }

    /**
     *填补数据
     */
    private void fillData() {
        // A new adapter is built on every successful load, because itemSpecial is reassigned to
        // the response list rather than filled in place; the row click listener is attached at the
        // same time.
        mAdapterListExtendInfo = new AdapterSpecialListV3(getApplicationContext(), itemSpecial);
        mListView.setAdapter(mAdapterListExtendInfo);
        mListView.setOnItemClickListener(onItemClickListener2);
    }

    public void loadData() {
        // No loading indicator is shown, and failures only release the task, so an error leaves
        // the list empty with no message.
        final TaskGetFeaturesListV3 taskGetFeaturesListV3 = new TaskGetFeaturesListV3(getApplicationContext());
        taskGetFeaturesListV3.request(new Response.Listener<ArrayList<ItemSpecialV3>>() {
            @Override
            public void onResponse(ArrayList<ItemSpecialV3> temp) {
                new DLog().Log("TaskGetFeaturesListV3 size" + temp.size());
                // The field now points at the response list, so the adapter rows and the click
                // listener read from the same list.
                itemSpecial = temp;
                fillData();
                taskGetFeaturesListV3.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                taskGetFeaturesListV3.destroy();

            }
        });
    }
    /**
     * Created as a field initializer, so the listener already exists when fillData attaches it.
     */
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Positions are shifted by one: tapping the first feature gives position 1, which maps
            // to itemSpecial index 0.
            Bundle bundle = new Bundle();
            // the pull-to-refresh header takes position 0
            bundle.putSerializable("ITEM_SPECIAL", itemSpecial.get(position-1));
            Intent intent = new Intent(getApplicationContext(),
                    ActivitySpecialDetailV3.class);
            intent.putExtras(bundle);
            // The detail screen receives the item under the "ITEM_SPECIAL" key.
            startActivity(intent);

        }
    };

}
