/*
 * Shows one shop's detail screen. On start it takes the restaurant passed in the launching intent
 * and sends two network requests at once, one for the shop details and one for the shop's comment
 * list. The shared loading indicator is hidden only after both have finished, whether each
 * succeeded or failed. The details response fills the header, the contact rows, the media counts,
 * the expandable footer and the bookmark and rating state, while the comments response inflates
 * one timeline row per comment. Taps go through one onClick that dispatches on view identity, and
 * most actions do nothing until itemShopDetails has arrived. Broadcasts and returning sub-screens
 * trigger comment reloads, and a changed bookmark is handed back to the caller through setResult
 * when the screen closes.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.broadcast.BroadCastReceiverDeleteCommentV2;
import com.belbetec.app.dialog.DialogConfirm;
import com.belbetec.app.dialog.DialogContentDescriptionV2;
import com.belbetec.app.dialog.DialogRateDetailV2;
import com.belbetec.app.dialog.DialogRatingV2;
import com.belbetec.app.dialog.DialogShare;
import com.belbetec.app.item.ItemHeaderShopComponent;
import com.belbetec.app.item.ItemRateComponent;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemShopComponent;
import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskBookmarkRestaurant_v2V2;
import com.belbetec.app.network.network_v2.TaskGetListCommentRestaurantV2;
import com.belbetec.app.network.network_v2.TaskGetShopDetailsV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.ActivityShopAddress;
import com.belbetec.app.ui.ActivityShopAlbum;
import com.belbetec.app.ui.ActivityShopMenu;
import com.belbetec.app.ui.ActivityVideos;
import com.belbetec.app.ui.ActivityWebViewForOther;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityShopCommentTimelineV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;
import com.belbetec.app.ui.ui_v4.review.ActivityReview;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.ExpandCollapseAnimation;
import com.belbetec.app.views.MyScrollView_V2;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import th.co.systena.bang_guru.R;

/**
 * Activity for a single shop; it also acts as the listener for its own scroll view, its click
 * targets, the confirm dialog's result and the rating dialog's success callback, so those
 * components report back into this class.
 */
public class ActivityShopDetailV2 extends ActivityBaseV2 implements MyScrollView_V2.OnScrollViewListener, View.OnClickListener, DialogConfirm.OnCompleteListener, DialogRatingV2.OnRateShopSuccessListener {

    /**
     * Request code shared by the address, menu, photo and video screens; a RESULT_OK from any of
     * them carries updated rate components under LIST_ITEM_RATE_COMPONENT, which onActivityResult
     * copies into the loaded details.
     */
    public static final int ACTIVITY_HAS_RATE_FUNCTION = 9;
    /**
     * Extra key under which the launching intent supplies the ItemRestaurant, and under which the
     * updated restaurant is returned when the bookmark changed.
     */
    public static final String ITEM_RESTAURANT = "ITEM RESTAURANT";
    /**
     * Extra key read in onActivityResult for the list of rate components returned by screens
     * opened with ACTIVITY_HAS_RATE_FUNCTION.
     */
    public static final String LIST_ITEM_RATE_COMPONENT = "LIST ITEM RATE COMPONENT";
    public static final String ITEM_COUPON = "ITEM COUPON";
    private static final int PHONE_NUMBER = 1;
    private static final int FACEBOOK_ADDRESS = 2;
    private static final int HOMPAGE_ADDRESS = 3;
    private static final int COUNT_SHOP_MENU = 4;
    private static final int COUNT_PHOTO = 5;
    private static final int COUNT_VIDEO = 6;
    private static final int COUNT_COUPON = 7;
    /**
     * Request code for the review screen; onActivityResult handles it together with
     * ACTIVITY_COMMENT_DETAIL and reloads the comments on RESULT_OK.
     */
    private static final int ACTIVITY_COMMENT = 8;
    private static final int PHONE_NUMBER_JA = 9;
    /**
     * Request code for the single comment detail screen opened from a timeline row.
     */
    private static final int ACTIVITY_COMMENT_DETAIL = 1;
    private static final int ADDRESS = 0;
    private ImageView imgRating;
    private RatingBar ratingBar;
    private LinearLayout lin_rating;
    private RelativeLayout rel_top;
    private TextView txt_trating;
    private RelativeLayout txtViewAll;
    private OpenSanTextView txtCountComment;
    private OpenSanTextView txtCountPhoto;
    private OpenSanTextView txtCountVideo;
    private OpenSanTextView txtCountCoupon;
    private OpenSanTextView txtCountShopMenu;
    /**
     * The four count fields hold the raw description strings from the shop components and stay
     * null until details load; the goto methods test for null and then parse them with
     * Integer.parseInt, so a non-numeric value would throw there.
     */
    private String countPhoto;
    private String countVideo;
    private String countCoupon;
    private String countShopMenu;
    private ImageView imgShopDetail;
    /**
     * Receiver for the delete-comment action; it is created and registered in
     * registerDeleteComment and unregistered in onDestroy.
     */
    private BroadCastReceiverDeleteCommentV2 broadCastReceiverDeleteCommentV2;
    private UpdateCommentReceiver updateCommentReceiver;
    private RelativeLayout rel_topbar1;
    private ImageButton btn_navi;

