/*
 * Ranking screen that loads three shop rankings and one user ranking at the same time and shows
 * them as sections in a single list. Each response writes into its own section holder and sets its
 * own flag, and thisdisMissLoading builds the adapter once all four flags are set. Taps on a row
 * come back from the adapter through onImageClickListener to onTagCheck. From there
 * onItemNumberCheck and onStartActivity open a shop detail or a see-more list, and
 * onStartReviewStartActivity opens a user page or the user comment ranking.
 */
package com.belbetec.app.ui.ui_v3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belbetec.app.adapter.AdapterRankingV3;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.item.item_v3.ItemRestaurantV3;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfUserV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityInfoUserV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopAccessV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopRatingV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopReviewV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingUserCommentV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.io.Serializable;
import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Shows four ranking sections (rating, access, comments, top users) filled by four parallel
 * requests. The list adapter is built only once, after all four requests have answered.
 */
public class ActivityRankingV3 extends ActivityBaseV2 {

    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    private ArrayList<ItemRestaurantV3> mTotalItemRestaurant;
    private PullToRefreshListView lv_ranking;
    private AdapterRankingV3 mAdapterRankingV3;
    /**
     * Section holders, each typed with one of the tags below in initViews. The rating, access and
     * comment holders keep ItemRestaurant lists, and the review holder keeps an ItemRanking list.
     */
    private ItemRestaurantV3 itemRestaurantsRaiting,itemRestaurantsAccess,itemRestaurantsComment,itemRestaurantsReview;
    private RelativeLayout rel_topbar1;
    private SharedPreferences sharedPreferences;
    /**
     * Profile user ID, compared with the ID of a tapped user to decide the is_user extra passed to
     * the user page.
     */
    private String userIDLocal;
    //checklodding raiting,access,comment
    private boolean mLoadDialogRating = false, mLoadDialogAccess = false, mLoadDialogCommend = false, mLoadDialogReview = false;
    //customTitle
    OpenSanTextViewBold txtRaitngTitle,txtRaitngBar;
    OpenSanTextViewBold txtAccessTitle,txtAccessBar;
    OpenSanTextViewBold txtCmmendTitle,txtCmmendBar;
    /**
     * These values are stored as each holder's type and read back in onTagCheck, so a tap reaches
     * the right section whatever list position that section ends up at.
     */
    private final int RATING_TAG=0,ACCESS_TAG=1,COMMEND_TAG=2,REVIEW_TAG=3;


    @Override
    protected int layoutId() {
        return R.layout.activity_ranking_main;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //userid save
        sharedPreferences = getSharedPreferences("PROFILE", 0);
        // Falls back to an empty string when no ID has been saved under "USER ID" in the "PROFILE"
        // preferences.
        userIDLocal = sharedPreferences.getString("USER ID", "");
        //rel topbar
        rel_topbar1 = (RelativeLayout)findViewById(R.id.rel_topbar1);
        rel_topbar1.setVisibility(View.GONE);

        initHeader();
        // Sets lv_ranking, which addArrayListItemRestaurant later calls setAdapter on, so it has
        // to run before any response can finish the loading.
        setViewItem();
        // The response callbacks write into the four holders and the list created below, so those
        // must exist before the first response arrives.
        getListRaitingOfShops();
        setTitleActionBar(getString(R.string.v4_ranking));
        itemRestaurantsRaiting = new ItemRestaurantV3();
        itemRestaurantsAccess = new ItemRestaurantV3();
        itemRestaurantsComment = new ItemRestaurantV3();
        itemRestaurantsReview = new ItemRestaurantV3();
        itemRestaurantsRaiting.setType(RATING_TAG);
        itemRestaurantsAccess.setType(ACCESS_TAG);
        itemRestaurantsComment.setType(COMMEND_TAG);
        itemRestaurantsReview.setType(REVIEW_TAG);
        // Filled only by addArrayListItemRestaurant, once all four requests have answered.
        mTotalItemRestaurant = new ArrayList();


    }

