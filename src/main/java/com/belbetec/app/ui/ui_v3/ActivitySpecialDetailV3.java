/*
 * Shows the detail of one special or hot item passed in the launching intent. The item's title and
 * description are shown in the current language, and its id is used to fetch the full record with
 * one of two network tasks, chosen by which intent extra was present. The response's nested shops
 * and their entries are flattened into one list of rows, grouped by shop under sticky headers.
 * Tapping an image either opens it full screen or fetches related shops and opens the first one.
 * The language button cycles English, Japanese and Thai, stores the choice, and redraws the text.
 */
package com.belbetec.app.ui.ui_v3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterSpecialDetailV3;
import com.belbetec.app.dialog.DialogDetailImage;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v3.ItemSpecialData;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskGetRelatedShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetFeaturesV3;
import com.belbetec.app.network.network_v3.TaskGetRecommendV3;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import th.co.systena.bang_guru.R;

public class ActivitySpecialDetailV3 extends ActivityBaseV2 {
    /**
     * Each key names an intent extra and also marks the kind of content, because its value is
     * copied into CONTENT_TYPE.
     */
    public static final String ITEM_SPECIAL = "ITEM_SPECIAL";
    public static final String ITEM_HOT = "ITEM_HOT";


    Context c;


    private AutoResizeTextView txt_title;
    private ImageButton btn_back;
    private ImageButton btnLengage;
    private String languageSelected;

    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    private RelativeLayout rel_topbar1;
    private OpenSanTextViewBold txt_sub_title;
    /**
     * The item from the intent; it supplies the id to fetch and the header texts, and ChageLocale
     * reads it again on each language switch.
     */
    private ItemSpecialV3 intentData;

    /**
     * Flat rows for the adapter, rebuilt from scratch on every response, one row per entry of each
     * shop.
     */
    ArrayList<ItemSpecialData> mItemSpecialData;
    private StickyListHeadersListView headerListview;
    private ItemSpecialV3 objects;

    AdapterSpecialDetailV3 mAdapterSpecialDetailV3;
    /**
     * Stays 0 when the intent carried no usable item, and that 0 is still what LoadData sends.
     */
    private int Special_id = 0;
    private ArrayList<ItemRestaurant> mItemRestaurant;
    DialogDetailImage ImageDialog;

    /**
     * Holds one of the two key constants, or null if neither extra was found.
     */
    private String CONTENT_TYPE;