    /**
     * Only raises commentChanged; the reload itself waits for onResume, so a change made on
     * another screen refreshes this list when the user comes back rather than while this screen is
     * hidden.
     */
    private class UpdateCommentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            commentChanged = true;
        }
    }

    /**
     * Shop phone number taken from component index 1 in addComponent; null until details load,
     * which is why the phone row checks itemShopDetails first.
     */
    private String phoneNumber;
    /**
     * Home page text from component index 3; it is shown in its row, but tapping the row opens the
     * like URL from the details instead.
     */
    private String homePageUrl;
    private RelativeLayout containerMoreDetail;
    private RelativeLayout containerShare;
    private RelativeLayout containerComment;
    private RelativeLayout containerRate;
    private RelativeLayout containerAddress;
    private RelativeLayout containerPhoneNumber;
    private RelativeLayout containerPhoneNumberJp;
    private RelativeLayout containerFacebook;
    private RelativeLayout containerHomepage;
    private ImageView imgShare;
    private ImageView imgRate;
    private ImageView imgComment;
    private ImageView imgShopMenu;
    private ImageView imgVideo;
    private ImageView imgPhoto;
    private ImageView imgCoupon;
    private ImageView imgCountComment;
    private ImageView imgCountChope1;
    private ImageView imgCountChope2;
    private ImageLoader imageLoader;
    private ImageButton btnBack;
    private MyScrollView_V2 scrollView;
    private ItemRestaurant itemRestaurant;
    private ItemShopDetails itemShopDetails;
    private ItemHeaderShopComponent itemHeaderShopComponent;
    private OpenSanTextView txtPhoneNumber;
    private OpenSanTextView txtPhoneNumberJp;
    private OpenSanTextView txtAddress;
    private OpenSanTextView txtDescription;
    private OpenSanTextView txtHomPage;
    private OpenSanTextView txtFacebook;
    private OpenSanTextViewBold txt_shop_desc;
    private TextView txtRate;
    private OpenSanTextView txtUserVote;
    private LinearLayout moreDetail;
    private RelativeLayout containerDescription;
    /**
     * True while the more-detail panel is expanded; it picks the animation mode on the next tap
     * and starts false because addMoreDetail collapses the panel at startup.
     */
    private boolean isVisible = false;
    /**
     * Set after a successful bookmark request; when true, both back paths return RESULT_OK with
     * the restaurant's new bookmark state.
     */
    private boolean isBookmarkChanged;
    /**
     * Done flags for the two parallel loads; isLoadDataDone hides the loading indicator only when
     * both are true, and neither flag is ever reset.
     */
    private boolean isLoadListCommentDone;
    private boolean isLoadShopDetailDone;
    /**
     * Starts as an empty string so the isEmpty check and the "(JP)" label still work when
     * component 8 has no description.
     */
    private String phoneNumberJp = "";
    private boolean flag_change = false;
    // variables animation
    private ExpandCollapseAnimation expandCollapseAnimation;
    /**
     * The collapsible container that holds the footer rows built by updateFooter.
     */
    private View viewMoreDetail;
    /**
     * Shop id copied from the passed restaurant; it stays 0 if the intent had no restaurant, and
     * onResume skips reloading in that case.
     */
    private int shopId;
    /**
     * Number of comments actually loaded, not the server total; openListDetailComment opens the
     * full timeline only when it is above zero.
     */
    private int countComment;
    /**
     * Replaced with the list from each comment response; every timeline row is tagged with its
     * index into this list, so it must match the rows currently shown.
     */
    private ArrayList<ItemComment> itemComments = new ArrayList<>();


    /**
     * Logged-out users are sent to login. A bookmarked shop asks for confirmation first, and the
     * confirm result arrives in onComplete as position 1. An unbookmarked shop is toggled at once.
     */
    private final View.OnClickListener onBookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!checkAuthorization()) {
                gotoActivityLogin();
            } else {
                if (itemShopDetails.getItemHeaderShopComponent().isIs_bookmarked()) {
                    DialogConfirm dialogConfirm = new DialogConfirm();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", getString(R.string.confirm_un_bookmark_title));
                    bundle.putString("CONTENT", getString(R.string.confirm_un_bookmark_content));
                    bundle.putBoolean("RETURN TO ACTIVITY", true);
                    // Position 1 tells onComplete that this confirmation is for removing the
                    // bookmark.
                    bundle.putInt("position", 1);
                    dialogConfirm.setArguments(bundle);
                    dialogConfirm.show(getSupportFragmentManager(), "DialogConfirm");
                } else {
                    // The header state is flipped before the request because requestBookmark
                    // copies it into itemRestaurant for sending; the error path flips it back.
                    itemShopDetails.getItemHeaderShopComponent().updateBookmark();
                    requestBookmark();
                }
            }
        }
    };



    /**
     * Posts a like for one comment image. The row's click handler has already changed the local
     * count and icon before calling this, and the error path only destroys the task and hides the
     * loading indicator.
     */
    public void onLikeClick(int id) {
        showLoading();
        final TaskLikesImage mTaskLikesImage = new TaskLikesImage(this, id);
        mTaskLikesImage.request(new Response.Listener<Integer>() {
                                    @Override
                                    public void onResponse(Integer count) {
                                        mTaskLikesImage.destroy();

                                        disMissLoading();
                                        // This action is also registered by this activity's own
                                        // UpdateCommentReceiver, so a successful like marks the
                                        // comments as changed and they reload on the next
                                        // onResume.
                                        sendUpdateCommentBroadcast();
                                    }
                                }
                , new TaskPostBaseV3.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String messageError) {
                        mTaskLikesImage.destroy();
                        disMissLoading();
                    }
                });
    }

    /**
     * Mirror of onLikeClick for removing a like, with the same loading, broadcast and cleanup
     * steps.
     */
    public void onUnLikeClick(int id) {

        showLoading();
        final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(this, id);
        mTaskUnLikesImage.request(new Response.Listener<Integer>() {
                                      @Override
                                      public void onResponse(Integer count) {

                                          mTaskUnLikesImage.destroy();
                                          disMissLoading();
                                          sendUpdateCommentBroadcast();
                                      }
                                  }
                , new TaskPostBaseV3.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String messageError) {
                        mTaskUnLikesImage.destroy();
                        disMissLoading();
                    }
                });
    }

    /**
     * Raised by UpdateCommentReceiver and consumed, then cleared, in onResume.
     */
    private boolean commentChanged = false;
    /**
     * Opens the comment detail screen for a timeline row. The row's tag is its index from
     * addListComment, used to look the comment up in itemComments.
     */
    private final View.OnClickListener onOpenDetailCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            final ItemComment itemComment = itemComments.get(position);
            // The shop's comment list does not carry the shop id; the detail and update screens need it.
            itemComment.setShopId(shopId);

            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM COMMENT", itemComment);
            bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
            bundle.putInt("SHOP ID", itemComment.getShopId());

            Intent intent = new Intent(getApplicationContext(), ActivityDetailCommentV4.class);
            intent.putExtras(bundle);
            // A RESULT_OK from the detail screen makes onActivityResult clear and reload the
            // comment list.
            startActivityForResult(intent, ACTIVITY_COMMENT_DETAIL);
        }
    };


    /**
     * Finds and sizes the views and registers both broadcast receivers. initVariables uses the
     * views found here, such as txt_shop_desc and the containers, so this must run before it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        rel_topbar1 = (RelativeLayout) findViewById(R.id.rel_topbar1);
        // The alternate top bar is hidden on this screen.
        rel_topbar1.setVisibility(View.GONE);
        initHeader();
        showBookMark();

        btn_navi = (ImageButton) findViewById(R.id.iv_btn_navi1);
        btn_navi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add flags to move to Exist Activity
                Intent homeIntent = new Intent(ActivityShopDetailV2.this, ActivityHomeV2.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing home activity: activities
                // above it are finished and the intent goes to its onNewIntent instead of creating
                // a new instance.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The home screen receives this fixed "result" extra along with the intent.
                homeIntent.putExtra("result", "지도");
                startActivity(homeIntent);
            }
        });

        scrollView = (MyScrollView_V2) findViewById(R.id.scroll_shop_detail);
        btnBack = (ImageButton) findViewById(R.id.btn_back);
        txt_shop_desc = (OpenSanTextViewBold) findViewById(R.id.txt_shop_desc);
        // Collapses the more-detail panel at once so it starts hidden, which matches isVisible
        // being false.
        addMoreDetail();
        // set buttonImage
        imgShare = (ImageView) findViewById(R.id.img_detail_share);
        imgRate = (ImageView) findViewById(R.id.img_detail_rate);
        imgComment = (ImageView) findViewById(R.id.img_detail_comment);
        imgShopMenu = (ImageView) findViewById(R.id.img_detail_shop_menu);
        imgPhoto = (ImageView) findViewById(R.id.img_detail_photo);
        imgVideo = (ImageView) findViewById(R.id.img_detail_video);
        imgCoupon = (ImageView) findViewById(R.id.img_detail_coupon);
        imgCountComment = (ImageView) findViewById(R.id.img_detail_count_comment);
        imgCountChope1 = (ImageView) findViewById(R.id.img_detail_count_chope1);
        imgCountChope2 = (ImageView) findViewById(R.id.img_detail_count_chope2);
        imgRating = (ImageView) findViewById(R.id.iv_rating_icon);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        lin_rating = (LinearLayout) findViewById(R.id.lin_rating);
        lin_rating.setOnClickListener(this);
        txt_trating = (TextView) findViewById(R.id.txt_rating);
        rel_top = (RelativeLayout) findViewById(R.id.rel_topmain);
        imgShopDetail = (ImageView) findViewById(R.id.img_shop);
        imageLoader = VolleySingleton.getInstance().getImageLoader();
        // resize shop image
        Utils util_size = new Utils();
        // The shop image and the header container get full width and heights from two separate
        // Utils size helpers, the first for the image and the second for the header.
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) util_size.getAbataHeightSize(getApplicationContext()));

        //resize header image
        ViewGroup.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) util_size.getAbataHeightSize2(getApplicationContext()));

        rel_top.setLayoutParams(params2);
        imgShopDetail.setLayoutParams(params);
        // initial container
        containerComment = (RelativeLayout) findViewById(R.id.container_comment);
        containerRate = (RelativeLayout) findViewById(R.id.container_rate);
        containerShare = (RelativeLayout) findViewById(R.id.container_share);
        containerMoreDetail = (RelativeLayout) findViewById(R.id.container_row_4);
        containerAddress = (RelativeLayout) findViewById(R.id.container_row_1);
        containerPhoneNumber = (RelativeLayout) findViewById(R.id.container_row_2);
        containerPhoneNumberJp = (RelativeLayout) findViewById(R.id.container_row_7);
        containerFacebook = (RelativeLayout) findViewById(R.id.container_row_3);
        containerDescription = (RelativeLayout) findViewById(R.id.container_row_0);
        containerHomepage = (RelativeLayout) findViewById(R.id.container_row_8);
        // initial text view
        txtAddress = (OpenSanTextView) findViewById(R.id.txt_detail_address);
        txtPhoneNumber = (OpenSanTextView) findViewById(R.id.txt_detail_phone_number);
        txtPhoneNumberJp = (OpenSanTextView) findViewById(R.id.txt_detail_phone_number_jp);
        txtFacebook = (OpenSanTextView) findViewById(R.id.txt_detail_facebook);
        txtHomPage = (OpenSanTextView) findViewById(R.id.txt_detail_hompage);
        txtRate = (TextView) findViewById(R.id.txt_rate_click);
        txtDescription = (OpenSanTextView) findViewById(R.id.txt_detail_description);
        txtViewAll = (RelativeLayout) findViewById(R.id.container_row_6);
        txtUserVote = (OpenSanTextView) findViewById(R.id.txt_count_user_vote);
        txtCountPhoto = (OpenSanTextView) findViewById(R.id.txt_detail_count_photo);
        txtCountVideo = (OpenSanTextView) findViewById(R.id.txt_detail_count_video);
        txtCountComment = (OpenSanTextView) findViewById(R.id.txt_detail_count_comment);
        txtCountCoupon = (OpenSanTextView) findViewById(R.id.txt_detail_count_coupon);
        txtCountShopMenu = (OpenSanTextView) findViewById(R.id.txt_detail_count_shop_menu);

        // Listens for the same action that sendUpdateCommentBroadcast sends, so like changes made
        // here or on other screens set commentChanged.
        updateCommentReceiver = new UpdateCommentReceiver();
        IntentFilter filter = new IntentFilter("com.belbetec.app.update_comment");
        registerReceiver(updateCommentReceiver, filter);

        // The delete receiver reloads the list immediately, unlike the update receiver, which
        // waits for onResume.
        registerDeleteComment();
    }


    /**
     * Reads the restaurant, starts both loads and wires every click target. A missing or empty
     * extras bundle throws NullPointerException, which is caught, leaving itemRestaurant null and
     * shopId 0.
     */
    @Override
    protected void initVariables(Bundle savedInstanceState) {
        try {
            itemRestaurant = (ItemRestaurant) getIntent().getExtras().getSerializable(ITEM_RESTAURANT);
            shopId = itemRestaurant.getId();
        } catch (NullPointerException e) {
        }
        // Swaps the action button images for the current language before any data arrives.
        changeButtonImage();
        txt_shop_desc.setText(R.string.v4_otoku_rating);
        // Loads only when no details are held yet. Both requests share one loading indicator,
        // which isLoadDataDone hides once both have finished.
        if (itemShopDetails == null) {
            showLoading();
            loadShopDetails();
            getListResComment(shopId);
        }

        containerComment.setOnClickListener(this);
        containerRate.setOnClickListener(this);
        containerShare.setOnClickListener(this);
        containerMoreDetail.setOnClickListener(this);
        containerAddress.setOnClickListener(this);
        containerPhoneNumber.setOnClickListener(this);
        containerPhoneNumberJp.setOnClickListener(this);
        containerFacebook.setOnClickListener(this);
        containerDescription.setOnClickListener(this);
        containerHomepage.setOnClickListener(this);
        imgShopMenu.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        imgVideo.setOnClickListener(this);
        imgCoupon.setOnClickListener(this);
        imgCountComment.setOnClickListener(this);
        imgCountChope1.setOnClickListener(this);
        imgCountChope2.setOnClickListener(this);
        imgComment.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgRate.setOnClickListener(this);
        txtViewAll.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        // Same return logic as onBackPressed: when the bookmark changed, the restaurant carries
        // the header's current bookmark flag back to the caller with RESULT_OK.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isBookmarkChanged) {
                    Intent intent = new Intent();
                    itemRestaurant.setBookmarked(itemShopDetails.getItemHeaderShopComponent().isIs_bookmarked());
                    intent.putExtra(ITEM_RESTAURANT, itemRestaurant);
                    setResult(RESULT_OK, intent);
                    finish();
                } else finish();
            }
        });
    }


    /**
     * Layout inflated for this screen; every findViewById in initViews refers to it.
     */
    @Override
    protected int layoutId() {
        return R.layout.activity_shop_detail_v3;
    }

    @Override
    protected void onConfigChanged() {

    }


    /**
     * Scroll events are received but not acted on.
     */
    @Override
    public void onScrollView(MyScrollView_V2 myScrollView_v2, int x, int y, int oldx, int oldy) {

    }

    /**
     * Handles the confirm dialog result by the position stored in its bundle: 1 removes the
     * bookmark, 2 calls the Thai number and 3 calls the Japanese number.
     */
    @Override
    public void onComplete(int position) {
        switch (position) {
            case 1:
                // Flips the bookmark before the request, as the unconfirmed add path does, so
                // requestBookmark sends the new state.
                itemShopDetails.getItemHeaderShopComponent().updateBookmark();
                requestBookmark();
                break;
            case 2:
                callToPhoneNumber(phoneNumber);
                break;
            case 3:
                callToPhoneNumber(phoneNumberJp);
                break;
        }
    }

    /**
     * Dispatches every click by comparing the view with the stored fields, so a view must be both
     * assigned to a field and registered with this listener to be handled.
     */
    @Override
    public void onClick(View v) {

        if (v == containerComment || v == imgComment) {
            gotoActivityComment();
        } else if (v == containerMoreDetail) {
            // The panel toggles on each tap: mode 0 is used when it is hidden and mode 1 when it
            // is shown, and isVisible is flipped to match.
            if (!isVisible) {
                expandCollapseAnimation = new ExpandCollapseAnimation(viewMoreDetail, 0, 350);
                viewMoreDetail.startAnimation(expandCollapseAnimation);
                isVisible = true;
            } else {
                expandCollapseAnimation = new ExpandCollapseAnimation(viewMoreDetail, 1, 350);
                viewMoreDetail.startAnimation(expandCollapseAnimation);
                isVisible = false;
            }
        } else if (v == containerAddress) {
            if (itemShopDetails != null)
                gotoAddress();
        } else if (v == containerPhoneNumber) {
            // Calling goes through a confirm dialog; on confirm, onComplete receives position 2
            // and dials phoneNumber. Nothing happens if details have not loaded or the number is
            // empty.
            if (itemShopDetails != null && (!phoneNumber.isEmpty() & v == containerPhoneNumber)) {
                DialogConfirm dialogConfirm = new DialogConfirm();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", getString(R.string.title_call_number));
                bundle.putString("CONTENT", getString(R.string.confirm_un_change_password));
                bundle.putBoolean("RETURN TO ACTIVITY", true);
                bundle.putInt("position", 2);
                dialogConfirm.setArguments(bundle);
                dialogConfirm.show(getSupportFragmentManager(), "DialogConfirm");
            }
        } else if (v == containerPhoneNumberJp) {
            // Same flow for the Japanese number, using position 3 so onComplete dials
            // phoneNumberJp.
            if (itemShopDetails != null && (!phoneNumberJp.isEmpty() & v == containerPhoneNumberJp)) {
                DialogConfirm dialogConfirm = new DialogConfirm();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", getString(R.string.title_call_number));
                bundle.putString("CONTENT", getString(R.string.confirm_un_change_password));
                bundle.putBoolean("RETURN TO ACTIVITY", true);
                bundle.putInt("position", 3);
                dialogConfirm.setArguments(bundle);
                dialogConfirm.show(getSupportFragmentManager(), "DialogConfirm");
            }
        } else if (v == containerFacebook) {
            // A fan page id is tried first, through the Facebook app or a web fallback in
            // gotoFanPage. With no id, a URL that passes checkUrl opens in the in-app web view,
            // and any other value is ignored.
            if (itemShopDetails != null) {
                if (itemShopDetails.getFanPageId() != null) {
                    gotoFanPage(itemShopDetails.getFanPageId(), itemShopDetails.getFanPageUrl());
                } else if (itemShopDetails.getFanPageUrl() != null) {
                    Intent intent = new Intent(getApplicationContext(), ActivityWebViewForOther.class);
                    if (checkUrl(itemShopDetails.getFanPageUrl())) {
                        intent.putExtra("URL", itemShopDetails.getFanPageUrl());
                        intent.putExtra("TITLE", "Facebook Fanpage");
                        startActivity(intent);
                    }
                }


            }

        } else if (v == imgShopMenu) {
            gotoMenu();
        } else if (v == imgPhoto) {
            gotoPhotos();
        } else if (v == imgVideo) {
            gotoVideos();
        } else if (v == imgCoupon) {
            gotoCoupon();
        } else if (v == imgRate || v == containerRate) {
            // Rating needs login and loaded details; both checks are made in openDialogRate.
            openDialogRate();
        } else if (v == imgShare || v == containerShare) {
            openDialogShare();
        } else if (v == txtViewAll || v == imgCountComment) {
            // The full comment timeline opens only when at least one comment was loaded.
            openListDetailComment();
        } else if (v == containerDescription) {
            // itemHeaderShopComponent is only assigned after shop details load. Tapping this row
            // before then does nothing.
            if (itemHeaderShopComponent != null)
                openDialogContent(itemHeaderShopComponent.getDescription());
        } else if (v == lin_rating) {
            // Shows the shop's averaged rate breakdown, not the user's own rate.
            openDialogRateDetail();
        } else if (v == containerHomepage) {
            // Opens the like URL from the details in the web view when it parses as a URL; the
            // homePageUrl text shown in the row is not used here.
            if (itemShopDetails != null && itemShopDetails.getLikeUrl() != null) {
                Intent intent = new Intent(getApplicationContext(), ActivityWebViewForOther.class);
                if (checkUrl(itemShopDetails.getLikeUrl())) {
                    intent.putExtra("URL", itemShopDetails.getLikeUrl());
                    intent.putExtra("TITLE", "Home Page");
                    startActivity(intent);
                }
            }
        } else if (v == imgCountChope1 || v == imgCountChope2) {
            // Both chope icons lead to the same link and are visible only when addComponent found
            // the chope feature active.
            openChope();
        }

    }

    /**
     * Opens the chope link with ACTION_VIEW so whatever app handles that URI takes it; an empty
     * link does nothing.
     */
    private void openChope() {
        String url = itemShopDetails.getItemHeaderShopComponent().getChopeLink();
        if (! url.equals("")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * Shows the per-component breakdown of the shop's rate. itemHeaderShopComponent is assigned in
     * the same success callback that sets itemShopDetails, so the guard covers both.
     */
    private void openDialogRateDetail() {
        new DLog().Log("openDialogRateDetail " + itemShopDetails);
        if (itemShopDetails != null) {
            ArrayList<ItemRateComponent> rateComponents = itemHeaderShopComponent.getRate().getRateComponents();
            DialogRateDetailV2 dialogRateDetailV2 = new DialogRateDetailV2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RATE COMPONENTS", rateComponents);
            dialogRateDetailV2.setArguments(bundle);
            dialogRateDetailV2.show(getSupportFragmentManager(), "DialogRateDetailV2");
        }

    }
    /*
    *
    * Open dialog show content description
    * */

    private void openDialogContent(String description) {
        // An empty description opens no dialog; the comparison ignores case, which only matters
        // for the empty string.
        if (!description.equalsIgnoreCase("")) {
            Bundle bundle = new Bundle();
            bundle.putString("content", description);
            DialogContentDescriptionV2 dialogContentDescriptionV2 = new DialogContentDescriptionV2();
            dialogContentDescriptionV2.setArguments(bundle);
            dialogContentDescriptionV2.show(getSupportFragmentManager(), "DialogContentDescriptionV2");
        }
    }




    /*
    *
    * Call when a startActivityForResult is finish
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Comment results reload the list, while rate results copy the returned rate components
        // into the loaded details and into the restaurant's rate when it has one.
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ItemRateComponent> listRate;
        switch (requestCode) {
            case ACTIVITY_COMMENT_DETAIL:
            case ACTIVITY_COMMENT:
                if (resultCode == RESULT_OK) {
                    // clear data
                    ViewGroup groupListComment = (ViewGroup) findViewById(R.id.container_list_comment);
                    groupListComment.removeAllViews();

                    getListResComment(shopId);
                }
                break;
            case ACTIVITY_HAS_RATE_FUNCTION:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces the user's own rate components, which
                    // openDialogRate later passes to the rating dialog.
                    listRate = (ArrayList<ItemRateComponent>) data.getSerializableExtra(LIST_ITEM_RATE_COMPONENT);
                    // update item shop detail
                    itemShopDetails.getUserRate().setRateComponents(listRate);
                    if (itemRestaurant.getShopItemRate() != null)
                        itemRestaurant.getShopItemRate().setRateComponents(listRate);
                }
                break;
        }
    }

    /*
    *
    * implement OnRateShopSuccessListener of dialogRatingV2
    * */
    @Override
    public void onRateShopSuccessListener(ArrayList<ItemRateComponent> mListItemRateCom) {
        // Stores the user's new rate components. When the details still report the user as not
        // rated, the whole details are reloaded so the header, counts and rate icon refresh;
        // addComponent uses setText, so repeating it does not duplicate text.
        itemShopDetails.getUserRate().setRateComponents(mListItemRateCom);
        if (!itemShopDetails.getUserRate().isRate()) {
            loadShopDetails();
        }
    }

    /**
     * Consumes commentChanged set by the update broadcast; shopId 0 means no restaurant was
     * passed, so there is nothing to reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request, so a broadcast that arrives while the request is
        // running triggers one more reload on the next resume.
        if (commentChanged && shopId != 0) {
            commentChanged = false;
            getListResComment(shopId);
        }
    }

    /**
     * Unregisters both receivers registered in initViews; only the update receiver is
     * null-checked.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(broadCastReceiverDeleteCommentV2);
        if (updateCommentReceiver != null) unregisterReceiver(updateCommentReceiver);
        super.onDestroy();

    }

    /**
     * When the bookmark changed, returns RESULT_OK with the restaurant carrying the header's
     * current bookmark flag; otherwise it behaves as a normal back press.
     */
    @Override
    public void onBackPressed() {
        if (isBookmarkChanged) {
            Intent intent = new Intent();
            itemRestaurant.setBookmarked(itemShopDetails.getItemHeaderShopComponent().isIs_bookmarked());
            intent.putExtra(ITEM_RESTAURANT, itemRestaurant);
            setResult(RESULT_OK, intent);
            finish();
        } else super.onBackPressed();
    }

    /**
     * Marks the rate button as already used by the user with a different icon and text colour;
     * nothing in this class switches it back.
     */
    private void changeImgRate() {
        imgRate.setImageResource(R.drawable.ic_detail_user_is_rated);
        txtRate.setTextColor(Color.parseColor("#FF513D"));
    }


    /*
    * Reload the comment list when a comment is deleted
    * */
    private void registerDeleteComment() {
        // Anonymous subclass whose onReceive clears the rows and reloads the comments at once,
        // even while the screen is in the background.
        broadCastReceiverDeleteCommentV2 = new BroadCastReceiverDeleteCommentV2() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clear data
                ViewGroup groupListComment = (ViewGroup) findViewById(R.id.container_list_comment);
                groupListComment.removeAllViews();

                getListResComment(shopId);
            }
        };
        // Create an filter which only broadcast message
        IntentFilter intentFilter = new IntentFilter("com.belbetec.app.ACTION_DELETE_COMMENT");
        registerReceiver(broadCastReceiverDeleteCommentV2, intentFilter);
    }


    /*
    *
    * addMoreDetail
    * */
    private void addMoreDetail() {
        // Finds the collapsible panel and its inner list, then starts a collapse in mode 1 with a
        // zero argument so the panel starts closed.
        viewMoreDetail = findViewById(R.id.container_row_more_detail);
        moreDetail = (LinearLayout) viewMoreDetail.findViewById(R.id.more_detail);
        expandCollapseAnimation = new ExpandCollapseAnimation(viewMoreDetail, 1, 0);
        viewMoreDetail.startAnimation(expandCollapseAnimation);
    }

    /*
    *
    * loadShopDetails
    * */
    private void loadShopDetails() {
        // Requests the shop details for itemRestaurant. On success it stores them and fills the
        // header text, image, contact rows, rate state, footer, bookmark and vote count in that
        // order; on either outcome it marks its half of the load as done and destroys the task.
        final TaskGetShopDetailsV2 taskGetShopDetails = new TaskGetShopDetailsV2(getApplicationContext(), itemRestaurant);
        taskGetShopDetails.request(new Response.Listener<ItemShopDetails>() {
                                       @Override
                                       public void onResponse(ItemShopDetails itemShopDetails) {
                                           isLoadShopDetailDone = true;
                                           isLoadDataDone();
                                           // The callback parameter shadows the field, so the
                                           // qualified assignment is what makes the details
                                           // available to click handlers and later callbacks.
                                           ActivityShopDetailV2.this.itemShopDetails = itemShopDetails;
                                           // Copies the shop name and like URL into
                                           // itemRestaurant, so later intents and results carrying
                                           // that object include them.
                                           itemRestaurant.setShop_name(itemShopDetails.getItemHeaderShopComponent().getShopName());
                                           itemRestaurant.setShopUrl(itemShopDetails.getLikeUrl());
                                           // get image shop
                                           Utils.ImageDownloadCache(getApplicationContext(), imgShopDetail, itemShopDetails.getAvatar(), Utils.getWithdSize(getApplicationContext()));
                                           updateComponent(itemShopDetails.getItemHeaderShopComponent());
                                           ArrayList<ItemShopComponent> data = itemShopDetails.getItemShopComponents();
                                           addComponent(data);
                                           checkUserRate(itemShopDetails);
                                           updateFooter(itemShopDetails.getShopInfoItems());
                                           // Assigned after addComponent and updateFooter, and
                                           // before checkBookmark and updateUserVote; the
                                           // description row and rate detail dialog read this
                                           // field.
                                           itemHeaderShopComponent = itemShopDetails.getItemHeaderShopComponent();
                                           checkBookmark(itemHeaderShopComponent);
                                           updateUserVote(itemShopDetails);
                                           taskGetShopDetails.destroy();
                                       }
                                   }
                , new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String messageError) {
                        isLoadShopDetailDone = true;
                        isLoadDataDone();
                        // Shows the request error as a toast; the screen stays with its empty
                        // views.
                        ActivityBaseV2.showToastExceptionVolleyError(getApplicationContext(), errorCode, messageError);
                        taskGetShopDetails.destroy();
                    }
                });

    }

    /*
    *
    * update shop component
    * */
    private void updateComponent(ItemHeaderShopComponent itemHeaderShopComponent) {
        // update shop's description
        txtDescription.setText(itemHeaderShopComponent.getDescription());
        // update ShopName
        setTitleActionBar(itemHeaderShopComponent.getShopName());
    }

    /*
    *
    * isLoadDataDone
    * */
    private boolean isLoadDataDone() {

        // Equivalent to both flags being true: for example, details done and comments not gives
        // !true | !false, which is true, so the negation is false and loading stays on. Because
        // the flags are never reset, every later completion after the first full load hides the
        // indicator right away.
        boolean flag = false;
        if (!(!isLoadShopDetailDone | !isLoadListCommentDone)) {
            disMissLoading();
            flag = true;
        }
        return flag;
    }

    /*
    *
    * checkUserRate
    * */
    private void checkUserRate(ItemShopDetails itemShopDetails) {
        // Switches the rate button to its rated look when the details report that the current user
        // has rated the shop.
        if (itemShopDetails.getUserRate().isRate()) {
            changeImgRate();
        }

    }

    /*
    *
    * update user vote
    * */
    private void updateUserVote(ItemShopDetails itemShopDetails) {
        // Shows the vote count followed by a localized label.
        txtUserVote.setText(itemShopDetails.getUserVote() + " " + getString(R.string.user_vote));
    }


    /**
     * Fetches the shop's comments, rebuilds the rows and updates the count badge. countComment is
     * the number returned in this response, while the badge shows the server's total; for example,
     * a total of 25 with 10 returned shows 25 but opens the timeline based on 10.
     */
    private void getListResComment(int shopId) {

        final TaskGetListCommentRestaurantV2 taskGetListCommentRestaurant =
                new TaskGetListCommentRestaurantV2(getApplicationContext(), shopId);
        taskGetListCommentRestaurant.request(new Response.Listener<ItemCommentV2>() {
                                                 @Override
                                                 public void onResponse(ItemCommentV2 itemCommentV2) {
                                                     if (itemComments.size() > 0) itemComments.clear();
                                                     // The response list replaces the field, and row tags
                                                     // index into this new list.
                                                     itemComments = itemCommentV2.getItemComments();
                                                     addListComment(itemComments);
                                                     countComment = itemComments.size();
                                                     if (countComment > 0) {
                                                     }
                                                     txtCountComment.setText(String.valueOf(itemCommentV2.getTotalComment()));
                                                     // Either outcome marks the comment half of the
                                                     // initial load as done, so a failure here still lets
                                                     // the loading indicator close.
                                                     isLoadListCommentDone = true;
                                                     isLoadDataDone();
                                                     taskGetListCommentRestaurant.destroy();
                                                 }
                                             }
                , new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String messageError) {
                        isLoadListCommentDone = true;
                        isLoadDataDone();
                        taskGetListCommentRestaurant.destroy();
                    }
                });
    }

    /**
     * Builds one item_timeline row per comment, with a fixed height, user name, time, text, the
     * first attached image and its like control. Tapping the row opens the detail screen, and
     * tapping the name opens the user's profile.
     */
    private void addListComment(ArrayList<ItemComment> itemCommentV2) {

        ViewGroup group = (ViewGroup) findViewById(R.id.container_list_comment);
        // Clears existing rows, so calling this again for a reload does not stack duplicates.
        group.removeAllViews();
        if (itemCommentV2.size() > 0) {
            int count = itemCommentV2.size();

            for (int i = 0; i < count; ++i) {
                final ItemComment itemComment = itemCommentV2.get(i);
                ViewGroup groupListComment = (ViewGroup) findViewById(R.id.container_list_comment);
                View viewListComment = this.getLayoutInflater().inflate(R.layout.item_timeline, groupListComment, false);

                TextView txtUserName = (TextView) viewListComment.findViewById(R.id.txt_user_name);
                TextView txtTime = (TextView) viewListComment.findViewById(R.id.txt_date);
                TextView txtComment = (TextView) viewListComment.findViewById(R.id.txtComment);
                TextView txtShop = (TextView) viewListComment.findViewById(R.id.txt_title_shop);
                ImageButton btnLike = (ImageButton) viewListComment.findViewById(R.id.btnLike);
                final TextSwitcher tsLikesCounter = (TextSwitcher) viewListComment.findViewById(R.id.tsLikesCounter);
                // The tag is the comment's index in the list passed in, which
                // onOpenDetailCommentListener uses to look it up in itemComments.
                viewListComment.setTag(i);
                // set height of comment
                ViewGroup.LayoutParams layoutParams = viewListComment.getLayoutParams();
                // Every row gets the same height from Utils, regardless of how long the comment
                // is.
                layoutParams.height = (int) Utils.getCommentTopViewImagePreviewHeightSize(ActivityShopDetailV2.this);
                viewListComment.setLayoutParams(layoutParams);
                // set text for text view
                txtShop.setText("");
                txtUserName.setText(itemComment.getItemUser().getDisplayName());
                txtTime.setText(itemComment.getTimeStamp());
                txtComment.setText(itemComment.getComment());
                ImageView imgListComment = (ImageView) viewListComment.findViewById(R.id.reviewImageView);

                // Only the first image of a comment is shown, and it carries the like count and
                // like state; comments without images get the error drawable and no like handler.
                if (itemComment.getCategoryImageV2s().size() != 0) {

                    Picasso.with(getApplicationContext())
                            .load(itemComment.getCategoryImageV2s().get(0).getUrlOrigin())
                            .placeholder(R.drawable.ic_loading_image)
                            .error(R.drawable.error_image)
                            .fit()
                            .centerCrop()
                            .into(imgListComment);

                    int  likes = itemComment.getCategoryImageV2s().get(0).getLikes_count();
                    boolean isLikes = itemComment.getCategoryImageV2s().get(0).isLikes();

                    // The plural resource is chosen by the count, and the count is also the format
                    // argument.
                    tsLikesCounter.setCurrentText(getResources().getQuantityString(R.plurals.likes_count, likes, likes));

                    btnLike.setImageResource(isLikes ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
                    btnLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles optimistically: the local flag and count change first, then
                            // the request is sent, then the counter and heart icon are updated
                            // from the new local values. For example, a liked image with 3 likes
                            // becomes 2 and unliked before the unlike request returns.
                            if (itemComment.getCategoryImageV2s().get(0).isLikes()) {


                                itemComment.getCategoryImageV2s().get(0).likes_count--;
                                itemComment.getCategoryImageV2s().get(0).setLikes(false);
                                onUnLikeClick(itemComment.getCategoryImageV2s().get(0).getImageID());
                            } else {
                                itemComment.getCategoryImageV2s().get(0).likes_count++;
                                itemComment.getCategoryImageV2s().get(0).setLikes(true);
                                onLikeClick(itemComment.getCategoryImageV2s().get(0).getImageID());
                            }
                            updateLikesCounter(tsLikesCounter, itemComment.getCategoryImageV2s().get(0).getLikes_count());
                            ((ImageButton) v).setImageResource(itemComment.getCategoryImageV2s().get(0).isLikes() ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
                        }
                    });
                } else {
                    // spot list does not have image , so set default image
                    imgListComment.setImageResource(R.drawable.error_image);
                }
                // open the commenter's profile
                txtUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemUser itemUser = itemComment.getItemUser();
                        Bundle bundle = new Bundle();
                        // The user id is stored as a string and parsed here, so it must be numeric
                        // or parseInt throws NumberFormatException.
                        bundle.putInt("KEY_USER_ID", Integer.parseInt(itemUser.getUserID()));

                        Intent intent = new Intent(getApplicationContext(), ActivityUserProfile.class);

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });


                groupListComment.addView(viewListComment);
                // The click listener is attached after the row is added; each row uses the shared
                // listener, which reads the index from the tag.
                viewListComment.setOnClickListener(onOpenDetailCommentListener);
            }
        }
    }
    /*
    * Time line
    * */

    private void updateLikesCounter(TextSwitcher tsLikesCounter, int toValue) {
        // Sets the current text to the count for toValue - 1 and then switches to toValue, so the
        // text switcher always animates as an increase by one; for example, toValue 4 shows the
        // text for 3 and then the text for 4.
        final String likesCountTextFrom = tsLikesCounter.getResources().getQuantityString(R.plurals.likes_count, toValue - 1
                , toValue - 1);
        tsLikesCounter.setCurrentText(likesCountTextFrom);
        final String likesCountTextTo = tsLikesCounter.getResources().getQuantityString(R.plurals.likes_count, toValue
                , toValue);
        tsLikesCounter.setText(likesCountTextTo);
    }

    /**
     * Sends the update action system-wide; this activity's own UpdateCommentReceiver is among the
     * receivers, so its commentChanged flag is set as well.
     */
    private void sendUpdateCommentBroadcast() {
        Intent broadcastIntent = new Intent("com.belbetec.app.update_comment");
        sendBroadcast(broadcastIntent);
    }

    /*
    *
    * checkBookmark
    * */
    private void checkBookmark(ItemHeaderShopComponent itemHeaderShopComponent) {

        // Besides the bookmark, fills the rating bar and rating icon from the shop's average. The
        // average is passed to Utils.getRating as a string for the bar and as a float for the
        // icon.
        ratingBar.setRating(Utils.getRating(String.valueOf(itemHeaderShopComponent.getRate().getAverage())));
        Utils.setRatingImageView(imgRating, (float) itemHeaderShopComponent.getRate().getAverage(), txt_trating);

            // The bookmark listeners are attached only here, after details load, so taps before
            // then are not handled by onBookmarkClickListener.
            if (itemHeaderShopComponent.isIs_bookmarked()) {
                btnBookmark.setImageResource(R.drawable.header_icon_favorite);
            } else {
                btnBookmark.setImageResource(R.drawable.header_icon_favorite_off);
            }
            containerBookMark.setOnClickListener(onBookmarkClickListener);
            btnBookmark.setOnClickListener(onBookmarkClickListener);
        ArrayList<String> urlImageThumbs = new ArrayList<>();
        int count = itemHeaderShopComponent.getImages().size();
        for (int i = 0; i < count; i++) {
            urlImageThumbs.add(itemHeaderShopComponent.getImages().get(i).getUrl());
        }

    }

    /**
     * Reads the shop components by fixed position: 0 address, 1 Thai phone, 2 Facebook, 3 home
     * page, 4 to 7 the menu, photo, video and coupon counts, and 8 the Japanese phone. The list
     * must hold at least nine entries, or get throws IndexOutOfBoundsException.
     */
    private void addComponent(ArrayList<ItemShopComponent> data) {
        // address the data write
        String address = data.get(0).getDescription();
        // Every row uses setText rather than appending, so a reload from onRateShopSuccessListener
        // replaces the earlier values.
        txtAddress.setText(address);
        // phone number the data write
        phoneNumber = data.get(1).getDescription();
        // The blue span covers indexes 0 to 5, exactly the six characters of the "(THai)" prefix,
        // leaving the number in the default colour.
        SpannableString sText_th = new SpannableString("(THai) " + phoneNumber);
        sText_th.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 6, 0);
        // setText, so a reload (onRateShopSuccessListener) shows the number once.
        txtPhoneNumber.setText(sText_th);
        // A null description keeps the previous value, which starts as an empty string.
        if (data.get(8).getDescription() != null) {
            phoneNumberJp = data.get(8).getDescription();
        }
        SpannableString sText_ja = new SpannableString("(JP) " + phoneNumberJp);
        // The span end of 4 covers exactly the four characters of the "(JP)" prefix.
        sText_ja.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 4, 0);
        txtPhoneNumberJp.setText(sText_ja);
        // facebook the data write
        String facebook = data.get(2).getDescription();
        txtFacebook.setText(facebook);
        // hompagebook the data write
        homePageUrl = data.get(3).getDescription();
        txtHomPage.setText(homePageUrl);
        // Shop menu
        countShopMenu = data.get(4).getDescription();
        txtCountShopMenu.setText(countShopMenu);
        // Photo
        countPhoto = data.get(5).getDescription();
        txtCountPhoto.setText(countPhoto);
        // Video
        countVideo = data.get(6).getDescription();
        txtCountVideo.setText(countVideo);
        // Coupon
        countCoupon = data.get(7).getDescription();
        txtCountCoupon.setText(countCoupon);
        // show chope icon
        if (itemShopDetails.getItemHeaderShopComponent().isChopeActive()) {
            imgCountChope1.setVisibility(View.VISIBLE);
            imgCountChope2.setVisibility(View.VISIBLE);
        } else {
            imgCountChope1.setVisibility(View.GONE);
            imgCountChope2.setVisibility(View.GONE);
        }
    }

    /*
    *
    * update information shop , cancel policy, external link ...
    * */
    private void updateFooter(ArrayList<ItemShopComponent> basicInfo) {
        // Rebuilds the footer from scratch: for each basic info item it inflates a row, fills and
        // formats it by type, then adds the row and a one-pixel grey divider.
        moreDetail.removeAllViews();
        for (ItemShopComponent item : basicInfo) {

            View view = getLayoutInflater().inflate(R.layout.item_footer_shop_details, moreDetail, false);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            final TextView txtDesc = (TextView) view.findViewById(R.id.txt_description);
            final LinearLayout layoutCreCard = (LinearLayout) view.findViewById(R.id.listCreditCard);
            txtTitle.setText(getString(item.getResourceTitleId()));

                txtDesc.setText(item.getDescription());
            layoutCreCard.setVisibility(View.GONE);
            // The service fee row gets a percent sign unless its description is empty, "0" or the
            // text "null"; for example, "10" becomes "10%" while "0" stays "0".
            if (getString(item.getResourceTitleId()).equals(getString(R.string.service_fee))) {
                boolean notZero = !"0".equals(item.getDescription());
                boolean notNullZero = (!"null".equals(item.getDescription())) & notZero;
                if (((!"".equals(item.getDescription())) & notNullZero)) {
                    txtDesc.setText(item.getDescription() + "%");
                }
            }
            // For a credit type row, the description is a comma-separated list of image URLs; the
            // text is hidden and each URL is downloaded in its own AsyncTask.
            if (item.getTypeComponent() == ItemShopComponent.TYPE_COMPONENT.TYPE_CREDIT) {
                txtDesc.setVisibility(View.GONE);
                layoutCreCard.setVisibility(View.VISIBLE);
                layoutCreCard.setBackgroundColor(Color.WHITE);
                List<String> listUrl = new ArrayList<String>(Arrays.asList((item.getDescription()).split(",")));
                for (int i = 0; i < listUrl.size(); i++) {
                    AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(String... params) {
                            Bitmap bm = null;
                            try {
                                URL aURL = new URL(params[0]);
                                URLConnection conn = aURL.openConnection();
                                InputStream is = conn.getInputStream();
                                bm = BitmapFactory.decodeStream(is);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return bm;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            // Each decoded card is added as a 70 by 70 pixel image with a 10 pixel
                            // left margin as its download finishes; a null bitmap adds nothing.
                            if (bitmap != null) {
                                ImageView creditImg = new ImageView(getApplicationContext());
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(70, 70);
                                param.leftMargin = 10;
                                creditImg.setLayoutParams(param);
                                creditImg.setImageBitmap(bitmap);
                                creditImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                layoutCreCard.addView(creditImg);
                            }
                        }
                    };
                    task.execute(listUrl.get(i));
                }
            }

            final LinearLayout layoutBudget = (LinearLayout) view.findViewById(R.id.listBudget);
            ImageView iv_budget1 = (ImageView) view.findViewById(R.id.iv_budget1);
            ImageView iv_budget2 = (ImageView) view.findViewById(R.id.iv_budget2);
            ImageView iv_budget3 = (ImageView) view.findViewById(R.id.iv_budget3);
            TextView txt_budget = (TextView) view.findViewById(R.id.txt_budget);
            layoutBudget.setVisibility(View.GONE);

            // A budget row hides its text and shows one, two or three budget icons and a price
            // label for budget_1, budget_2 and budget_3.
            if (item.getTypeComponent() == ItemShopComponent.TYPE_COMPONENT.TYPE_BUDGET) {
                txtDesc.setVisibility(View.GONE);
                layoutBudget.setVisibility(View.VISIBLE);
                // Any other budget value shows the budget layout with its icons and label as the
                // layout defines them.
                if (item.getDescription().equals("budget_1")){
                    iv_budget1.setVisibility(View.VISIBLE);
                    txt_budget.setText("(~500THB)");
                } else if(item.getDescription().equals("budget_2")) {
                    iv_budget1.setVisibility(View.VISIBLE);
                    iv_budget2.setVisibility(View.VISIBLE);
                    txt_budget.setText("(501~801THB)");
                } else if(item.getDescription().equals("budget_3")) {
                    iv_budget1.setVisibility(View.VISIBLE);
                    iv_budget2.setVisibility(View.VISIBLE);
                    iv_budget3.setVisibility(View.VISIBLE);
                    txt_budget.setText("(~801THB)");
                }
            }

            moreDetail.addView(view);
            // A plain View one pixel high, indented 25 pixels, serves as the divider after each
            // footer row.
            View line = new View(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = 25;
            line.setBackgroundColor(Color.GRAY);
            line.setLayoutParams(layoutParams);
            moreDetail.addView(line);
        }
    }

    /*
    *
    * Open Activity Comment
    * */
    private void gotoActivityComment() {
        // Writing a review requires login, and loaded details; the review screen is opened for a
        // result so that RESULT_OK reloads the comment list.
        if (!checkAuthorization()) {
            Toast.makeText(getApplicationContext(), R.string.must_login_v2, Toast.LENGTH_SHORT).show();
            gotoActivityLoginV2();
        } else {
            if (itemShopDetails != null) {
                Intent intent = new Intent(this, ActivityReview.class);
                intent.putExtra("Restaurant", itemRestaurant);
                startActivityForResult(intent, ACTIVITY_COMMENT);
            }
        }
    }

    /*
    *
    * Open activity Login
    * */
    private void gotoActivityLoginV2() {
        // Opens the login screen in a new task, without waiting for a result.
        Intent intent = new Intent(getApplicationContext(), ActivityLoginV2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /*
    *
    * open activity v2 list comment
    * */
    private void openListDetailComment() {

        // The timeline screen receives only the restaurant and is started without a result, so
        // comment changes made there reach this screen through the broadcasts.
        if (countComment > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item_restaurant", itemRestaurant);
            Intent intent = new Intent(getApplicationContext(), ActivityShopCommentTimelineV4.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*
    *
    * call it when user click imgShare or containerShare
    * */
    private void openDialogShare() {
        // Shares the shop name, description and like URL; nothing happens before details load.
        if (itemShopDetails != null) {
            DialogShare dialogShare = new DialogShare();
            Bundle bundle = new Bundle();
            bundle.putString("SHOP NAME", itemShopDetails.getItemHeaderShopComponent().getShopName());
            bundle.putString("SHOP DESCRIPTION", itemShopDetails.getItemHeaderShopComponent().getDescription());
            bundle.putString("SHOP URL", itemShopDetails.getLikeUrl());
            dialogShare.setArguments(bundle);
            dialogShare.show(getSupportFragmentManager(), "DialogShare");
        }

    }

    /*
    *
    * call it when user click imgRate or container Rate
    * */
    private void openDialogRate() {
        // The rating dialog needs login and loaded details; it receives the user's own rate
        // components and the shop id, and this activity implements its success listener.
        if (!checkAuthorization()) {
            Toast.makeText(getApplicationContext(), R.string.must_login_v2, Toast.LENGTH_SHORT).show();
            gotoActivityLoginV2();
        } else {
            if (itemShopDetails != null) {
                ArrayList<ItemRateComponent> rateComponents = itemShopDetails.getUserRate().getRateComponents();
                DialogRatingV2 dialogRatingV2 = new DialogRatingV2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("RATE COMPONENTS", rateComponents);
                bundle.putInt("SHOP ID", itemShopDetails.getId());

                dialogRatingV2.setArguments(bundle);
                dialogRatingV2.show(getSupportFragmentManager(), "DialogRating");
            }
        }
    }


    /*
    *
    * call it when user click txtAddress
    * */
    private void gotoAddress() {
        // Both coordinates must be non-zero; for example, a latitude of 13.7 with a longitude of
        // 0.0 opens nothing. The address screen can return rate changes through
        // ACTIVITY_HAS_RATE_FUNCTION.
        if (itemShopDetails.getLatitude() != 0.0 & itemShopDetails.getLongtitude() != 0.0) {
            Intent intent = new Intent(getApplicationContext(), ActivityShopAddress.class);
            intent.putExtra("SHOP DETAILS", itemShopDetails);
            intent.putExtra("RESTAURANT ITEM", itemRestaurant);
            startActivityForResult(intent, ACTIVITY_HAS_RATE_FUNCTION);
        }
    }
   /*
   *
   * Call to phone number of shop
   * */

    private void callToPhoneNumber(String phoneNumber) {

        // ACTION_CALL dials straight away, without the dialer's confirmation, which is why the
        // caller shows its own confirm dialog; Android requires the CALL_PHONE permission for it.
        // Surrounding spaces are trimmed from the number.
        String uri = "tel:" + phoneNumber.trim();
        Intent i = new Intent(Intent.ACTION_CALL);
        i.setData(android.net.Uri.parse(uri));
        startActivity(i);
    }

    /*
    *
    * go to Fanpage
    * */
    private void gotoFanPage(String pageId, String url) {
        // Starts with a profile URI for the page id. checkAppOnMobile both looks for the Facebook
        // app and pins the intent to it; without the app, the page URL opens in the in-app web
        // view instead.
        String facebookUrlScheme = "fb://profile/" + pageId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrlScheme));
        // check facebook app on mobile
        if (!checkAppOnMobile(intent, "com.facebook.katana")) {
            Log.e("ActivityShop", "false");
            intent = new Intent(getApplicationContext(), ActivityWebViewForOther.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", "Facebook Fanpage");
            startActivity(intent);
        } else { // check version facebook when app on mobile
            Log.e("ActivityShop", "true");
            try {
                int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                // From this version code on, the profile intent is replaced by a facewebmodal URI
                // wrapping the page URL; this new intent has no package pinned. If the package
                // lookup throws, the pinned profile intent is kept.
                if (versionCode >= 3002850) { //newer versions of fb app
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url));
                }
                Log.e("ActivityShopDetailV2: ", String.valueOf(versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ActivityShopDetailV2: ", "Version < 3002850");
            }
            startActivity(intent);
        }
    }
   /*
   *
   * Go to shop Menu
   * */

    private void gotoMenu() {
        // Opens the menu screen only when the stored count parses to more than zero; the count is
        // passed on as the original string.
        if (countShopMenu != null) {
            int count = Integer.parseInt(countShopMenu);
            if (count > 0) {
                Intent intent = new Intent(getApplicationContext(), ActivityShopMenu.class);
                intent.putExtra("SHOP ITEM", itemShopDetails);
                intent.putExtra("MENU COUNT", countShopMenu);
                startActivityForResult(intent, ACTIVITY_HAS_RATE_FUNCTION);
            }
        }
    }
    /*
    *
    * Goto list shop Coupon Screen
    * */

    private void gotoCoupon() {
        // Same count check for coupons, but started without a result, so no rate changes come back
        // from this screen.
        if (countCoupon != null) {
            int count = Integer.parseInt(countCoupon);
            if (count > 0) {
                Intent intent = new Intent(getApplicationContext(), ActivityShopCouponV2_V2.class);
                intent.putExtra("SHOP ITEM", itemShopDetails);
                intent.putExtra("COUPON COUNT", countCoupon);
                startActivity(intent);
            }
        }
    }
    /*
    *
    * Goto shop Album
    * */

    private void gotoPhotos() {
        // The photo count is passed on as a parsed int, unlike the menu and coupon screens, which
        // receive the string.
        if (countPhoto != null) {
            int count = Integer.parseInt(countPhoto);
            if (count > 0) {
                Intent intent = new Intent(getApplicationContext(), ActivityShopAlbum.class);
                intent.putExtra("SHOP ITEM", itemShopDetails);
                intent.putExtra("ITEM COUNT", count);
                startActivityForResult(intent, ACTIVITY_HAS_RATE_FUNCTION);
            }
        }
    }
    /*
    *
    * Goto shop Video Screen
    * */

    private void gotoVideos() {
        // Opens the video screen only when the video count parses to more than zero; unlike the
        // other media screens, no count is passed.
        if (countVideo != null) {
            int count = Integer.parseInt(countVideo);
            if (count > 0) {
                Intent intent = new Intent(getApplicationContext(), ActivityVideos.class);
                intent.putExtra("SHOP ITEM", itemShopDetails);
                startActivityForResult(intent, ACTIVITY_HAS_RATE_FUNCTION);
            }
        }
    }

    /*
    *
    * Check App on mobile
    * */
    private boolean checkAppOnMobile(Intent intent, String packagename) {
        // Looks for an activity that can handle the intent and whose package name, lowercased,
        // starts with the given prefix. As a side effect it pins the intent to the first such
        // package, which gotoFanPage relies on when it starts that intent.
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, 0);
        boolean appFound = false;
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith(packagename)) {
                intent.setPackage(info.activityInfo.packageName);
                appFound = true;
                break;
            }
        }
        return appFound;
    }

    /*
    *
    * Check Url for facebook page
    * */
    private boolean checkUrl(String url) {
        // Only checks that java.net.URL accepts the string, which needs a scheme it knows; for
        // example, an address without http: throws MalformedURLException and gives false.
        boolean flag = false;
        try {
            new URL(url);
            flag = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /*
    *
    * Pass bookmark
    * */
    private void requestBookmark() {
        // Sends the header's current bookmark flag, which callers have already flipped, by copying
        // it into itemRestaurant. On success it records the change for the return result, toasts
        // and sets the icon from the new state; on error it toasts and flips the header state
        // back.
        showLoading();
        itemRestaurant.setBookmarked(itemShopDetails.getItemHeaderShopComponent().isIs_bookmarked());
        final TaskBookmarkRestaurant_v2V2 taskBookmarkRestaurant = new TaskBookmarkRestaurant_v2V2(getApplicationContext(),
                itemRestaurant);
        taskBookmarkRestaurant.request(new Response.Listener<Boolean>() {
                                           @Override
                                           public void onResponse(Boolean aBoolean) {
                                               disMissLoading();
                                               // This flag makes both back paths return the updated
                                               // restaurant to the caller.
                                               isBookmarkChanged = true;
                                               if (!itemShopDetails.getItemHeaderShopComponent().isIs_bookmarked()) {
                                                   Toast.makeText(getApplicationContext(), getString(R.string.notif_unbookmark_successful), Toast.LENGTH_SHORT).show();
                                                   btnBookmark.setImageResource(R.drawable.header_icon_favorite_off);
                                               } else {
                                                   Toast.makeText(getApplicationContext(), getString(R.string.notif_bookmark_successful), Toast.LENGTH_SHORT).show();
                                                   btnBookmark.setImageResource(R.drawable.header_icon_favorite);
                                               }

                                               flag_change = true;
                                               if (flag_change) {
                                               }
                                               taskBookmarkRestaurant.destroy();
                                           }
                                       }
                , new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int errorCode, String messageError) {
                        flag_change = false;
                        disMissLoading();
                        showToastExceptionVolleyError(getApplicationContext(), errorCode, messageError);
                        // Only the header's bookmark flag is flipped back here; the icon was not
                        // changed before the request, so it still shows the old state.
                        itemShopDetails.getItemHeaderShopComponent().updateBookmark();
                        taskBookmarkRestaurant.destroy();
                    }
                });
    }


    /*
    *
    * Change Button Image
    * */
    private void changeButtonImage() {
        // Chooses localized images for the action buttons for en, ja and th; any other language
        // keeps the images set in the layout.
        String currentLanguage = getCurrentLanguage();
        if (currentLanguage.equalsIgnoreCase("en")) {
            imgShare.setImageResource(R.drawable.bt_share_en);
            imgRate.setImageResource(R.drawable.bt_evaluation_en);
            imgShopMenu.setImageResource(R.drawable.bt_recommended_en);
            imgPhoto.setImageResource(R.drawable.bt_picture_en);
            imgVideo.setImageResource(R.drawable.bt_movie_en);
            imgCoupon.setImageResource(R.drawable.bt_coupon_en);
        } else if (currentLanguage.equalsIgnoreCase("ja")) {
            imgShare.setImageResource(R.drawable.bt_share_ja);
            imgRate.setImageResource(R.drawable.bt_evaluation_ja);
            imgShopMenu.setImageResource(R.drawable.bt_recommended_ja);
            imgPhoto.setImageResource(R.drawable.bt_picture_ja);
            imgVideo.setImageResource(R.drawable.bt_movie_ja);
            imgCoupon.setImageResource(R.drawable.bt_coupon_ja);
        } else if (currentLanguage.equalsIgnoreCase("th")) {
            imgShare.setImageResource(R.drawable.bt_share_th);
            imgRate.setImageResource(R.drawable.bt_evaluation_th);
            imgShopMenu.setImageResource(R.drawable.bt_recommended_th);
            imgPhoto.setImageResource(R.drawable.bt_picture_th);
            imgVideo.setImageResource(R.drawable.bt_movie_th);
            imgCoupon.setImageResource(R.drawable.bt_coupon_th);
        }
    }

}
