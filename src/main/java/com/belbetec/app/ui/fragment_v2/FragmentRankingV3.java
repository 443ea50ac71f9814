/*
 * Shows a pull-to-refresh ranking screen with up to three shop sections (rating, access, comment),
 * each filled by its own request. getListRaitingOfShops sends the three requests. Each callback
 * stores its list and sets its done flag, and thisdisMissLoading rebuilds the section list and
 * hides the spinner only once all three flags are set. A tap on a section item goes through
 * onTagCheck to shop detail, a comment list, a category ranking or a user screen, chosen by
 * section type and item index. A header button cycles the app language, saves it to shared
 * preferences, updates the resource locale and notifies the host activity, which must implement
 * both interfaces cast in onAttach.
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
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.adapter.AdapterRankingV3;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.item.item_v3.ItemRestaurantV3;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityInfoUserV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopAccessV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopRatingV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopReviewV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingUserCommentV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityShopListCommentV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.AutoResizeTextView;

import java.util.ArrayList;
import java.util.Locale;

import th.co.systena.bang_guru.R;

public class FragmentRankingV3 extends FragmentBaseV2 {

    /**
     * True until the first setMenuVisibility call, which clears it whatever the visibility.
     */
    private boolean isInitFragment = true;
    private View incLayoutActionbarHome;
    private ImageButton btn_back;
    private PullToRefreshListView lv_ranking;
    private AdapterRankingV3 mAdapterRankingV3;
    private ProgressWheel progressWheel;
    private boolean isLoadExtendInfo;
    private boolean isLoadError;
    /**
     * Holders for the three categories. Each carries its type tag, and the request callbacks
     * overwrite its shop list with each non-empty response.
     */
    private ItemRestaurantV3 itemRestaurantsRaiting, itemRestaurantsAccess, itemRestaurantsComment;
    private AutoResizeTextView txtTitleActionbar;
    private boolean hasLoad;
    private IChangedLanguageListenerRanking iChangedLanguageListener;
    String languageSelected;
    private FragmentHomeV3.OnItemGridViewClick onItemGridViewClickListener;
    /**
     * Sections handed to the adapter, in order rating, access, comment. The list is cleared and
     * refilled in place on every rebuild rather than replaced.
     */
    private ArrayList<ItemRestaurantV3> mTotalItemRestaurant;

    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;

    /**
     * The stored "USER ID", read once in initViews. onStartReviewStartActivity compares it with a
     * ranked user's ID to decide whether that user is the local one.
     */
    private String userIDLocal;

    /**
     * Per-request done flags. Each callback sets its own flag, whether it succeeds or fails, and
     * addArrayListItemRestaurant clears all four before rebuilding, so each refresh waits for a
     * fresh set of callbacks.
     */
    private boolean mLoadDialogRating = false;
    private boolean mLoadDialogAccess = false;
    private boolean mLoadDialogCommend = false;
    private boolean mLoadDialogReview = false;

    public static final int RECOMMEND_MENU = 0 ;
    public static final int BLOGGER_LINK = 1 ;
    public static final int STAFF_ARTICLE = 2 ;

    /**
     * Tag values match the type set on each section holder and are compared against it in
     * onTagCheck and onStartActivity.
     */
    private final int RATING_TAG  = 0;
    private final int ACCESS_TAG = 1;
    private final int COMMEND_TAG = 2;
    private final int REVIEW_TAG = 3;

    /**
     * Implemented by the host activity and called from ChageLocale after the resource locale has
     * changed.
     */
    public interface IChangedLanguageListenerRanking {
        public void onChangedLanguage();
    }

    public static Fragment newInstance() {
        Fragment fragment = new FragmentRankingV3();
        return fragment;
    }

    /**
     * setViewItem must run before getListRaitingOfShops, because the request method shows
     * progressWheel, which setViewItem looks up. The three holders must exist before any callback
     * runs, since every response and error path writes into or reads them.
     */
    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {

        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        userIDLocal = mPrefs.getString("USER ID","");

        setViewItem();
        getListRaitingOfShops();
        itemRestaurantsRaiting = new ItemRestaurantV3();
        itemRestaurantsAccess = new ItemRestaurantV3();
        itemRestaurantsComment = new ItemRestaurantV3();
        itemRestaurantsRaiting.setType(RATING_TAG);
        itemRestaurantsAccess.setType(ACCESS_TAG);
        itemRestaurantsComment.setType(COMMEND_TAG);
        mTotalItemRestaurant = new ArrayList<ItemRestaurantV3>();

    }

    /**
     * Sets the title from the current resources and refreshes the flag highlight for the active
     * language.
     */
    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        txtTitleActionbar.setText(getString(R.string.v4_ranking));
        updateHighLightFlag();

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Only the final branch has an effect: on a later show after a load error, it clears both
        // load flags. Every call then marks the fragment as no longer first-time.
        if (menuVisible && isInitFragment) {

        } else if (!menuVisible && isLoadExtendInfo) {


        } else if (!menuVisible && isLoadError) {

        } else if (menuVisible && !isInitFragment && isLoadError) {
            isLoadExtendInfo = false;
            isLoadError = false;
        }
        isInitFragment = false;
    }

    /**
     * Hides the spinner only while isLoadExtendInfo is set.
     */
    private void dismissProgress() {
        if (isLoadExtendInfo) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_ranking_main;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

   /**
    * Rebuilds the sections from the three holders. A category whose list is empty or null gets a
    * one-item placeholder list but is left out of this rebuild; a null list reaches the catch
    * through the NullPointerException thrown by the size or null test. For example, if access
    * returns nothing twice, the first rebuild replaces its empty list with the placeholder and
    * skips it. The second rebuild then finds size 1, so the access section appears holding the
    * blank placeholder shop.
    */
   public void addArrayListItemRestaurant(){
       mLoadDialogRating = false;
       mLoadDialogAccess = false;
       mLoadDialogCommend = false;
       mLoadDialogReview = false;

       mTotalItemRestaurant.clear();
       try {
           if (itemRestaurantsRaiting.getItemRestaurant().size()==0) {
               ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
               ItemRestaurant dummy = new ItemRestaurant();
               ArrayDummy.add(dummy);
               itemRestaurantsRaiting.setItemRestaurant(ArrayDummy);
           }else {
               mTotalItemRestaurant.add(itemRestaurantsRaiting);
           }
       }catch (NullPointerException e){
           ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
           ItemRestaurant dummy = new ItemRestaurant();
           ArrayDummy.add(dummy);
           itemRestaurantsRaiting.setItemRestaurant(ArrayDummy);
       }

       try {
           if (itemRestaurantsAccess.getItemRestaurant() == null | itemRestaurantsAccess.getItemRestaurant().size() == 0) {
               ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
               ItemRestaurant dummy = new ItemRestaurant();
               ArrayDummy.add(dummy);
               itemRestaurantsAccess.setItemRestaurant(ArrayDummy);
           }else {
               mTotalItemRestaurant.add(itemRestaurantsAccess);
           }
       }catch (NullPointerException e){
           ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
           ItemRestaurant dummy = new ItemRestaurant();
           ArrayDummy.add(dummy);
           itemRestaurantsAccess.setItemRestaurant(ArrayDummy);
       }

       try {
           if (itemRestaurantsComment.getItemRestaurant() == null | itemRestaurantsComment.getItemRestaurant().size() == 0) {
               ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
               ItemRestaurant dummy = new ItemRestaurant();
               ArrayDummy.add(dummy);
               itemRestaurantsComment.setItemRestaurant(ArrayDummy);
           }else {
               mTotalItemRestaurant.add(itemRestaurantsComment);
           }
       }catch (NullPointerException e){
           ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<ItemRestaurant>();
           ItemRestaurant dummy = new ItemRestaurant();
           ArrayDummy.add(dummy);
           itemRestaurantsComment.setItemRestaurant(ArrayDummy);
       }

       // The first rebuild creates the adapter and registers the image click listener. Later
       // rebuilds only notify it and end the pull-to-refresh animation.
       if (mAdapterRankingV3 == null) {
           mAdapterRankingV3 = new AdapterRankingV3(getActivity(), mTotalItemRestaurant);
           lv_ranking.setAdapter(mAdapterRankingV3);
           mAdapterRankingV3.setOnImageClickListener(onImageClickListener);
       } else {
           mAdapterRankingV3.notifyDataSetChanged();
           lv_ranking.onRefreshComplete();
       }


   }

    /**
     * Callbacks can arrive in any order, so each one calls this method. The rebuild happens only
     * after the rating, access and comment flags are all true and the review flag is false; until
     * then the method does nothing.
     */
    public void thisdisMissLoading(){

        if(mLoadDialogRating & mLoadDialogAccess & mLoadDialogCommend & !mLoadDialogReview){
            addArrayListItemRestaurant();
            progressWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the spinner and sends three independent requests, one per category. Each differs only
     * in its first constructor argument and the holder and flag it updates.
     */
    private void getListRaitingOfShops() {
        progressWheel.setVisibility(View.VISIBLE);
        final TaskGetListRankingOfShopV2 taskGetListRankingOfShop = new TaskGetListRankingOfShopV2(getActivity(),2,3);
        taskGetListRankingOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {
                // An empty response leaves the category's list as it was, but still counts as
                // finished, like an error.
                if(items.size() != 0){
                    itemRestaurantsRaiting.setItemRestaurant(items);
                }
                // The flag is set before thisdisMissLoading, so this callback can be the one that
                // completes the set. The task is destroyed only after the rebuild has been
                // attempted.
                mLoadDialogRating = true;
                thisdisMissLoading();
                taskGetListRankingOfShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                // A failed request still counts as finished, so the others are not held back. The
                // holder keeps whatever list it had, and a toast reports the error code and
                // message.
                mLoadDialogRating = true;
                thisdisMissLoading();
                FragmentBaseV2.showToastExceptionVolleyError(getActivity(), errorCode, errorMessage);
                taskGetListRankingOfShop.destroy();
            }
        });

        final TaskGetListRankingOfShopV2 taskGetListAccessOfShop = new TaskGetListRankingOfShopV2(getActivity(),1,3);
        taskGetListAccessOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {
                // As with rating, an empty access response keeps the previous list.
                if(items.size() != 0){
                    itemRestaurantsAccess.setItemRestaurant(items);
                }
                mLoadDialogAccess = true;
                thisdisMissLoading();
                taskGetListAccessOfShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mLoadDialogAccess = true;
                thisdisMissLoading();
                FragmentBaseV2.showToastExceptionVolleyError(getActivity(), errorCode, errorMessage);
                taskGetListAccessOfShop.destroy();
            }
        });

        final TaskGetListRankingOfShopV2 taskGetListCommentOfShop = new TaskGetListRankingOfShopV2(getActivity(),3,3);
        taskGetListCommentOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {
                // An empty comment response also keeps the previous list.
                if(items.size() != 0){
                    itemRestaurantsComment.setItemRestaurant(items);
                }
                mLoadDialogCommend = true;
                thisdisMissLoading();
                taskGetListCommentOfShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mLoadDialogCommend = true;
                thisdisMissLoading();
                FragmentBaseV2.showToastExceptionVolleyError(getActivity(), errorCode, errorMessage);
                taskGetListCommentOfShop.destroy();
            }
        });
    }

    /**
     * Looks up the views under mRoot and wires the header, the language listener and
     * pull-to-refresh. A pull reruns all three requests, with the same flag handshake as the first
     * load.
     */
    public void setViewItem() {
        progressWheel=(ProgressWheel) mRoot.findViewById(R.id.progress_wheel);
        incLayoutActionbarHome=mRoot.findViewById(R.id.title_bar);
        txtTitleActionbar = (AutoResizeTextView) mRoot.findViewById(R.id.txt_title_action_bar_v2);
        initHeader();
        setListener(onChangeLanguageListener);
        lv_ranking= (PullToRefreshListView) mRoot.findViewById(R.id.lv_raking);
        lv_ranking.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getListRaitingOfShops();
            }
        });
        // Labels are read from the current resources; ChageLocale sets them again after a language
        // change.
        lv_ranking.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        lv_ranking.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        lv_ranking.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
        btn_back = (ImageButton) incLayoutActionbarHome.findViewById(R.id.btn_back);
        // INVISIBLE rather than GONE keeps the back button's space in the title bar while hiding
        // it.
        btn_back.setVisibility(View.INVISIBLE);

    }

    /**
     * Does nothing when value matches the stored "CURRENT LOCAL", ignoring case. Otherwise it
     * updates the global config, commits the new value synchronously and then switches the locale.
     * For example, stored "en" and value "ja" saves "ja" and calls ChageLocale("ja").
     */
    private void updateLanguage(String value) {


        if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
                BelbeTecApplication.CONFIG.CURRENT_LOCAL = value;
                mEditor.putString("CURRENT LOCAL", value);
                BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";

            // the currency symbol stays the same for every language
            if(value.equalsIgnoreCase("en")){
            }else if(value.equalsIgnoreCase("ja")){
            }else if (value.equalsIgnoreCase("th")){
            }
                mEditor.commit();
                //add locale after select
                ChageLocale(value);
        }
    }

    /**
     * Public refresh for an outside language change: redraws the title, rereads the language,
     * reloads all three lists and updates the flag highlight.
     */
    public void updateLanguage() {
        txtTitleActionbar.setText(getString(R.string.v4_ranking));
        languageSelected = getCurrentLanguage();
        getListRaitingOfShops();
        updateHighLightFlag();
    }




    /**
     * Forwards a menu item position to the host activity's grid click handler, which onAttach
     * sets.
     */
    private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
        @Override
        public void onItemCLickListener(int position) {
            onItemGridViewClickListener.onItemGridViewClickListener(position);
        }
    };

    /**
     * Registered on the adapter. It routes by the section's own type, and ItemType is the tapped
     * item's index within that section.
     */
    private AdapterRankingV3.OnImageClickListener onImageClickListener = new AdapterRankingV3.OnImageClickListener() {
        @Override
        public void onImageClickListener(ItemRestaurantV3 data, int position, int ItemType) {
            new DLog().Log("onImageClickListener position "+position);
            onTagCheck(data.getType(),data,ItemType);
        }
    };

    /**
     * The section's type identifies the category: 0 rating, 1 access, 2 comment, 3 review. Any other
     * value is ignored.
     */
    private void onTagCheck(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER) {
        // Rating, access and comment go through the index check; a review section goes straight to
        // the user screens.
        if (TagPosition == RATING_TAG) {
          onItemNumberCheck(TagPosition,data,IITEM_NUMBER);
        } else if (TagPosition == ACCESS_TAG) {
            onItemNumberCheck(TagPosition,data,IITEM_NUMBER);
        } else if (TagPosition == COMMEND_TAG) {
            onItemNumberCheck(TagPosition,data,IITEM_NUMBER);
        } else if (TagPosition == REVIEW_TAG) {
            onStartReviewStartActivity(data, IITEM_NUMBER);
        }
    }

    /**
     * Only indices 0 to 3 open anything; for example, index 4 falls through every branch and the
     * tap is ignored.
     */
    private void onItemNumberCheck(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER){
        if (IITEM_NUMBER == 0) {
            onStartActivity(TagPosition,data,IITEM_NUMBER);
        } else if (1 == IITEM_NUMBER) {
            onStartActivity(TagPosition,data,IITEM_NUMBER);
        } else if (2 == IITEM_NUMBER) {
            onStartActivity(TagPosition,data,IITEM_NUMBER);
        } else if (3 == IITEM_NUMBER) {
            onStartActivity(TagPosition,data,IITEM_NUMBER);
        }
    }

    private void onStartActivity(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER) {
        // Index 3 opens the full ranking screen for the category: rating to the rating list,
        // access to the access list, comment to the review list.
        if (3==IITEM_NUMBER) {
            if (TagPosition==RATING_TAG) {
                Intent intent = new Intent(getActivity(), ActivityRankingShopRatingV2.class);
                startActivity(intent);
            } else if (TagPosition==ACCESS_TAG) {
                Intent intent = new Intent(getActivity(), ActivityRankingShopAccessV2.class);
                startActivity(intent);
            } else if (TagPosition==COMMEND_TAG) {
                Intent intent = new Intent(getActivity(), ActivityRankingShopReviewV2.class);
                startActivity(intent);
            }
        } else if (TagPosition==COMMEND_TAG) {
            openListDetailComment(data.getItemRestaurant().get(IITEM_NUMBER));
        } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ITEM RESTAURANT", data.getItemRestaurant().get(IITEM_NUMBER));
                Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    /**
     * Index 3 opens the user comment ranking. Otherwise it reads the user from the section's
     * ranking list at that index and passes it to the user info screen. "is_user" is true when its
     * ID matches the stored local ID, ignoring case.
     */
    private void onStartReviewStartActivity(ItemRestaurantV3 data, int IITEM_NUMBER){
        String userIDServer;
        if (3==IITEM_NUMBER){
            Intent intent = new Intent(getActivity(), ActivityRankingUserCommentV2.class);
            startActivity(intent);
        }else {

            ItemUser itemUser = data.getItemRanking().get(IITEM_NUMBER).getItemUser();
            userIDServer = itemUser.getUserID();

            Bundle bundle = new Bundle();
            if (userIDLocal.equalsIgnoreCase(userIDServer)){
                bundle.putBoolean("is_user", true);
            }else {
                bundle.putBoolean("is_user", false);
            }

            bundle.putSerializable("item_user", itemUser);
            bundle.putString("content", getString(R.string.btn_user_comment));

            Intent intent = new Intent(getActivity(), ActivityInfoUserV2.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    // opens the comment list of the given shop
    private void openListDetailComment(ItemRestaurant itemRestaurant) {
        // The shop is passed under the lowercase key "item_restaurant", unlike the "ITEM
        // RESTAURANT" key used for shop detail.
        Bundle bundle = new Bundle();
        bundle.putSerializable("item_restaurant", itemRestaurant);
        Intent intent = new Intent(getActivity(), ActivityShopListCommentV2.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Cycles the language en to ja to th and back to en. Any other current value leaves the
     * language unchanged.
     */
    private void setRotationLengage() {

        languageSelected = getCurrentLanguage();

        if (languageSelected.equalsIgnoreCase("en")) {
            updateLanguage("ja");
        } else if (languageSelected.equalsIgnoreCase("ja")) {
            updateLanguage("th");
        } else if (languageSelected.equalsIgnoreCase("th")) {
            updateLanguage("en");
        }

    }
    private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are matched by identity against fields of the base class. The language
            // button rotates first so the highlight reflects the new value.
            if(v == btnLengage) {
                setRotationLengage();
                updateHighLightFlag();
            }else if (v == btn_navi_map) {
                startActivity(new Intent(getActivity(), ActivitySearchNearByV3.class));
            }else if (v == btn_navi_sarch) {
                startActivity(new Intent(getActivity(), ActivitySearchContainerV3.class));
            }else if (v == btn_iv_setting) {
                startActivity(new Intent(getActivity(), ActivityOtherV3.class));
            }
        }
    };

    /**
     * Switches the resource configuration to the new locale before any getString call, so the
     * title and pull labels that follow are read in the new language. The host activity is
     * notified first, which needs onAttach to have run.
     */
    public void ChageLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        iChangedLanguageListener.onChangedLanguage();
        txtTitleActionbar.setText(getString(R.string.v4_ranking));
        languageSelected = getCurrentLanguage();
        lv_ranking.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        lv_ranking.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
        lv_ranking.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException when the host activity does not implement these
        // interfaces, so every host must implement both.
        iChangedLanguageListener = (IChangedLanguageListenerRanking) activity;
        onItemGridViewClickListener = (FragmentHomeV3.OnItemGridViewClick) activity;
    }
}