    /**
     * Builds the adapter list in rating, access, comment, user order. Only holders with results are
     * added. An empty holder gets one blank ItemRestaurant and is left out, so any later section
     * moves up a position; each section keeps its own type for the title and the clicks.
     */
    public void addArrayListItemRestaurant(){
        // Example: rating has 3 shops, access came back empty, comments has 2 and users has 4. The
        // list becomes [rating, comment, review], so comment moves to position 1. Access only gets
        // the blank entry and is not shown.
        if (itemRestaurantsRaiting.getItemRestaurant().size() == 0) {
            ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<>();
            ItemRestaurant mItemRestaurant = new ItemRestaurant();
            ArrayDummy.add(mItemRestaurant);
            itemRestaurantsRaiting.setItemRestaurant(ArrayDummy);
        }else mTotalItemRestaurant.add(itemRestaurantsRaiting);
        if (itemRestaurantsAccess.getItemRestaurant().size() == 0){
            ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<>();
            ItemRestaurant mItemRestaurant = new ItemRestaurant();
            ArrayDummy.add(mItemRestaurant);
            itemRestaurantsAccess.setItemRestaurant(ArrayDummy);
        }else mTotalItemRestaurant.add(itemRestaurantsAccess);
        if (itemRestaurantsComment.getItemRestaurant().size() == 0){
            ArrayList<ItemRestaurant> ArrayDummy = new ArrayList<>();
            ItemRestaurant mItemRestaurant = new ItemRestaurant();
            ArrayDummy.add(mItemRestaurant);
            itemRestaurantsComment.setItemRestaurant(ArrayDummy);
        }else mTotalItemRestaurant.add(itemRestaurantsComment);
        // The review section is checked for null as well as size, because its list is only set by
        // a successful user request. Unlike the other three it gets no blank entry when empty.
        if (itemRestaurantsReview.getItemRanking() != null && itemRestaurantsReview.getItemRanking().size() != 0)
            mTotalItemRestaurant.add(itemRestaurantsReview);

        mAdapterRankingV3 = new AdapterRankingV3(this.getApplicationContext(), mTotalItemRestaurant);
        lv_ranking.setAdapter(mAdapterRankingV3);
        // Adapter taps are sent to onImageClickListener, which routes them by section type.
        mAdapterRankingV3.setOnImageClickListener(onImageClickListener);
    }

    /**
     * Each request sets its flag on both success and error, so this is called four times and
     * builds the adapter only on the last call. If a callback never arrives, the loading dialog
     * stays up.
     */
    public void thisdisMissLoading(){
        // The non-short-circuit & gives the same result as && here. The flags can be set in any
        // order, and only the call that sets the last of the four passes this check.
        if (mLoadDialogRating & mLoadDialogAccess & mLoadDialogCommend & mLoadDialogReview) {
            addArrayListItemRestaurant();
            disMissLoading();
        }
    }

