/*
 * Shows one shop's information as a list built from an ItemSpecialV3 passed in the launching
 * intent, with a title in the selected language and a button that cycles the app language.
 * initViews binds the views and opens the preferences, and initVariables, which relies on those
 * bindings, loads the item, fills the adapter and wires the buttons. Clicks from the adapter
 * either open an attachment image or fetch the related shops and open the first result in the shop
 * detail screen. The language choice is kept in the CURRENT LOCAL preference and in
 * BelbeTecApplication.CONFIG, and the flag icon is redrawn from that preference after each change.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterShopInfoV3;
import com.belbetec.app.dialog.DialogDetailImage;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v3.ItemAttachmentV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.network.network_v2.TaskGetRelatedShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.AutoResizeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

public class ActivtyShopInfoV3 extends ActivityBaseV2 {
    /**
     * Intent extra key under which the caller must put the ItemSpecialV3 shown on this screen.
     */
    public static final String SHOP_HOT = "SHOP_HOT";
    private ListView lv_list;
    private Context context;
    /**
     * The shop record shown here; it is set once in initVariables and reused to retitle the screen
     * after each language change.
     */
    private ItemSpecialV3 ShopInfoData;
    private AdapterShopInfoV3 mAdatper;
    /**
     * Id of the shown shop, taken from ShopInfoData; the related-shop request uses this id rather
     * than anything from the clicked item.
     */
    private int shopId;
    private ImageButton btnBack;
    private RelativeLayout rel_topbar1;
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    private String languageSelected;
    private AutoResizeTextView txt_title;
    private ImageButton btnLengage;
    DialogDetailImage ImageDialog;
    /**
     * Rebuilt on each related-shop request, so results from an earlier click never carry over.
     */
    private ArrayList<ItemRestaurant> mItemRestaurant;
    /**
     * Receives clicks from the adapter together with the row data, a group position and an item
     * type that picks which action runs.
     */
    private AdapterShopInfoV3.OnImageClickListener onImageClickListener =new AdapterShopInfoV3.OnImageClickListener(){

        @Override
        public void onImageClickListener(ItemSpecialV3 data, int groupPo, int ItemType) {
            new DLog().Log("\uc0f5\uc815\ubcf4 \ud074\ub9ad \ub9ac\uc2a4\ub108 "+ItemType);
            // item type 4 opens the related shop, others show the attachment image
            if(ItemType== 4) {
                requestRelatedShopData(data);
            }
            else{
                try {
                    Intent i = new Intent(ActivtyShopInfoV3.this, ActivityImageDetail.class);
                    // Any other ItemType is used as an index into the attachment list, so ItemType
                    // 1 opens the medium image of the second attachment; if the lookup or cast
                    // throws, the exception is only printed and no screen opens.
                    i.putExtra("url", ((ItemAttachmentV3) data.getAttachments().get(ItemType)).getImage_medium());
                    startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };



    @Override
    protected void initViews(Bundle savedInstanceState) {
        context=this;
        lv_list=(ListView)findViewById(R.id.lv_list);
        rel_topbar1=(RelativeLayout)findViewById(R.id.rel_topbar1);
        rel_topbar1.setVisibility(View.GONE);
        btnBack=(ImageButton)findViewById(R.id.btn_back) ;
        txt_title=(AutoResizeTextView)findViewById(R.id.txt_title_action_bar_v2);
        btnLengage=(ImageButton)findViewById(R.id.iv_langgu);
        // Private preference file that stores the chosen language code under CURRENT LOCAL; the
        // editor is kept so updateLanguage can write to it.
        mPrefs = getSharedPreferences("com.belbetec",MODE_PRIVATE);
        mEditor = mPrefs.edit();

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The launching intent must carry an ItemSpecialV3 under SHOP_HOT, otherwise this line
        // throws before any view is filled.
        ShopInfoData = (ItemSpecialV3) getIntent().getExtras().getSerializable(SHOP_HOT);
        mAdatper=new AdapterShopInfoV3(getApplicationContext(),ShopInfoData);
        lv_list.setAdapter(mAdatper);
        mAdatper.notifyDataSetChanged();
        mAdatper.setOnImageClickListener(onImageClickListener);
        shopId =ShopInfoData.getShop().getId();
        languageSelected=getCurrentLanguage();
        // The title uses the shop name for the current language; ChageLocale repeats this step
        // after a switch.
        txt_title.setText(ShopInfoData.getShop().getShop_name(languageSelected));
        updateHighLightFlag();
        btnLengage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: setRotationLengage commits the new code to the preferences before
                // updateHighLightFlag reads it back, so the icon matches the new language.
                setRotationLengage();
                updateHighLightFlag();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    protected int layoutId() {
        return R.layout.activity_shop_info_v3;
    }

    @Override
    protected void onConfigChanged() {

    }

    private void  requestRelatedShopData(ItemSpecialV3 data){
        mItemRestaurant = new ArrayList<ItemRestaurant>();
        showLoading();
        // Requests the related shops for the shown shop id, sent as text, with the fixed arguments
        // 0 and 25.
        final TaskGetRelatedShopV2 taskGetRelatedShop = new TaskGetRelatedShopV2(getApplicationContext(), shopId + "", 0, 25);
        taskGetRelatedShop.request(
                new Response.Listener<ArrayList<ItemRestaurant>>() {
                    @Override
                    public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
                        // Loading is dismissed first on both the success and the error path, so
                        // the indicator is removed whatever the outcome.
                        disMissLoading();
                        if (!itemRestaurants.isEmpty()) {
                            for (ItemRestaurant item : itemRestaurants) {
                                mItemRestaurant.add(item);
                            }
                            if(mItemRestaurant.size()!=0) {
                                Bundle bundle = new Bundle();
                                // Only the first related restaurant is forwarded, under the key
                                // ITEM RESTAURANT; the rest of the list is not used here.
                                bundle.putSerializable("ITEM RESTAURANT",(Serializable) mItemRestaurant.get(0));
                                Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
                                intent.putExtras(bundle);
                                startActivityForResult(intent,333);
                            }
                        } else {
                            showNotificationError(getString(R.string.no_data));

                        }
                        // The task is destroyed after its single response, on both the success and
                        // the error path.
                        taskGetRelatedShop.destroy();
                    }
                },
                new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String errorMessage) {
                        disMissLoading();
                        showNotificationError(getString(R.string.no_network));
                        taskGetRelatedShop.destroy();
                    }
                });
    }
    /**
     * Applies the language to the app Resources, then reloads languageSelected, the title and the
     * list so the visible text follows the new locale.
     */
    public void ChageLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        languageSelected=getCurrentLanguage();
        txt_title.setText(ShopInfoData.getShop().getShop_name(languageSelected));
        mAdatper.notifyDataSetChanged();

    }

    private void updateLanguage(String value){
        // Does nothing when the requested code already matches the stored one, so a repeated call
        // causes no redraw.
        if(!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))){
            BelbeTecApplication.CONFIG.CURRENT_LOCAL=value;
            mEditor.putString("CURRENT LOCAL", value);
            // The symbol starts from this default and is replaced only for en and ja; any other
            // code keeps the default.
            BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "\u0e3f";
            if(value.equalsIgnoreCase("en")){
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "$";
            }
            else if(value.equalsIgnoreCase("ja")){
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "\u00a5";
            }
            else if(value.equalsIgnoreCase("th")){
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "\u0e3f";
            }
            // commit writes synchronously, so the stored language is current before ChageLocale
            // and the later updateHighLightFlag read it.
            mEditor.commit();
         ChageLocale(value);
        }

    }
    /**
     * Cycles en to ja, ja to th and th back to en; any other current language leaves everything
     * unchanged.
     */
    private void setRotationLengage(){
        languageSelected=getCurrentLanguage();
        if(languageSelected.equalsIgnoreCase("en")){
            updateLanguage("ja");
        }
        else  if(languageSelected.equalsIgnoreCase("ja")){
            updateLanguage("th");
        }
        else  if(languageSelected.equalsIgnoreCase("th")){
            updateLanguage("en");
        }
    }
    private void updateHighLightFlag(){
        // Falls back to the en icon when no language has been stored; an unknown stored code
        // leaves the icon as it was.
        String currentFlagLan= mPrefs.getString("CURRENT LOCAL", "en");
        if(currentFlagLan.equalsIgnoreCase("en")){
            btnLengage.setBackgroundResource(R.drawable.icon_langu_en);
        }
        else if(currentFlagLan.equalsIgnoreCase("ja")){
            btnLengage.setBackgroundResource(R.drawable.icon_langu_jp);
        }
        else if(currentFlagLan.equalsIgnoreCase("th")){
            btnLengage.setBackgroundResource(R.drawable.icon_langu_thai);

        }
    }
}