    @Override
    protected int layoutId() {
        return R.layout.activity_special_list;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // Later code uses c as a Context for this activity.
        c = this;

        txt_title = (AutoResizeTextView) findViewById(R.id.txt_title_action_bar_v2);
        txt_sub_title = (OpenSanTextViewBold) findViewById(R.id.txt_sub_title);
        headerListview = (StickyListHeadersListView) findViewById(R.id.list);

        btn_back = (ImageButton) findViewById(R.id.btn_back);

        rel_topbar1 = (RelativeLayout) findViewById(R.id.rel_topbar1);
        // The second top bar is hidden on this screen.
        rel_topbar1.setVisibility(View.GONE);
        btnLengage = (ImageButton) findViewById(R.id.iv_langgu);

        // Language state is shared with other screens through the "com.belbetec" preference file,
        // under the "CURRENT LOCAL" key.
        mPrefs = getSharedPreferences("com.belbetec", MODE_PRIVATE);
        mEditor = mPrefs.edit();
        try {
            // This local variable shadows the field, so the field stays unset until a language
            // switch sets it.
            String languageSelected = getCurrentLanguage();
            // ITEM_SPECIAL is checked first, so it wins if both extras are present.
            if (getIntent().getExtras().getSerializable(ITEM_SPECIAL) != null) {
                intentData = (ItemSpecialV3) getIntent().getExtras()
                        .getSerializable(ITEM_SPECIAL);
                CONTENT_TYPE = ITEM_SPECIAL;
            } else if (getIntent().getExtras().getSerializable(ITEM_HOT) != null) {
                intentData = (ItemSpecialV3) getIntent().getExtras()
                        .getSerializable(ITEM_HOT);
                CONTENT_TYPE = ITEM_HOT;
            }

            // A missing extras bundle or a null intentData throws here or above; the catch then
            // leaves the titles unset and Special_id at 0.
            Special_id = intentData.getId();
            txt_title.setText(intentData.getTitle(languageSelected));
            txt_sub_title.setText(intentData.getDescription(languageSelected));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Runs after the try block in every case, so a request starts whenever CONTENT_TYPE was
        // set.
        LoadData();
    }


    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initVariables(final Bundle savedInstanceState) {
        // Uses btnLengage and mPrefs, so initViews must already have run.
        updateHighLightFlag();
        btnLengage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored language is rotated first, so the flag read next shows the new
                // choice.
                setRotationLengage();
                updateHighLightFlag();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    public void LoadData() {
        showLoading();


        // == compares references, which matches because CONTENT_TYPE is only ever assigned one of
        // these two constants; when it is null neither branch sends a request.
        if (CONTENT_TYPE == ActivitySpecialDetailV3.ITEM_SPECIAL) {
            // The task is final so that both callbacks can destroy it once the request ends.
            final TaskGetFeaturesV3 mTaskGetFeaturesV3 = new TaskGetFeaturesV3(getApplicationContext(), Special_id);

            mTaskGetFeaturesV3.request(new Response.Listener<ItemSpecialV3>() {
                @Override
                public void onResponse(ItemSpecialV3 response) {
                    objects = response;
                    // Builds mItemSpecialData before the adapter is created from it.
                    setReAdapterDate(objects);
                    mAdapterSpecialDetailV3 = new AdapterSpecialDetailV3(getApplicationContext(), mItemSpecialData);
                    headerListview.setAdapter(mAdapterSpecialDetailV3);
                    // Only the special branch applies this scroll offset after setting the
                    // adapter.
                    headerListview.setScrollY(20);
                    mAdapterSpecialDetailV3.setOnImageClickListener(onImageClickListener);
                    disMissLoading();
                    // On success and on error alike, loading is dismissed and the task destroyed.
                    mTaskGetFeaturesV3.destroy();
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String message) {
                    disMissLoading();
                    mTaskGetFeaturesV3.destroy();
                }
            });
        } else if (CONTENT_TYPE == ActivitySpecialDetailV3.ITEM_HOT) {
            // Same flow as the special branch, except that the recommend task fetches the item and
            // no scroll offset is set.
            final TaskGetRecommendV3 mTaskGetFeaturesV3 = new TaskGetRecommendV3(getApplicationContext(), Special_id);

            mTaskGetFeaturesV3.request(new Response.Listener<ItemSpecialV3>() {
                @Override
                public void onResponse(ItemSpecialV3 response) {
                    objects = response;
                    setReAdapterDate(objects);
                    mAdapterSpecialDetailV3 = new AdapterSpecialDetailV3(getApplicationContext(), mItemSpecialData);
                    headerListview.setAdapter(mAdapterSpecialDetailV3);
                    mAdapterSpecialDetailV3.setOnImageClickListener(onImageClickListener);
                    disMissLoading();
                    mTaskGetFeaturesV3.destroy();
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String message) {
                    disMissLoading();
                    mTaskGetFeaturesV3.destroy();
                }
            });
        }
    }


    /**
     * Builds mItemSpecialData from the response. The logging calls dereference the feature-shop
     * list, so the response must carry it; the attachment may be missing.
     */
    private void setReAdapterDate(ItemSpecialV3 mItemSpecialV3) {
        mItemSpecialData = new ArrayList<ItemSpecialData>();

        new DLog().Log("////////////////////////////////////////////////////////////////////////////////////");
        new DLog().Log("id = " + mItemSpecialV3.getId());
        // Reading the size here throws if the response has no feature-shop list.
        new DLog().Log("Feature_shops().size() = " + mItemSpecialV3.getFeature_shops().size());

        if (mItemSpecialV3.getFeature_shops().size() != 0) {
            for (int i = 0; i < mItemSpecialV3.getFeature_shops().size(); i++) {
                // Shops with no entries add no rows and therefore no header.
                if (mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() != 0) {

                    for (int j = 0; j < mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size(); j++) {
                        // Each row carries the whole response, its shop group, the shop, the entry
                        // and the entry's attachments, so the adapter can draw it without a
                        // lookup.
                        ItemSpecialData tempItemSpecialData = new ItemSpecialData();
                        tempItemSpecialData.setFeaturesData(mItemSpecialV3);
                        tempItemSpecialData.setShopData(mItemSpecialV3.getFeature_shops().get(i));
                        tempItemSpecialData.setPOSITION(i, 0);
                        tempItemSpecialData.setShop(mItemSpecialV3.getFeature_shops().get(i).getShop());
                        // The header id is the shop's index, so all rows of a shop share one
                        // sticky header.
                        tempItemSpecialData.setHeaderId(i);
                        tempItemSpecialData.setData(mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().get(j));
                        tempItemSpecialData.setAttachments(mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().get(j).getAttachments());
                        // Called a second time, now with the entry index j in place of the 0 set
                        // above.
                        tempItemSpecialData.setPOSITION(i, j);

                        // The type marks the row's place in its group. A shop with 3 entries gives
                        // FIRSTDATA, MIDDLEDATA, LASTDATA; with 2 entries it gives FIRSTDATA,
                        // LASTDATA; a single entry gets TYPE_FIRST_LAST_DATA.
                        if (mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() == 1) {
                            tempItemSpecialData.setType("TYPE_FIRST_LAST_DATA");

                        } else {
                            if (j == 0) {
                                tempItemSpecialData.setType("TYPE_FIRSTDATA");

                            } else if ((mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() - 1) == j) {

                                tempItemSpecialData.setType("TYPE_LASTDATA");
                            } else {
                                tempItemSpecialData.setType("TYPE_MIDDLEDATA");
                            }
                        }
                        mItemSpecialData.add(tempItemSpecialData);
                    }
                }
            }
        }


        for (int i = 0; i < mItemSpecialData.size(); i++) {
        }
    }

    // --- Activity Menu Language --- Start
    private void updateHighLightFlag() {
        // Defaults to "en" when nothing is stored; a code other than en, ja or th leaves the
        // button background as it was.
        String currentLocal = mPrefs.getString("CURRENT LOCAL", "en");

        if (currentLocal.equalsIgnoreCase("en"))
            btnLengage.setBackgroundResource(R.drawable.icon_langu_en);
        else if (currentLocal.equalsIgnoreCase("ja"))
            btnLengage.setBackgroundResource(R.drawable.icon_langu_jp);
        else if (currentLocal.equalsIgnoreCase("th"))
            btnLengage.setBackgroundResource(R.drawable.icon_langu_thai);

    }

    /**
     * Points the app resources at the new locale, then sets the header texts again; intentData
     * must be non-null here.
     */
    public void ChageLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // getCurrentLanguage is read after the configuration update, so the texts are chosen for
        // the new language.
        languageSelected = getCurrentLanguage();
        txt_title.setText(intentData.getTitle(languageSelected));
        txt_sub_title.setText(intentData.getDescription(languageSelected));
        // The adapter exists only once the data has been loaded
        if (mAdapterSpecialDetailV3 != null) {
            mAdapterSpecialDetailV3.notifyDataSetChanged();
        }
    }

    private void updateLanguage(final String value) {
        // Does nothing when the value equals the stored one; with no stored value the default ""
        // never matches, so the first switch always applies.
        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
            BelbeTecApplication.CONFIG.CURRENT_LOCAL = value;
            mEditor.putString("CURRENT LOCAL", value);
            // The Thai symbol is the fallback and stays for any code other than en or ja.
            BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";
            if (value.equalsIgnoreCase("en"))
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "$";
            else if (value.equalsIgnoreCase("ja"))
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "¥";
            else if (value.equalsIgnoreCase("th"))
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";

            // commit writes synchronously, so the new value is stored before ChageLocale redraws
            // and before updateHighLightFlag reads it.
            mEditor.commit();

            ChageLocale(value);

        }

    }