    /**
     * Starts the four ranking requests together. Each callback sets its own flag and then
     * releases its task. An empty response leaves the holder unchanged, so it gets the blank entry
     * later.
     */
    private void getListRaitingOfShops() {
        // One loading dialog covers all four requests and is closed only by disMissLoading in
        // thisdisMissLoading.
        showLoading();
        // Rating ranking. The three shop requests differ only in the second argument: 2 here, 1
        // for access and 3 for comments.
        final TaskGetListRankingOfShopV2 taskGetListRankingOfShop = new TaskGetListRankingOfShopV2(getApplicationContext(),2,3);
        taskGetListRankingOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {

                // An empty result keeps the holder's current list, so addArrayListItemRestaurant
                // treats the section as having no results.
                if(items.size()!=0){
                    itemRestaurantsRaiting.setItemRestaurant(items);
                }
                mLoadDialogRating = true;
                thisdisMissLoading();
                // The task is released only after thisdisMissLoading has run, so on the last
                // response the adapter is built first.
                taskGetListRankingOfShop.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mLoadDialogRating = true;
                thisdisMissLoading();
                // The flag is set on failure too, so one failed request does not hold up the
                // others. The section simply comes out empty, and each failure shows its own
                // toast.
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListRankingOfShop.destroy();
            }
        });


        final TaskGetListRankingOfShopV2 taskGetListAccessOfShop = new TaskGetListRankingOfShopV2(getApplicationContext(),1,3);
        taskGetListAccessOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {

                if(items.size()!=0){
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
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListAccessOfShop.destroy();
            }
        });


        final TaskGetListRankingOfShopV2 taskGetListCommentOfShop = new TaskGetListRankingOfShopV2(getApplicationContext(),3,3);
        taskGetListCommentOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> items) {

                if(items.size()!=0){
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
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListCommentOfShop.destroy();
            }
        });


        // User ranking, which uses the user task and gives ItemRanking items instead of shops.
        final TaskGetListRankingOfUserV2 taskGetListCommentOfUser = new TaskGetListRankingOfUserV2(getApplicationContext(),1,3);
        taskGetListCommentOfUser.request(new Response.Listener<ArrayList<ItemRanking>>() {
            @Override
            public void onResponse(ArrayList<ItemRanking> items) {
                // Stored as received with no size check. Whether the section is shown is decided
                // later in addArrayListItemRestaurant.
                itemRestaurantsReview.setItemRanking(items);
                mLoadDialogReview = true;
                thisdisMissLoading();
                taskGetListCommentOfUser.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                mLoadDialogReview = true;
                thisdisMissLoading();
                showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
                taskGetListCommentOfUser.destroy();
            }
        });
    }

    public void setViewItem() {
        lv_ranking = (PullToRefreshListView) findViewById(R.id.lv_raking);
        // Pull-to-refresh is turned off, so the rankings are fetched only once, from initViews.
        lv_ranking.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void updateLanguage(String selection) {
        if (!selection.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
            Config.CURRENT_LOCAL = selection;
            mEditor.putString("CURRENT LOCAL", selection);
            Config.CURRENCY_SYMBOL = "\u0e3f";
            mEditor.commit();
        }
    }

    private void updateHighLightFlag() {
        mPrefs.getString("CURRENT LOCAL", "en");
    }

    private void updateLanguage() {
        txtRaitngTitle.setText("評価が高いお店ランキング");
        txtAccessTitle.setText("アクセ数が多く店ランキング");
        txtCmmendTitle.setText("コメントが多いお店ランキング");
        txtRaitngBar.setText("もっと見る");
        txtAccessBar.setText("もっと見る");
        txtCmmendBar.setText("もっと見る");
    }

    private AdapterRankingV3.OnImageClickListener  onImageClickListener = new AdapterRankingV3.OnImageClickListener(){
          @Override
          public void onImageClickListener(ItemRestaurantV3 data, int position,int ItemType) {
              new DLog().Log("onImageClickListener position " + position);
              // The holder's own type is passed, not its list position, so taps still route
              // correctly after empty sections have shifted the others up. ItemType is the row
              // within the section.
              onTagCheck(data.getType(), data,ItemType);
          }
      };

    /**
     * TagPosition is the section's type. IITEM_NUMBER is the row in that section: 0 to 2, or 3
     * for the see-more bar. The REVIEW_TAG section opens a user page instead of a shop page.
     */
    private void onTagCheck(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER){
        //IITEM_NUMBER 3: see more
        if(TagPosition==RATING_TAG){

            onItemNumberCheck(TagPosition, data, IITEM_NUMBER);

         }else if (TagPosition==ACCESS_TAG){

            onItemNumberCheck(TagPosition, data, IITEM_NUMBER);

        }else if(TagPosition==COMMEND_TAG){

            onItemNumberCheck(TagPosition, data, IITEM_NUMBER);

        }else if(TagPosition==REVIEW_TAG){

            onStartReviewStartActivity(data, IITEM_NUMBER);

        }
    }

    private void onItemNumberCheck(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER){

        // The four branches make the same call. Row numbers outside 0 to 3 fall through and open
        // nothing.
        if(IITEM_NUMBER==0){

            onStartActivity(TagPosition,data,IITEM_NUMBER);

        }else if(1==IITEM_NUMBER){

            onStartActivity(TagPosition, data, IITEM_NUMBER);

        }else if(2==IITEM_NUMBER){

            onStartActivity(TagPosition, data, IITEM_NUMBER);

        }else if(3==IITEM_NUMBER){

            onStartActivity(TagPosition, data, IITEM_NUMBER);

        }

    }

    //more see rating
    private void onStartActivity(int TagPosition,ItemRestaurantV3 data,int IITEM_NUMBER){

        // Row 3 is the see-more bar. Each shop section opens its own full ranking screen, and the
        // comment section opens the review ranking screen.
        if(3==IITEM_NUMBER){

            if(TagPosition==RATING_TAG){

                Intent intent = new Intent(getApplicationContext(), ActivityRankingShopRatingV2.class);
                startActivity(intent);

            }else if(TagPosition==ACCESS_TAG){

                Intent intent = new Intent(getApplicationContext(), ActivityRankingShopAccessV2.class);
                startActivity(intent);

            }else if(TagPosition==COMMEND_TAG){

                Intent intent = new Intent(getApplicationContext(), ActivityRankingShopReviewV2.class);
                startActivity(intent);

            }

        }else{

            ItemRestaurantV3 temp=data;
            Bundle bundle = new Bundle();
            // The row number is used as an index into the section's shop list. For example, row 1
            // in the access section opens the second access shop, passed under "ITEM RESTAURANT".
            bundle.putSerializable("ITEM RESTAURANT", (Serializable) temp.getItemRestaurant().get(IITEM_NUMBER));
            Intent intent = new Intent(getApplicationContext(), ActivityShopDetailV2.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    //more see comment
    private void onStartReviewStartActivity(ItemRestaurantV3 data,int IITEM_NUMBER){

        if(3==IITEM_NUMBER) {

            Intent intent = new Intent(getApplicationContext(), ActivityRankingUserCommentV2.class);
            startActivity(intent);

        }else{

            // For the user section the row number indexes the ItemRanking list, and only the
            // ranking's user object is forwarded.
            ItemUser itemUser = ((ItemRanking) data.getItemRanking().get(IITEM_NUMBER)).getItemUser();
            String userIDServer = itemUser.getUserID();
            Bundle bundle = new Bundle();

            // The IDs are compared ignoring case. When the tapped user matches the stored profile
            // ID, the user page is opened with is_user true.
            if (userIDLocal.equalsIgnoreCase(userIDServer)) {

                bundle.putBoolean("is_user", true);

            } else {

                bundle.putBoolean("is_user", false);
            }

            bundle.putSerializable("item_user", itemUser);
            // Sets the label the user page receives under "content".
            bundle.putString("content", getString(R.string.btn_user_comment));
            Intent intent = new Intent(getApplicationContext(), ActivityInfoUserV2.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    //config
    @Override
    protected void onConfigChanged() {}
}