    /**
     * Cycles en to ja, ja to th, th to en; any other current language causes no change.
     */
    private void setRotationLengage() {
        languageSelected = getCurrentLanguage();
        if (languageSelected.equalsIgnoreCase("en"))
            updateLanguage("ja");
        else if (languageSelected.equalsIgnoreCase("ja"))
            updateLanguage("th");
        else if (languageSelected.equalsIgnoreCase("th"))
            updateLanguage("en");
    }

    private AdapterSpecialDetailV3.OnImageClickListener onImageClickListener = new AdapterSpecialDetailV3.OnImageClickListener() {
        @Override
        public void onImageClickListener(ItemSpecialData mItemSpecialData, int groupPosition, int itemType) {
            // Item type 4 means the shop link; any other value is used as an index into the row's
            // attachments, so it must be below the attachment count.
            if (itemType == 4) {
                requestRelatedShopData(mItemSpecialData);
            } else {
                Intent mIntent = new Intent(ActivitySpecialDetailV3.this, ActivityImageDetail.class);
                // The medium image URL goes to the image screen under the "url" extra.
                mIntent.putExtra("url", mItemSpecialData.getAttachments().get(itemType).getImage_medium());
                startActivity(mIntent);
            }
        }
    };

    private void requestRelatedShopData(ItemSpecialData mItemSpecialData) {
        // Emptied on each request, so only the newest response's shops are kept.
        mItemRestaurant = new ArrayList<ItemRestaurant>();
        showLoading();
        // The shop id is turned into a string by concatenating it with "", and sent along with the
        // arguments 0 and 25.
        final TaskGetRelatedShopV2 taskGetRelatedShop = new TaskGetRelatedShopV2(getApplicationContext(), mItemSpecialData.getShop().getId() + "", 0, 25);

        taskGetRelatedShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> response) {
                disMissLoading();
                // An empty result shows the no-data message and opens nothing.
                if (!response.isEmpty()) {
                    for (ItemRestaurant item : response) {
                        mItemRestaurant.add(item);
                    }

                    if (mItemRestaurant.size() != 0) {
                        Bundle bundle = new Bundle();
                        // Only the first related shop is opened, passed under the "ITEM
                        // RESTAURANT" key.
                        bundle.putSerializable("ITEM RESTAURANT", (Serializable) mItemRestaurant.get(0));
                        Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    showNotificationError(getString(R.string.no_data));
                }
                // The task is destroyed after the success handling and also in the error branch.
                taskGetRelatedShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String message) {
                disMissLoading();
                // Any error code is reported to the user as a missing network.
                showNotificationError(getString(R.string.no_network));
                taskGetRelatedShop.destroy();
            }
        });
    }

    /**
     * Builds the same rows as setReAdapterDate, but also logs the attachment's viewable type, so
     * the response must carry an attachment as well as the feature-shop list.
     */
    private void setReAdapterDate2(ItemSpecialV3 mItemSpecialV3) {
        mItemSpecialData = new ArrayList<ItemSpecialData>();

        new DLog().Log("////////////////////////////////////////////////////////////////////////////////////");
        new DLog().Log("id = " + mItemSpecialV3.getId());
        new DLog().Log("attachment Viewable_type() = " + mItemSpecialV3.getAttachment().getViewable_type());
        new DLog().Log("Feature_shops().size() = " + mItemSpecialV3.getFeature_shops().size());

        // The grouping and row types follow the same rules as setReAdapterDate: one header per
        // shop index, and one row per entry.
        if (mItemSpecialV3.getFeature_shops().size() != 0) {
            for (int i = 0; i < mItemSpecialV3.getFeature_shops().size(); i++) {
                if (mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() != 0) {

                    for (int j = 0; j < mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size(); j++) {
                        ItemSpecialData tempItemSpecialData = new ItemSpecialData();
                        tempItemSpecialData.setFeaturesData(mItemSpecialV3);
                        tempItemSpecialData.setShopData(mItemSpecialV3.getFeature_shops().get(i));
                        tempItemSpecialData.setPOSITION(i, 0);
                        tempItemSpecialData.setShop(mItemSpecialV3.getFeature_shops().get(i).getShop());
                        tempItemSpecialData.setHeaderId(i);
                        tempItemSpecialData.setData(mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().get(j));
                        tempItemSpecialData.setAttachments(mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().get(j).getAttachments());
                        tempItemSpecialData.setPOSITION(i, j);

                        // With 1 entry the row is TYPE_FIRST_LAST_DATA; with 3 entries the rows
                        // are FIRSTDATA, MIDDLEDATA and LASTDATA.
                        if (mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() == 1) {
                            tempItemSpecialData.setType("TYPE_FIRST_LAST_DATA");

                        } else {
                            if (j == 0) {
                                tempItemSpecialData.setType("TYPE_FIRSTDATA");

                            } else if ((mItemSpecialV3.getFeature_shops().get(i).getFeature_shops().size() - 1) == j) {

                                tempItemSpecialData.setType("TYPE_LASTDATA");
                            } else {
                                tempItemSpecialData.setType("TYPE_MIDDLEDATA");
                            }
                        }
                        // The rows are added in shop order and then entry order, and the sticky
                        // headers follow that order.
                        mItemSpecialData.add(tempItemSpecialData);
                    }
                }
            }
        }


        for (int i = 0; i < mItemSpecialData.size(); i++) {
        }
    }
}
