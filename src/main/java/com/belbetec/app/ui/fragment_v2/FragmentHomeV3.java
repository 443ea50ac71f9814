/*
 * Drives the home screen: a swipeable pager of recommended shops with dot indicators and optional
 * auto-advance, ranking, coupon and feature lists filled through ItemHomeList, a top-ten review
 * child fragment, a banner child fragment, and a list of recent comments. initViews calls
 * loadMoreData, which starts eight requests. Each callback sets its own flag and calls
 * thisdisMissLoading, which fills every view only once all eight flags are true, then fetches
 * unread counts for the badges. A language switch cycles en, ja and th, updates the app-wide
 * locale and currency symbol, and re-requests only the ranking, top ten and comments, finishing
 * through LengegeChangedisLoading while RELENGEGECHEANGE is set. Broadcast receivers, activity
 * results and onResume re-fetch comments or unread counts after other screens change them.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belbetec.app.adapter.AdapterFeaturesV2;
import com.belbetec.app.adapter.AdapterMenuHomeV2;
import com.belbetec.app.adapter.AdapterViewPagerTest;
import com.belbetec.app.adapter.v4.AdapterCommentV4;
import com.belbetec.app.broadcast.BroadCastReceiverDeleteCommentV2;
import com.belbetec.app.item.ItemBanner;
import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemHomeList;
import com.belbetec.app.item.item_v2.ItemMenuHome;
import com.belbetec.app.item.item_v3.ItemCommentV3;
import com.belbetec.app.item.item_v3.ItemRestaurantV3;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.item.item_v3.ItemUnReadNotifiV3;
import com.belbetec.app.network.TaskGetBanners;
import com.belbetec.app.network.TaskGetExtendInfo;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.network.network_v2.TaskGetRelatedShopV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v3.TaskGetFeaturesListV3;
import com.belbetec.app.network.network_v3.TaskGetListCouponV3;
import com.belbetec.app.network.network_v3.TaskGetRecommendV3;
import com.belbetec.app.network.network_v3.TaskGetRecommendsListV3;
import com.belbetec.app.network.network_v3.TaskPostBaseV3;
import com.belbetec.app.network.network_v3.TaskPostTokenV3;
import com.belbetec.app.network.network_v3.TaskUnReadNotifiV3;
import com.belbetec.app.network.network_v4.TaskGetCommentListV4;
import com.belbetec.app.network.network_v4.TaskGetListTopImagesCommentV4;
import com.belbetec.app.network.network_v4.TaskLikesImage;
import com.belbetec.app.network.network_v4.TaskUnLikesImage;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.fragments_v4.FragmentBanner;
import com.belbetec.app.ui.fragments_v4.FragmentTopUserReview;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityListExtendInfoV2;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2_V2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.ui.ui_v3.ActivityCommentListV3;
import com.belbetec.app.ui.ui_v3.ActivityListSpecialV3;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.ui.ui_v3.ActivityRankingV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.belbetec.app.ui.ui_v3.ActivitySpecialDetailV3;
import com.belbetec.app.ui.ui_v3.ActivtyShopInfoV3;
import com.belbetec.app.ui.ui_v4.ActivityCommentTimeLine;
import com.belbetec.app.ui.ui_v4.ActivityDetailCommentV4;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

import th.co.systena.bang_guru.R;

/**
 * The host activity must implement IChangedLanguageListener and OnItemGridViewClick, which
 * onAttach casts it to. The fragment itself is the listener for clicks from the top-review child
 * fragment and from the comment adapter.
 */
public class FragmentHomeV3 extends FragmentBaseV2 implements
		FragmentTopUserReview.OnTopUserReviewClickListener,
		AdapterCommentV4.OnAdapterCommentV4ClickListener {


	/**
	 * The fifteen indicator dots in order. The pager never lights more than these, so a list with
	 * more shops still shows only fifteen dots.
	 */
	private ArrayList<ImageView> arrayImage;
	private ViewPager viewFlipper;
	private View mViewComment;
	private TextView txt_comment_count, txt_like_count, txt_image_count, txt_sp_count, txt_new_count;
	private RelativeLayout lin_viewpager_main;
	private ListView lv_comment;
	private AdapterCommentV4 mAdapterCommentV4;
	private OpenSanTextViewBold txtPageTitle;
	private OpenSanTextView txtTitleActionBar;
	private OpenSanTextViewBold txt_Comment_Bar;
	private OpenSanTextViewBold txt_Comment_Title;
	private ImageButton btn_next, btn_pre;
	private OpenSanTextView txt_content;
	String languageSelected;
	private View incLayoutActionbarHome;
	private AdapterViewPagerTest adapterViewFlipper;
	private AdapterFeaturesV2 adapterFeaturesV2;
	private IChangedLanguageListener iChangedLanguageListener;
	private GridView gridView;
	private ArrayList<ItemMenuHome> itemMenuHomes;
	private AdapterMenuHomeV2 adapterMenuHomeV2;
	private OnItemGridViewClick onItemGridViewClickListener;
	private ArrayList<ItemCoupon> itemCoupon;
	private RelativeLayout rel_bar;
	/**
	 * Created empty in initViews before any request runs, because the ranking callback writes into
	 * this object rather than replacing it.
	 */
	private ItemRestaurantV3 itemRestaurantsRaiting;
	private ArrayList<ItemRestaurant> mItemRestaurant;
	/**
	 * The same list object for the whole life of the view. The loaders clear and refill it in
	 * place, and it is the object handed to AdapterCommentV4, so positions reported by the adapter
	 * index into it.
	 */
	private ArrayList<ItemComment> mItemComment;
	private PullToRefreshScrollView mScrollView;
	private FragmentTopUserReview mFragmentTopUserReview;
	private FragmentBanner mFragmentBanner;
	/**
	 * Null until the first top-ten response arrives. Each later response replaces it whole, while
	 * updateDataUserReview edits a single slot.
	 */
	ArrayList<ItemComment> mItemUserReviews;
	private ItemHomeList mItemHomeList;
	//---------------------------------------------
	public static final int SEARCH = 0;
	public static final int REVIEW = 1;
	public static final int FEATURES = 2;
	public static final int RANKING = 3;
	public static final int MY_PAGE = 4;
	public static final int SETTINGS = 5;
	public static final int sear = 6;
	public static final int MAP = 7;
	private ArrayList<ItemRestaurant> mData;
	/**
	 * Parsed unread counts behind the badges. It is created on the first successful unread
	 * response, so it stays null until that request succeeds.
	 */
	ItemUnReadNotifiV3 mItemUnReadNotifiV3;

	private Button btn_deals, btn_newstore;

	private BroadCastReceiverDeleteCommentV2 broadCastReceiverDeleteCommentV2;

	private ArrayList<ItemSpecialV3> itemRecommend;
	private UpdateCommentReceiver updateCommentReceiver;
	/**
	 * Request code for screens whose result should re-read the unread counts saved in preferences,
	 * as handled in onActivityResult.
	 */
	public static final int NEW_COUNT_REQUEST = 5565;
	private static final String PROPERTY_REG_ID = "REGISTRATION ID";
	private static final String PROPERTY_APP_VERSION = "APP VERSION";
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private String mRegid;
	private GoogleCloudMessaging mGcm;
	private String TAG = "Fragment HOME";
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;
	private static final int ACTIVITY_SHOP_DETAIL = 1;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private ArrayList<ItemExtendInfo> mDataExtendInfo;
	private TaskGetExtendInfo getExtendInfo;
	ArrayList<ItemBanner> mItemBanner;
	private TaskGetRecommendsListV3 mTaskGetRecommendsListV3;
	private boolean isInitFragment = true;
	/**
	 * Language that the cached extend-info list was fetched in. It is set in initViews and after a
	 * successful reload in ReLoadData, which compares it before reusing mDataExtendInfo.
	 */
	private String Firstlanguage;
	private ArrayList<ItemSpecialV3> itemSpecial;
	/**
	 * One click handler serves several views: the language button, the deals and new-store
	 * buttons, and the navigation buttons. It is registered through setListener and directly on
	 * the two buttons. The deals button asks ReLoadData for section 1 and the new-store button for
	 * section 0, and getPosition turns each section into a list index.
	 */
	private View.OnClickListener onChangeLanguageListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == btnLengage){
				setRotationLengage();
				updateHighLightFlag();
			}
			else if (v == btn_deals) {
				ReLoadData(getString(R.string.v4_otoku_shop_news) , 1);
			}

			else if (v == btn_newstore) {
				ReLoadData(getString(R.string.v4_new_open_review) ,0);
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
	 * Set by UpdateCommentReceiver and consumed in onResume. onPause clears it, so only a
	 * broadcast that arrives after onPause survives until the next onResume.
	 */
	private boolean commentChanged = false;

	/**
	 * Each press moves one step round en, ja, th and back to en; for example, ja becomes th. Any
	 * other current language matches no branch, and nothing changes.
	 */
	private void setRotationLengage() {
		languageSelected =  getCurrentLanguage();
		if(languageSelected.equalsIgnoreCase("en")){
			updateLanguage("ja");
		}
		else if (languageSelected.equalsIgnoreCase("ja")){
			updateLanguage("th");
		}
		else if (languageSelected.equalsIgnoreCase("th")){
			updateLanguage("en");
		}
	}
	//EN--------------$---  US
	//JA--------------\--- lAPAN
	//TH--------------B--- Thailand

	private void updateLanguage(String value) {
		// Does nothing when the value already equals the stored CURRENT LOCAL, so a press that
		// lands on the same language never reloads data. The symbol starts as ฿, so a value
		// outside the three codes still gets one; en gives $ and ja gives ¥.
		if (!value.equalsIgnoreCase(mPrefs.getString("CURRENT LOCAL", ""))) {
			BelbeTecApplication.CONFIG.CURRENT_LOCAL = value;
			mEditor.putString("CURRENT LOCAL", value);
			BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";
			if(value.equalsIgnoreCase("en")){
				BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "$";
			}
			else if(value.equalsIgnoreCase("ja")){
				BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "¥";
			}
			else if(value.equalsIgnoreCase("th")){
				BelbeTecApplication.CONFIG.CURRENCY_SYMBOL = "฿";
			}
			mEditor.commit();
			ChageLocale(value);

		}
	}


	/**
	 * Applies the locale to this fragment's Resources, tells the host activity, then refreshes
	 * text in place: the pager title for the current page, the comment headers, the localized home
	 * lists and the banner. eee starts the network reloads. The pager title is only touched once
	 * adapterViewFlipper exists, because that adapter is only built after mitemSpecialV3 has
	 * loaded.
	 */
	public void ChageLocale(String lang) {
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);
		iChangedLanguageListener.onChangedLanguage();
		languageSelected = getCurrentLanguage();
		if (adapterViewFlipper != null) {
			txtPageTitle.setText(mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getShopName(languageSelected));
			adapterViewFlipper.notifyDataSetChanged();
		}

		txt_Comment_Bar.setText(R.string.v4_see_more_comment);
		txt_Comment_Title.setText(R.string.my_page_comment);
		eee();
		mItemHomeList.LanguageChange();
		mFragmentBanner.changeLocal();
	}

	/**
	 * Runs the same refresh as ChageLocale, but leaves the Resources locale and the activity
	 * listener alone and also swaps the language-specific button images. It is reached through the
	 * public updateLanguage().
	 */
	public void ccc() {
		languageSelected = getCurrentLanguage();
		eee();
		mItemHomeList.LanguageChange();
		if(adapterViewFlipper != null){
			txtPageTitle.setText(mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getShopName(languageSelected));
			adapterViewFlipper.notifyDataSetChanged();
		}
		changeButtonImage();
		txt_Comment_Bar.setText(R.string.v4_see_more_comment);
		txt_Comment_Title.setText(R.string.my_page_comment);
		mFragmentBanner.changeLocal();
	}

	/**
	 * Picks the drawable set for en, ja or th. Any other language leaves the label and button
	 * images as they were.
	 */
	private void changeButtonImage() {
		String currentLanguage = getCurrentLanguage();
		if(currentLanguage.equalsIgnoreCase("en")){
			iv_lable.setImageResource(R.drawable.osusume_en);
			btn_deals.setBackgroundResource(R.drawable.bt_main_info_en);
			btn_newstore.setBackgroundResource(R.drawable.bt_main_newshop_en);
		}
		else if(currentLanguage.equalsIgnoreCase("ja")){
			iv_lable.setImageResource(R.drawable.osusume_ja);
			btn_deals.setBackgroundResource(R.drawable.bt_main_info_ja);
			btn_newstore.setBackgroundResource(R.drawable.bt_main_newshop_ja);

		}
		else if(currentLanguage.equalsIgnoreCase("th")){
			iv_lable.setImageResource(R.drawable.osusume_th);
			btn_deals.setBackgroundResource(R.drawable.bt_main_info_th);
			btn_newstore.setBackgroundResource(R.drawable.bt_main_newshop_th);
		}

	}


	public static FragmentHomeV3 newInstance() {
		return new FragmentHomeV3();
	}


	/**
	 * shows the comment list and sizes it to fit all its items
	 */
	private void addCommentListView() {

		int count = 1;
		int totalHeight = 0;
		// Every row gets this one fixed height, so the list height is the row count times this
		// value: 10 comments at 200 px give 2000 px. With count fixed at 1, the loop adds the
		// height once per item.
		int height = (int) Utils.getCommentTopViewImagePreviewHeightSize(getContext());
		// An empty list hides the whole comment section instead of showing an empty list.
		if (mItemComment.size() == 0) {
			mViewComment.setVisibility(View.GONE);
		} else {
			mViewComment.setVisibility(View.VISIBLE);
			// The view and adapter are created on the first call only. Later calls reuse them,
			// notify, re-attach the same adapter and measure the height again.
			if (lv_comment == null) {
				lv_comment = (ListView) mRoot.findViewById(R.id.lv_comment);
				mAdapterCommentV4 = new AdapterCommentV4(getActivity().getApplicationContext(), mItemComment);
				lv_comment.setAdapter(mAdapterCommentV4);
				if (mAdapterCommentV4 != null) {
					int numberOfItems = mAdapterCommentV4.getCount();
					for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
						totalHeight = totalHeight + height * (count);
					}
					ViewGroup.LayoutParams params = lv_comment.getLayoutParams();
					params.height = totalHeight;
					lv_comment.setLayoutParams(params);
					lv_comment.requestLayout();
				}
				mAdapterCommentV4.setOnAdapterCommentV4ClickListener(this);
			} else {
				mAdapterCommentV4.notifyDataSetChanged();
				lv_comment.setAdapter(mAdapterCommentV4);
				if (mAdapterCommentV4 != null) {
					int numberOfItems = mAdapterCommentV4.getCount();
					for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
						totalHeight = totalHeight + height * (count);
					}
					ViewGroup.LayoutParams params = lv_comment.getLayoutParams();
					params.height = totalHeight;
					lv_comment.setLayoutParams(params);
					lv_comment.requestLayout();

				}
				mAdapterCommentV4.setOnAdapterCommentV4ClickListener(this);
			}
		}

	}


	public static final int REQUEST_OPEN_DETAIL_COMMENT_BY_NEW_REVIEW = 10001;
	public static final int REQUEST_OPEN_DETAIL_COMMENT_BY_USER_REVIEW = 10002;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only NEW_COUNT_REQUEST with RESULT_OK is acted on. It re-parses the raw unread JSON that
		// loadUnReadNotifi last stored rather than asking the server again. The two comment-detail
		// request codes are not handled here.
		switch (requestCode) {
			case NEW_COUNT_REQUEST:
				if (resultCode == Activity.RESULT_OK) {
					SharedPreferences pref = getActivity().getSharedPreferences("com.belbetec", 4);
					String new_count = pref.getString("UNREADNOTIFI", "null");

					try {
						new DLog().Log("onActivityResult" + new_count);
						mItemUnReadNotifiV3.setUnReadNotifi(new_count);
						setCount();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	/**
	 * Replaces the comment at position in the shared list and redraws. Position must be a valid
	 * index of mItemComment, the same kind of index onItemV4Click puts under POSITION.
	 */
	public void updateDataCommentListView(ItemComment itemComment, int position) {
		mItemComment.set(position, itemComment);
		mAdapterCommentV4.notifyDataSetChanged();
	}

	/**
	 * Does the same for the top-ten list, which is pushed whole to the child fragment instead of
	 * being notified.
	 */
	public void updateDataUserReview(ItemComment itemComment, int position) {
		mItemUserReviews.set(position, itemComment);
		mFragmentTopUserReview.updateViewFromData(mItemUserReviews);
	}


	/**
	 * add view flipper
	 */
	private    void addViewFlipper() {
		getCurrentLanguage();

		// The first call finds every view and wires the listeners. Later calls keep those views
		// and listeners and only swap in a new adapter built from the current mitemSpecialV3.
		if (adapterViewFlipper == null) {
			viewFlipper = (ViewPager) mRoot.findViewById(R.id.VF_Image);
			btn_next = (ImageButton) mRoot.findViewById(R.id.btn_next);
			btn_pre = (ImageButton) mRoot.findViewById(R.id.btn_pre);
			txtPageTitle = (OpenSanTextViewBold) mRoot.findViewById(R.id.txt_title);
			txt_content = (OpenSanTextView) mRoot.findViewById(R.id.txt_content);
			txt_comment_count = (TextView) mRoot.findViewById(R.id.txt_comment_count);
			txt_like_count = (TextView) mRoot.findViewById(R.id.txt_like_count);
			txt_image_count = (TextView) mRoot.findViewById(R.id.txt_image_count);
			txt_sp_count = (TextView) mRoot.findViewById(R.id.txt_special_count);
			txt_new_count = (TextView) mRoot.findViewById(R.id.txt_new_count);
			lin_viewpager_main = (RelativeLayout) mRoot.findViewById(R.id.lin_viewpager_main);

			Utils util = new Utils();
			// The pager and its container both take their height from Utils.getImageHeightSize.
			// The LayoutParams class of each must match the layout its view sits in, which is why
			// two types are built.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) Utils.getImageHeightSize(getActivity()));
			LinearLayout.LayoutParams layoutParams1= new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) Utils.getImageHeightSize(getActivity()));
			viewFlipper.setLayoutParams(layoutParams);
			lin_viewpager_main.setLayoutParams(layoutParams1);
			iv_Indicator1 = (ImageView) mRoot.findViewById(R.id.iv_Indicator1);
			iv_Indicator2 = (ImageView) mRoot.findViewById(R.id.iv_Indicator2);
			iv_Indicator3 = (ImageView) mRoot.findViewById(R.id.iv_Indicator3);
			iv_Indicator4 = (ImageView) mRoot.findViewById(R.id.iv_Indicator4);
			iv_Indicator5 = (ImageView) mRoot.findViewById(R.id.iv_Indicator5);
			iv_Indicator6 = (ImageView) mRoot.findViewById(R.id.iv_Indicator6);
			iv_Indicator7 = (ImageView) mRoot.findViewById(R.id.iv_Indicator7);
			iv_Indicator8 = (ImageView) mRoot.findViewById(R.id.iv_Indicator8);
			iv_Indicator9 = (ImageView) mRoot.findViewById(R.id.iv_Indicator9);

			iv_Indicator10 = (ImageView) mRoot.findViewById(R.id.iv_Indicator10);
			iv_Indicator11 = (ImageView) mRoot.findViewById(R.id.iv_Indicator11);
			iv_Indicator12 = (ImageView) mRoot.findViewById(R.id.iv_Indicator12);
			iv_Indicator13 = (ImageView) mRoot.findViewById(R.id.iv_Indicator13);
			iv_Indicator14 = (ImageView) mRoot.findViewById(R.id.iv_Indicator14);
			iv_Indicator15 = (ImageView) mRoot.findViewById(R.id.iv_Indicator15);

			arrayImage = new ArrayList<>();
			arrayImage.add(iv_Indicator1);
			arrayImage.add(iv_Indicator2);
			arrayImage.add(iv_Indicator3);
			arrayImage.add(iv_Indicator4);
			arrayImage.add(iv_Indicator5);
			arrayImage.add(iv_Indicator6);
			arrayImage.add(iv_Indicator7);
			arrayImage.add(iv_Indicator8);
			arrayImage.add(iv_Indicator9);

			arrayImage.add(iv_Indicator10);
			arrayImage.add(iv_Indicator11);
			arrayImage.add(iv_Indicator12);
			arrayImage.add(iv_Indicator13);
			arrayImage.add(iv_Indicator14);
			arrayImage.add(iv_Indicator15);
			// With no shops yet (the first recommend request failed) the pager is built on a
			// later load; the views above are already found.
			if (mitemSpecialV3 == null) {
				return;
			}


			// view prev
			btn_pre.setOnClickListener(new View.OnClickListener() {
				// Going back from the first page wraps to the last: with 5 shops, page 0 goes to
				// 4. An empty adapter leaves the pager where it is. On other pages mPosition is
				// decremented first, and onPageSelected then sets it again.
				public void onClick(View v) {
					if (mPosition == 0) {
						if(adapterViewFlipper.getCount() != 0){
							viewFlipper.setCurrentItem(adapterViewFlipper.getCount() - 1, true);
						}

					} else {
						viewFlipper.setCurrentItem(--mPosition, true);
					}
				}
			});

			// next view
			btn_next.setOnClickListener(new View.OnClickListener() {
				// Going forward from the last page wraps to 0: with 5 shops, page 4 goes to 0.
				// Otherwise mPosition is advanced before the scroll starts.
				public void onClick(View v) {
					try {
						if ((adapterViewFlipper.getCount() - 1) == mPosition) {
							viewFlipper.setCurrentItem(0, true);
						} else {
							viewFlipper.setCurrentItem(++mPosition, true);
						}
					} catch (ArrayIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
				}
			});

			adapterViewFlipper = new AdapterViewPagerTest(getActivity().getApplicationContext(), mitemSpecialV3.getFeature_shops());
			viewFlipper.setAdapter(adapterViewFlipper);
			// Keeps up to five pages on each side of the current one attached instead of
			// destroyed.
			viewFlipper.setOffscreenPageLimit(5);
			int size ;
			// Only fifteen dots exist. With 20 shops, the first 15 dots are shown and pages past
			// the fifteenth have no dot.
			if (adapterViewFlipper.getCount() > 15) {
				size = 15;
			} else {
				size = adapterViewFlipper.getCount();
			}
			for (int i = 0 ; i < size; i++) {
				arrayImage.get(i).setVisibility(View.VISIBLE);
			}

			setIndicator(mitemSpecialV3.getFeature_shops().size(), 0);
			// Page changes from swipes, the arrow buttons and the timer all pass through here.
			// This keeps mPosition, the dots and the text under the pager in step.
			viewFlipper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setIndicator(mitemSpecialV3.getFeature_shops().size(), position);
					mPosition = position;
					setPageViewDatas(mitemSpecialV3.getFeature_shops());
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
					// Dragging stops the timer task from advancing. Once the pager settles,
					// advancing is allowed again. The idle state does not change the flag.
					if (ViewPager.SCROLL_STATE_DRAGGING == state) {
						TIMMER_PAGE_CHAKER = false;
					} else if (ViewPager.SCROLL_STATE_SETTLING == state) {
						TIMMER_PAGE_CHAKER = true;
					}
				}
			});

			// Tapping a page opens the shop info screen with the tapped ItemSpecialV3 stored under
			// SHOP_HOT.
			adapterViewFlipper.setImageClickListener(new AdapterViewPagerTest.ImageClickListener() {

				@Override
				public void updatedata(ItemSpecialV3 itemSelected) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("SHOP_HOT", itemSelected);
					Intent intent = new Intent(getActivity().getApplicationContext(), ActivtyShopInfoV3.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			setPageViewDatas(mitemSpecialV3.getFeature_shops());
		} else {
			// On reload, a new adapter is created from the current mitemSpecialV3 and the
			// already-found views are reused; the new adapter starts on its first page.
			mPosition = 0;
			adapterViewFlipper = null;
			adapterViewFlipper = new AdapterViewPagerTest(getActivity().getApplicationContext(), mitemSpecialV3.getFeature_shops());
			adapterViewFlipper.setImageClickListener(new AdapterViewPagerTest.ImageClickListener() {

				@Override
				public void updatedata(ItemSpecialV3 itemSelected) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("SHOP_HOT", itemSelected);
					Intent intent = new Intent(getActivity().getApplicationContext(), ActivtyShopInfoV3.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			viewFlipper.setAdapter(adapterViewFlipper);
			viewFlipper.setOffscreenPageLimit(5);
			adapterViewFlipper.notifyDataSetChanged();

			int size ;
			if (adapterViewFlipper.getCount() > 15) {
				size = 15;
			} else {
				size = adapterViewFlipper.getCount();
			}
			// Every dot is hidden first, so a shorter new list leaves no stale dots: going from 8
			// shops to 3 hides dots 4 to 8.
			for (int i = 0 ; i < 15; i++) {
				arrayImage.get(i).setVisibility(View.GONE);
			}
			for (int i = 0 ; i < size; i++) {
				arrayImage.get(i).setVisibility(View.VISIBLE);
			}
			setIndicator(mitemSpecialV3.getFeature_shops().size(), 0);
			setPageViewDatas(mitemSpecialV3.getFeature_shops());
		}

	}

	final int HANDLER_MESSAGE_CHANGE_IMAGE = 1;
	/**
	 * Timer ticks arrive on the Timer thread. This Handler, created together with the fragment,
	 * performs the page change on the thread of its Looper. It reads mPosition, which the task has
	 * already advanced.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case HANDLER_MESSAGE_CHANGE_IMAGE:

					viewFlipper.setCurrentItem(mPosition, true);
					break;
			}
		}
	};


	/**
	 * isTimer compares the state against the literals 2 and 4, which equal these two constants.
	 */
	public final int TIMER_START = 2;
	public final int TIMER_STOP = 4;
	private Timer timer = null;
	/**
	 * Index of the shown shop. It is shared by the arrow buttons, the page listener, the timer
	 * task and every text refresh, and it is reset to 0 whenever a new adapter is made.
	 */
	private int mPosition = 0;
	/**
	 * Read by the timer task on each tick; it is false while the user drags the pager.
	 */
	private boolean TIMMER_PAGE_CHAKER = true;

	/**
	 * starts (state 2) or stops (state 4) the auto-scrolling of the photo slider
	 */
	public void isTimer(int state) {
		new DLog().Log("timer is move " + "일단 들어옴");

		// State 2 with no timer starts a new one that ticks every 3 s after a 3 s delay. State 4
		// cancels the timer but keeps the reference, so a later state 2 falls to the last branch
		// and builds a fresh Timer. Any other state does nothing.
		boolean kkkk = 2 == state;

		if (kkkk & (timer == null)) {
			new DLog().Log("timer is move " + 1);
			timer = new Timer();
			timer.schedule(setTimmerTask(), 3000, 3000);
		} else if (4 == state) {
			new DLog().Log("timer is move " + 2);
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
		} else if (2 == state) {
			new DLog().Log("timer is move " + 3);
			timer = null;
			timer = new Timer();
			timer.schedule(setTimmerTask(), 3000, 3000);
		}
	}

	/**
	 * Each tick advances mPosition by one and wraps after the last shop: with 5 shops, 4 becomes
	 * 0. Nothing happens while TIMMER_PAGE_CHAKER is false. The list size is read from
	 * mitemSpecialV3 on every tick.
	 */
	public TimerTask setTimmerTask() {

		TimerTask tt = new TimerTask() {
			@Override
			public void run() {

				if (TIMMER_PAGE_CHAKER) {
					if (mPosition == mitemSpecialV3.getFeature_shops().size() - 1) {
						mPosition = 0;
						mHandler.sendEmptyMessage(HANDLER_MESSAGE_CHANGE_IMAGE);
					} else {
						mPosition = mPosition + 1;
						mHandler.sendEmptyMessage(HANDLER_MESSAGE_CHANGE_IMAGE);
					}
				}

			}
		};
		return tt;
	}

	/**
	 * Reload for a language change. RELENGEGECHEANGE sends the ranking response to
	 * LengegeChangedisLoading and lets the top-ten response update its fragment directly. Coupons
	 * are not requested again, so their flag keeps its value from the last full load. Comments
	 * come through reLoadMoreComment, which uses no flag.
	 */
	private void eee() {
		showLoading();
		RELENGEGECHEANGE = true;
		loadMoreRanking();
		loadTopTen();
		reLoadMoreComment();
	}


	/**
	 * Each badge shows the size of its unread list; for example, 3 special offers show "3". A size
	 * of 0 hides the badge. The coupon count goes to the home list as text, with an empty string
	 * for zero.
	 */
	private void setCount() {
		if (mItemUnReadNotifiV3.getSpecial_offers().size() != 0) {
			int sp_count = mItemUnReadNotifiV3.getSpecial_offers().size();
			txt_sp_count.setText("" + sp_count);
			txt_sp_count.setVisibility(View.VISIBLE);
		} else {
			txt_sp_count.setVisibility(View.GONE);
		}
		if (mItemUnReadNotifiV3.getNew_stores().size() != 0) {
			int new_count = mItemUnReadNotifiV3.getNew_stores().size();
			txt_new_count.setText("" + new_count);
			txt_new_count.setVisibility(View.VISIBLE);
		} else {
			txt_new_count.setVisibility(View.GONE);
		}
		if (mItemUnReadNotifiV3.getCoupons().size() != 0) {
			int coupon_count = mItemUnReadNotifiV3.getCoupons().size();
			mItemHomeList.setCouponCount("" + coupon_count);
		} else {
			mItemHomeList.setCouponCount("");
		}

	}

	/**
	 * NEWNOTIFI is cleared in preferences at once, whether or not the request later succeeds. The
	 * user id comes from the PROFILE preferences and is empty when none is saved. On error the
	 * badges keep their previous values.
	 */
	public void loadUnReadNotifi() {

		SharedPreferences pref = getActivity().getSharedPreferences("com.belbetec", 4);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("NEWNOTIFI", false);
		editor.commit();
		String id = getActivity().getSharedPreferences("PROFILE", getActivity().MODE_PRIVATE).getString("USER ID", "");
		final TaskUnReadNotifiV3 mTaskUnReadNotifiV3 = new TaskUnReadNotifiV3(getActivity().getApplicationContext(), id);
		mTaskUnReadNotifiV3.request(new Response.Listener<String>() {
			@Override
			public void onResponse(String items) {
				// Kept for the screens the badges open (coupons, extend info), which mark items read.
				pref.edit().putString("UNREADNOTIFI", items).commit();
				// The object is created on the first response only; later responses parse into the
				// same instance. A JSONException skips setCount, leaving the badges as they were.
				if (mItemUnReadNotifiV3 == null) {
					mItemUnReadNotifiV3 = new ItemUnReadNotifiV3();
					try {
						mItemUnReadNotifiV3.setUnReadNotifi(items);
						setCount();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						mItemUnReadNotifiV3.setUnReadNotifi(items);
						setCount();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				mTaskUnReadNotifiV3.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mTaskUnReadNotifiV3.destroy();

			}
		});


	}

	/**
	 * thisdisMissLoading needs all eight flags true, while LengegeChangedisLoading checks only the
	 * ranking and coupon flags. A loader that is not called in a round keeps the flag value from
	 * its last run.
	 */
	private boolean mLoadDialogRating = false;
	private boolean mLoadDialogSpecial = false;

	private boolean mLoadDialogComment = false;


	private boolean mLoadDialogReview = false;

	private boolean mLoadDialogCoupon = false;
	private boolean mLoadPagerImage = false;
	private boolean mLoadShopInfo= false;
	private boolean mLoadTopTen= false;
	private boolean mLoadBanner= false;

	/**
	 * Recommended shops for the pager. Each recommend response replaces it and an error leaves it
	 * unchanged, so it stays null if the first request fails.
	 */
	ItemSpecialV3 mitemSpecialV3;

	private void loadRecommend() {
		mLoadPagerImage = false;
		final int HOME = 1;
		final TaskGetRecommendV3 mTaskGetFeaturesV3 = new TaskGetRecommendV3(getActivity().getApplicationContext(), HOME, true);
		mTaskGetFeaturesV3.request(new Response.Listener<ItemSpecialV3>() {
			@Override
			public void onResponse(ItemSpecialV3 itemSpecialV3) {
				if (mitemSpecialV3 == null) {
					mitemSpecialV3 = new ItemSpecialV3();
				}
				mitemSpecialV3 = itemSpecialV3;
				mLoadPagerImage = true;
				thisdisMissLoading();
				mTaskGetFeaturesV3.destroy();

			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadPagerImage = true;
				thisdisMissLoading();
				mTaskGetFeaturesV3.destroy();
			}

		});
	}

	/**
	 * Banners reach the banner child fragment only after the full gate opens. On error,
	 * mItemBanner keeps its old list, or stays null on the first load, in which case the gate
	 * skips it.
	 */
	private void loadBanners() {
		mLoadBanner = false;
		final TaskGetBanners mTaskGetBanners = new TaskGetBanners(getActivity().getApplicationContext());
		mTaskGetBanners.request(new Response.Listener<ArrayList<ItemBanner>>() {
			@Override
			public void onResponse(ArrayList<ItemBanner> temp) {
				new DLog().Log("TaskGetBanners size" + temp.size());
				mItemBanner = temp;
				mLoadBanner = true;
				thisdisMissLoading();
				mTaskGetBanners.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadBanner = true;
				thisdisMissLoading();
				mTaskGetBanners.destroy();
			}

		});
	}

	/**
	 * During a language change, the response goes straight to the child fragment and does not call
	 * the gate; otherwise it waits for thisdisMissLoading. Which path runs depends on whether the
	 * ranking response has already cleared RELENGEGECHEANGE.
	 */
	private void loadTopTen() {
		mLoadTopTen = false;
		final TaskGetListTopImagesCommentV4 mTaskGetTopTen = new TaskGetListTopImagesCommentV4(getActivity().getApplicationContext(), 1, 10);
		mTaskGetTopTen.request(new Response.Listener<ArrayList<ItemComment>>() {
			@Override
			public void onResponse(ArrayList<ItemComment> temp) {
				new DLog().Log("TaskGetTopTen size" + temp.size());
				mItemUserReviews = temp;
				mLoadTopTen = true;
				if(RELENGEGECHEANGE){
					mFragmentTopUserReview.updateLanguage();
					mFragmentTopUserReview.updateViewFromData(mItemUserReviews);
				}
				else {
					thisdisMissLoading();
				}
				mTaskGetTopTen.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadTopTen = true;
				thisdisMissLoading();
				mTaskGetTopTen.destroy();
			}

		});
	}

	/**
	 * Refreshes the top ten outside the loading gate, with no flag and no spinner, and errors are
	 * dropped. It runs after a like or unlike and when onResume finds commentChanged set.
	 */
	private void updateTopTen() {
		final TaskGetListTopImagesCommentV4 mTaskGetTopTen = new TaskGetListTopImagesCommentV4(getActivity().getApplicationContext(), 1, 10);
		mTaskGetTopTen.request(new Response.Listener<ArrayList<ItemComment>>() {
			@Override
			public void onResponse(ArrayList<ItemComment> temp) {
				new DLog().Log("TaskGetTopTen size" + temp.size());
				mItemUserReviews = temp;
				mFragmentTopUserReview.updateViewFromData(mItemUserReviews);
				mTaskGetTopTen.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mTaskGetTopTen.destroy();
			}

		});
	}

	/**
	 * Opens the comment detail for the tapped row and passes the row index under POSITION.
	 * updateDataCommentListView takes the same kind of index.
	 */
	@Override
	public void onItemV4Click(int position) {
		ItemComment itemComment = mItemComment.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ITEM COMMENT", itemComment);
		bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
		bundle.putInt("SHOP ID", itemComment.getShopId());
		bundle.putInt("POSITION", position);
		Intent intent = new Intent(getActivity(), ActivityDetailCommentV4.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_OPEN_DETAIL_COMMENT_BY_NEW_REVIEW);
	}

	/**
	 * Opens the same detail screen for a top-ten item, with its own request code, so results from
	 * the two sources carry different codes.
	 */
	@Override
	public void onItemUserReviewClick(ItemComment itemComment, int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ITEM COMMENT", itemComment);
		bundle.putString("title", getString(R.string.comment_detail_from_list_comment));
		bundle.putInt("SHOP ID", itemComment.getShopId());
		bundle.putInt("POSITION", position);
		Intent intent = new Intent(getActivity(), ActivityDetailCommentV4.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_OPEN_DETAIL_COMMENT_BY_USER_REVIEW);
	}

	/**
	 * Only the id is set on a fresh ItemRestaurant, so the detail screen gets no other shop fields
	 * from here.
	 */
	@Override
	public void onShopClick(int id) {
		final ItemRestaurant itemRestaurant = new ItemRestaurant();
		itemRestaurant.setId(id);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ITEM RESTAURANT", itemRestaurant);
		Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}


	/**
	 * This fragment's own UpdateCommentReceiver listens for this action too, so besides any other
	 * listeners its commentChanged flag is set.
	 */
	private void sendUpdateCommentBroadcast() {
		Intent broadcastIntent = new Intent("com.belbetec.app.update_comment");
		getContext().sendBroadcast(broadcastIntent);
	}

	/**
	 * Shows the spinner until the like request ends. On success, the top ten is fetched again from
	 * the server and the update broadcast is sent. Failure only hides the spinner.
	 */
	@Override
	public void onLikeClick(int id) {
		showLoading();
		final TaskLikesImage mTaskLikesImage = new TaskLikesImage(getActivity(), id);
		mTaskLikesImage.request(new Response.Listener<Integer>() {
			@Override
			public void onResponse(Integer count) {
				mTaskLikesImage.destroy();
				disMissLoading();
				updateTopTen();
				sendUpdateCommentBroadcast();
			}
		}, new TaskPostBaseV3.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mTaskLikesImage.destroy();
				disMissLoading();
			}
		});

	}

	/**
	 * Mirrors onLikeClick, but removes the like.
	 */
	@Override
	public void onUnLikeClick(int id) {
		showLoading();
		final TaskUnLikesImage mTaskUnLikesImage = new TaskUnLikesImage(getActivity(), id);
		mTaskUnLikesImage.request(new Response.Listener<Integer>() {
			@Override
			public void onResponse(Integer count) {
				mTaskUnLikesImage.destroy();
				disMissLoading();
				updateTopTen();
				sendUpdateCommentBroadcast();
			}
		}, new TaskPostBaseV3.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mTaskUnLikesImage.destroy();
				disMissLoading();
			}
		});

	}

	@Override
	public void onProfileClick(int id) {
		Intent intent = new Intent(getActivity(), ActivityUserProfile.class);
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_USER_ID", id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onSeeMoreClick() {
		Intent intent = new Intent(getActivity(), ActivityCommentTimeLine.class);
		startActivity(intent);
	}

	/**
	 * The response is routed by RELENGEGECHEANGE: during a language change only ranking and coupon
	 * must be done, otherwise the full gate decides. An error also shows a toast, which no other
	 * request in loadMoreData does.
	 */
	private void loadMoreRanking() {
		mLoadDialogRating = false;
		final TaskGetListRankingOfShopV2 taskGetListRankingOfShop = new TaskGetListRankingOfShopV2(getActivity().getApplicationContext(), 2, 3);
		taskGetListRankingOfShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> items) {
				// An empty ranking response leaves itemRestaurantsRaiting unchanged, but still
				// counts as finished.
				if (items.size() != 0) {
					itemRestaurantsRaiting.setItemRestaurant(items);
					new DLog().Log("itemRestaurantsRaiting size = " + itemRestaurantsRaiting.getItemRestaurant().size());
				}
				mLoadDialogRating = true;
				if(RELENGEGECHEANGE){
					LengegeChangedisLoading();
				}
				else {
					thisdisMissLoading();
				}
				taskGetListRankingOfShop.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadDialogRating = true;
				if(RELENGEGECHEANGE){
					LengegeChangedisLoading();
				}
				else {
					thisdisMissLoading();
				}
				showToastExceptionVolleyError(getActivity().getApplicationContext(), errorCode, errorMessage);
				taskGetListRankingOfShop.destroy();
			}
		});
	}

	/**
	 * Routed the same way as the ranking. The response replaces itemCoupon, which
	 * onClickEventAction indexes for coupon taps. On error the old list stays.
	 */
	private void loadMoreCoupon() {
		mLoadDialogCoupon = false;
		final TaskGetListCouponV3 taskGetListCouponV2 = new TaskGetListCouponV3(getActivity().getApplicationContext(), 4);
		taskGetListCouponV2.request(new Response.Listener<ArrayList<ItemCoupon>>() {
			@Override
			public void onResponse(ArrayList<ItemCoupon> itemCoupons) {
				itemCoupon = itemCoupons;
				new DLog().Log("쿠폰 " + itemCoupon.size());
				mLoadDialogCoupon = true;
				if(RELENGEGECHEANGE){
					LengegeChangedisLoading();
				}
				else {
					thisdisMissLoading();
				}
				taskGetListCouponV2.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadDialogCoupon = true;
				if(RELENGEGECHEANGE){
					LengegeChangedisLoading();
				}
				else {
					thisdisMissLoading();
				}
				taskGetListCouponV2.destroy();
			}
		});
	}

	/**
	 * Replaces itemSpecial, which feeds the home list and the special taps in onClickEventAction.
	 * On error the previous list stays.
	 */
	private void loadMoreFeatures() {
		mLoadDialogSpecial = false;
		final int per_page = 4;
		final TaskGetFeaturesListV3 taskGetFeaturesListV3 = new TaskGetFeaturesListV3(getActivity().getApplicationContext(), 1, per_page);
		taskGetFeaturesListV3.request(new Response.Listener<ArrayList<ItemSpecialV3>>() {
			@Override
			public void onResponse(ArrayList<ItemSpecialV3> temp) {
				itemSpecial = temp;
				mLoadDialogSpecial = true;
				thisdisMissLoading();
				taskGetFeaturesListV3.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadDialogSpecial = true;
				thisdisMissLoading();
				taskGetFeaturesListV3.destroy();
			}

		});
	}

	/**
	 * Refreshes the comments outside the gate: the list is refilled and redrawn at once, and an
	 * error leaves the old comments showing. eee and onResume call it.
	 */
	public void reLoadMoreComment() {
		final TaskGetCommentListV4 mTaskGetCommentListV4 = new TaskGetCommentListV4(getActivity().getApplicationContext(), 1, 10);
		mTaskGetCommentListV4.request(new Response.Listener<ArrayList<ItemComment>>() {
			@Override
			public void onResponse(ArrayList<ItemComment> temp) {
				new DLog().Log("TaskGetFeaturesListV3 size" + temp.size());
				mItemComment.clear();
				mItemComment.addAll(temp);
				addCommentListView();
				mTaskGetCommentListV4.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mTaskGetCommentListV4.destroy();
			}

		});
	}
	/**
	 * Gated variant that refills the list but leaves drawing to thisdisMissLoading, which calls
	 * addCommentListView once every request has ended.
	 */
	private void loadMoreComment() {
		mLoadDialogComment = false;
		final TaskGetCommentListV4 mTaskGetCommentListV4 = new TaskGetCommentListV4(getActivity().getApplicationContext(), 1, 10);
		mTaskGetCommentListV4.request(new Response.Listener<ArrayList<ItemComment>>() {
			@Override
			public void onResponse(ArrayList<ItemComment> temp) {
				new DLog().Log("TaskGetFeaturesListV3 size" + temp.size());
				mItemComment.clear();
				mItemComment.addAll(temp);
				mLoadDialogComment = true;
				thisdisMissLoading();
				mTaskGetCommentListV4.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				mLoadDialogComment = true;
				thisdisMissLoading();
				mTaskGetCommentListV4.destroy();
			}

		});
	}

	/**
	 * Full load for the first display and for pull-to-refresh. The gate does not depend on the
	 * order in which responses arrive. Extend info is requested inline, and a fresh empty list is
	 * set first, so a failed request leaves an empty list rather than the old one.
	 */
	private void loadMoreData() {
		showLoading();
		loadRecommend();
		loadMoreRanking();
		loadTopTen();
		loadBanners();
		loadMoreCoupon();
		loadMoreFeatures();
		loadMoreComment();

		mLoadShopInfo = false;
		mDataExtendInfo = null;
		mDataExtendInfo = new ArrayList<ItemExtendInfo>();
		new DLog().Log("loadExtendInfo  start");
		getExtendInfo = new TaskGetExtendInfo(getActivity().getApplicationContext());
		getExtendInfo.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
			@Override
			public void onResponse(ArrayList<ItemExtendInfo> data) {
				mDataExtendInfo = data;
				mLoadShopInfo = true;
				thisdisMissLoading();
			}
		}, new ExceptionListener() {
			@Override
			protected void onError(int errorCode, String errorMessage) {
				mLoadShopInfo = true;
				thisdisMissLoading();
			}
		});

	}

	/**
	 * Passes the whole extend-info list together with the index to open. It is started for result
	 * with NEW_COUNT_REQUEST, so coming back re-reads the unread counts.
	 */
	private   void openWhatNew(String title, int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", mDataExtendInfo);
		bundle.putString("title", title);
		bundle.putInt("POSITION", position);
		bundle.putBoolean("ONE EXTEND INFO", false);
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityListExtendInfoV2.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, NEW_COUNT_REQUEST);


	}

	/**
	 * Reuses mDataExtendInfo when Firstlanguage == languageSelected holds. Otherwise it fetches
	 * the list again, records the new language in Firstlanguage only on success, and opens the
	 * screen after that. On error only the spinner is hidden and nothing opens.
	 */
	private   void ReLoadData(final String title, final int position) {
		languageSelected = getCurrentLanguage();
		if(Firstlanguage == languageSelected){
			openWhatNew(title, getPosition(position));
		}
		else {
			showLoading();
			mDataExtendInfo = null;
			mDataExtendInfo = new ArrayList<ItemExtendInfo>();
			new DLog().Log("loadExtendInfo  start");
			getExtendInfo = new TaskGetExtendInfo(getActivity().getApplicationContext());
			getExtendInfo.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
				@Override
				public void onResponse(ArrayList<ItemExtendInfo> data) {
					Firstlanguage = languageSelected;
					new DLog().Log("article/categories.json size "+ data.size());
					mDataExtendInfo = data;
					FragmentHomeV3.this.disMissLoading();
					openWhatNew(title, getPosition( position));
				}
			}, new ExceptionListener() {
				@Override
				protected void onError(int errorCode, String errorMessage) {
					disMissLoading();
				}
			});
		}

	}

	/**
	 * Finds the index of the first item whose title equals one of the three fixed strings for the
	 * given case. For example, case 0 with titles [What's New, New Restaurant] gives 1. It returns
	 * -1 when no title matches or when position is neither 0 nor 1. Matching is exact, so any
	 * other title text gives -1.
	 */
	private int getPosition(int position) {
		int newpos = -1;
		int i = 0;
		switch (position){
			case 0:
				for (ItemExtendInfo info : mDataExtendInfo) {
					if ("新店舗のご紹介".equals(info.getTitle()) || "ร้านเปิดใหม่".equals(info.getTitle()) || "New Restaurant".equals(info.getTitle())) {
						newpos = i;
						break;
					}
					i++;
				}
			break;
			case 1:
				for (ItemExtendInfo info : mDataExtendInfo) {
					if ("店舗からのお得情報".equals(info.getTitle()) || "เรื่องใหม่ๆ ก่อนใคร".equals(info.getTitle()) || "What's New".equals(info.getTitle())) {
						newpos = i;
						break;
					}
				    i++;
				}
			break;
		}
		new DLog().Log("점포명으로 찾기 포지션 "+ newpos);
		return newpos;
	}

	/**
	 * Unlike openWhatNew, this passes no list or position, only the title and TYPE_SPECIAL, and it
	 * expects no result.
	 */
	private   void openSpecialList(String title) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("TYPE_SPECIAL", "TYPE_SPECIAL");
		bundle.putBoolean("ONE EXTEND INFO", false);
		Intent intent = new Intent(getActivity().getApplicationContext(), ActivityListExtendInfoV2.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}


	//----- add indicator count photo slider


	public void setIndicator(int size, int po) {
		// Marks dot po with the selected image and every other dot up to size with the plain one.
		// The bound on arrayImage keeps the index in range for sizes over 15. For example, size 4
		// and po 2 leave dots 0, 1 and 3 plain and dot 2 selected.
		for (int i = 0;i < size && i < arrayImage.size(); i++) {

			if (po == i)
				arrayImage.get(i).setImageResource(R.drawable.main_ph_mark1);
			else
				arrayImage.get(i).setImageResource(R.drawable.main_ph_mark2);
		}
	}



	public interface OnDataLoadListener {
		public void onDataLoadListener(int position);
	}

	public interface OnItemGridViewClick {
		public void onItemGridViewClickListener(int position);
	}

	/**
	 * Implemented by the host activity and called from ChageLocale after the locale changes.
	 */
	public interface IChangedLanguageListener {
		public void onChangedLanguage();
	}

	private OnDataLoadListener onDataLoadListener;

	public FragmentHomeV3() {
	}

	private ImageView iv_Indicator1;
	private ImageView iv_Indicator2;
	private ImageView iv_Indicator3;
	private ImageView iv_Indicator4;
	private ImageView iv_Indicator5;
	private ImageView iv_Indicator6;
	private ImageView iv_Indicator7;
	private ImageView iv_Indicator8;
	private ImageView iv_Indicator9;
	private ImageView iv_Indicator10;
	private ImageView iv_Indicator11;
	private ImageView iv_Indicator12;
	private ImageView iv_Indicator13;
	private ImageView iv_Indicator14;
	private ImageView iv_Indicator15;
	private ImageView iv_lable;
	private int page = 0;
	private int perPage = 6;

	/**
	 * True from eee until LengegeChangedisLoading runs. While it is set, ranking and coupon
	 * responses go to LengegeChangedisLoading and the top-ten response skips the full gate.
	 */
	private boolean RELENGEGECHEANGE = false;

	public void thisdisMissLoading() {
		// This is the gate for the first load and for pull-to-refresh. Each loader sets its own
		// flag to true on both success and error, so the UI is filled only once every request has
		// finished.
		if((mLoadPagerImage & mLoadShopInfo & mLoadDialogRating &  mLoadDialogCoupon  & mLoadDialogSpecial) &  mLoadDialogComment & mLoadTopTen & mLoadBanner){
			try {
				// The view pager is built first because setPageViewDatas and the title updates
				// read the views that addViewFlipper looks up. A list whose first request failed
				// is still null and is skipped, so the rest is filled all the same.
				addViewFlipper();
				if (adapterViewFlipper != null) {
					adapterViewFlipper.notifyDataSetChanged();
				}
				addCommentListView();
				mScrollView.onRefreshComplete();
				if (mItemUserReviews != null) {
					mFragmentTopUserReview.updateViewFromData(mItemUserReviews);
				}
				if (mItemBanner != null) {
					mFragmentBanner.updateViewFromData(mItemBanner);
				}
				new DLog().Log("/////////////////////////////////////////");
				if (itemRestaurantsRaiting.getItemRestaurant() != null) {
					mItemHomeList.setShopData(itemRestaurantsRaiting.getItemRestaurant());
				}
				mItemHomeList.setCouponData(itemCoupon);
				mItemHomeList.setSpecial(itemSpecial);
				mItemHomeList.setDataViewList(languageSelected);
				new DLog().Log("/////////////////////////////////////////");
				// Requested after every full load, so pull-to-refresh also refreshes the badges.
				loadUnReadNotifi();
			}catch (NullPointerException e){

			}



			// Scheduled whether or not the fill above completed; 500 ms later the page is scrolled
			// back to the top.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mScrollView.setScrollY(0);
				}
			},500);


			if (timer == null){

			}

			disMissLoading();


		}


	}


	/**
	 * Finishes a language change once the ranking and coupon flags are both true. It clears
	 * RELENGEGECHEANGE so later responses use the full gate, and redraws the ranking and coupon
	 * parts of the home list in the new language. It does not touch the pager, banners or
	 * comments.
	 */
	public void LengegeChangedisLoading() {
		if((mLoadDialogRating & mLoadDialogCoupon)){
			RELENGEGECHEANGE = false;
			try {
				mItemHomeList.setShopData(itemRestaurantsRaiting.getItemRestaurant());
				mItemHomeList.setCouponData(itemCoupon);
				mItemHomeList.setDataViewList(languageSelected);
			}catch (NullPointerException e){

			}



			disMissLoading();
		}
	}


	/**
	 * Asks for shops related to the comment's shop and opens the detail screen for the first one;
	 * an empty reply shows the no-data message. mItemRestaurant is recreated on each call, so
	 * results do not pile up across calls.
	 */
	private void requestRelatedShopData(ItemCommentV3 data){
		mItemRestaurant = new ArrayList<>();
		showLoading();
		final TaskGetRelatedShopV2 taskGetRelatedShop = new TaskGetRelatedShopV2(getActivity(), ""+data.getShop().getId(), 0 , 25);
		taskGetRelatedShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
			@Override
			public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
				disMissLoading();
				if(!itemRestaurants.isEmpty()){
					for(ItemRestaurant item : itemRestaurants){
						mItemRestaurant.add(item);
					}
					if(mItemRestaurant.size() != 0){
						Bundle bundle = new Bundle();
						bundle.putSerializable("ITEM RESTAURANT", mItemRestaurant.get(0));
						Intent intent = new Intent(getActivity(), ActivityShopDetailV2.class);
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
				else {
					showNotificationError(getString(R.string.no_data));
				}
				taskGetRelatedShop.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				disMissLoading();
				showNotificationError(errorMessage);
				taskGetRelatedShop.destroy();
			}
		});

	}

	// CODE_TYPE: 0 special, 1 coupon, 2 ranking; PO_ 4 opens the whole list, otherwise the item at that index
	public void goListActionEvent(int CODE_TYPE , int PO_){
		// Forwards only coupon (1) and ranking (2); special (0) and any other code are dropped.
		if(CODE_TYPE != 0 ){
			if(CODE_TYPE == 1){
				onClickEventAction(CODE_TYPE, PO_);
			}
			else if (CODE_TYPE == 2){
				onClickEventAction(CODE_TYPE, PO_);
			}
		}

	}
	public void onCLickItemCheck(int CODE_TYPE , int PO_){

		// Forwards positions 0 to 4 unchanged and drops anything else, such as 5 or -1.
		if(PO_ == 0){
			onClickEventAction(CODE_TYPE, PO_);
		}
		else if(PO_ == 1){
			onClickEventAction(CODE_TYPE, PO_);
		}
		else if (PO_ == 2){
			onClickEventAction(CODE_TYPE, PO_);
		}
		else if(PO_ == 3){
			onClickEventAction(CODE_TYPE, PO_);
		}
		else if (PO_ == 4){
			onClickEventAction(CODE_TYPE, PO_);
		}
	}

	/**
	 * Item taps are checked against the loaded list: coupon position 2 opens the third coupon when
	 * at least 3 are loaded, and does nothing when only 2 are. The coupon and ranking list
	 * screens, and single coupons, are started for result with NEW_COUNT_REQUEST, so the badges
	 * are re-read on return.
	 */
	public void onClickEventAction(int CODE_TYPE , int PO_){

		if(PO_ == 4){
			if(CODE_TYPE == 0){
				Intent intent = new Intent(mRoot.getContext(), ActivityListSpecialV3.class);
				startActivity(intent);
			}
			else if(CODE_TYPE == 1){
				Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopCouponV2_V2.class);
				startActivityForResult(intent, NEW_COUNT_REQUEST);
			}
			else if (CODE_TYPE == 2){
				Intent intent = new Intent(mRoot.getContext(), ActivityRankingV3.class);
				startActivityForResult(intent, NEW_COUNT_REQUEST);
			}
		}
		else if(CODE_TYPE == 1){
			if(itemCoupon.size() > PO_){
				Bundle bundle = new Bundle();
				bundle.putSerializable("ITEM COUPON", itemCoupon.get(PO_));
				Intent intent = new Intent(mRoot.getContext(), ActivityShopCouponV2_V2.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, NEW_COUNT_REQUEST);
			}

		}
		else if (CODE_TYPE == 2){
			// The ranking is read from itemRestaurantsRaiting, which holds the last non-empty
			// ranking response.
			ItemRestaurantV3 temp = itemRestaurantsRaiting;
			if(temp.getItemRestaurant().size() > PO_){
				Bundle bundle = new Bundle();
				bundle.putSerializable("ITEM RESTAURANT", temp.getItemRestaurant().get(PO_));
				Intent intent = new Intent(getActivity().getApplicationContext(), ActivityShopDetailV2.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}
		else if (CODE_TYPE == 0){
			if(itemSpecial.size() > PO_){
				Bundle bundle = new Bundle();
				bundle.putSerializable("ITEM_SPECIAL", itemSpecial.get(PO_));
				Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySpecialDetailV3.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}


	}

	/**
	 * Fills the counts, name and area under the pager from the shop at mPosition in
	 * mitemSpecialV3, in the current language, then cuts the title and area to one line. mPosition
	 * must be a valid index of that list.
	 */
	public void setPageViewDatas(ArrayList<ItemSpecialV3> data) {
		languageSelected = getCurrentLanguage();
		txt_comment_count.setText("" + mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getComment_count());
		txt_like_count.setText("" + mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getLike_count());
		txt_image_count.setText("" + mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getAlbum_count());
		txtPageTitle.setText(mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getShopName(languageSelected));
		txt_content.setText(mitemSpecialV3.getFeature_shops().get(mPosition).getShop().getInfo().getArea(languageSelected));
		applyNewLineCharacter(txtPageTitle);
		applyNewLineCharacter(txt_content);

	}


	/**
	 * Appends six grid entries; each call adds them again.
	 */
	private void addItemMenuHome() {

		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_search), R.drawable.ic_home_search));
		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_near_by), R.drawable.ic_home_near_by));
		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_features), R.drawable.ic_home_features));
		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_ranking), R.drawable.ic_home_ranking));
		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_my_page), R.drawable.ic_home_my_page));
		itemMenuHomes.add(new ItemMenuHome(getString(R.string.home_setting), R.drawable.ic_home_settings));
	}


	/**
	 * Grid taps are not handled here; the position is passed on to the host activity stored in
	 * onAttach.
	 */
	private AdapterMenuHomeV2.OnItemClickListener onItemClickListener = new AdapterMenuHomeV2.OnItemClickListener() {
		@Override
		public void onItemCLickListener(int position) {

			onItemGridViewClickListener.onItemGridViewClickListener(position);

		}
	};

	/**
	 * Order matters here. The preferences and editor must exist before updateLanguage can read or
	 * write them. The shared lists and itemRestaurantsRaiting are created before loadMoreData
	 * because its callbacks clear or write into them. The update-comment receiver registered here
	 * is removed in onDestroy.
	 */
	@Override
	protected void initViews(View mRoot, Bundle savedInstanceState) {
		new DLog().Log("initViews");
		mPrefs = getActivity().getSharedPreferences("com.belbetec", getActivity().MODE_PRIVATE);
		mEditor = mPrefs.edit();
		languageSelected = getCurrentLanguage();
		Firstlanguage = languageSelected;
		mViewComment = mRoot.findViewById(R.id.item_comment);
		rel_bar = (RelativeLayout) mRoot.findViewById(R.id.rel_bar_comment);
		txt_Comment_Bar = (OpenSanTextViewBold) mRoot.findViewById(R.id.txt_ranking_bar_txt2);
		txt_Comment_Title = (OpenSanTextViewBold) mRoot.findViewById(R.id.txt_comment_title);

		incLayoutActionbarHome = mRoot.findViewById(R.id.layout_action_bar_home_v2);
		initHeader();
		setListener(onChangeLanguageListener);

		mScrollView = (PullToRefreshScrollView) mRoot.findViewById(android.support.design.R.id.scrollView);
		mScrollView.setFocusableInTouchMode(true);
		mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		iv_lable = (ImageView) mRoot.findViewById(R.id.imageView2);
		gridView = (GridView) mRoot.findViewById(R.id.grid_view);
		itemMenuHomes = new ArrayList<>();

		btn_deals = (Button) mRoot.findViewById(R.id.btn_deals);
		btn_newstore = (Button) mRoot.findViewById(R.id.btn_newstore);

		btn_deals.setOnClickListener(onChangeLanguageListener);
		btn_newstore.setOnClickListener(onChangeLanguageListener);


		updateCommentReceiver = new UpdateCommentReceiver();
		IntentFilter filter = new IntentFilter("com.belbetec.app.update_comment");
		getContext().registerReceiver(updateCommentReceiver, filter);

		mItemComment = new ArrayList<>();
		itemCoupon = new ArrayList<>();
		itemSpecial = new ArrayList<>();
		itemRecommend = new ArrayList<>();
		itemRestaurantsRaiting = new ItemRestaurantV3();
		mItemHomeList = new ItemHomeList(mRoot);
		mItemHomeList.setDataLoadClickListener(new ItemHomeList.OnDataCLickListener() {
			@Override
			public void onDataLoadListener(int CODE_TYPE , int PO_)
			{
				new DLog().Log("click onDataLoadListener "+ CODE_TYPE+ PO_ );
				onCLickItemCheck(CODE_TYPE,PO_);
			}
		});

		rel_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ActivityCommentListV3.class);
				startActivity(intent);
			}
		});

		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Do work to refresh the list here.
				loadMoreData();
			}
		});

		mScrollView.setPullLabel(getString(R.string.pull_to_refresh_pull_label));
		mScrollView.setReleaseLabel(getString(R.string.pull_to_refresh_release_label));
		mScrollView.setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));

		mFragmentTopUserReview = new FragmentTopUserReview();
		mFragmentTopUserReview.setTopUserReviewClickListener(this);
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_top_ten, mFragmentTopUserReview, "FragmentTopUserReview").commit();

		mFragmentBanner = new FragmentBanner();
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container_banner, mFragmentBanner, "FragmentBanner").commit();

		loadMoreData();


	}

	/**
	 * Highlights the current language flag, sets the button images, registers for push messages
	 * and starts listening for new-notification broadcasts.
	 */
	@Override
	protected void initVariable(View mRoot, Bundle savedInstanceState) {
		new DLog().Log("initVariable");
		updateHighLightFlag();
		changeButtonImage();
		registerGCM();
		registerDeleteComment();


	}




	/**
	 * The anonymous receiver overrides onReceive to fetch the unread counts again whenever
	 * ACTION_GETNEW_NOTIFI arrives. It is unregistered in onDestroy.
	 */
	private void registerDeleteComment() {

		broadCastReceiverDeleteCommentV2 = new BroadCastReceiverDeleteCommentV2() {

			@Override
			public void onReceive(Context context, Intent intent) {

				loadUnReadNotifi();

			}
		};
		IntentFilter intentFilter = new IntentFilter("com.belbetec.app.ACTION_GETNEW_NOTIFI");
		getActivity().registerReceiver(broadCastReceiverDeleteCommentV2, intentFilter);

	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_home_test;
	}

	/**
	 * Requires the host to be an ActivityHomeV2; any other activity throws ClassCastException.
	 */
	private View.OnClickListener getOnNavigationChangeListerner() {
		return ((ActivityHomeV2) getActivity()).getmOnNavigationChangeListener();
	}


	/**
	 * A stored, still-valid registration id is sent to the server on every call. Only a missing or
	 * outdated id triggers a new registration in the background.
	 */
	private void registerGCM() {
		new DLog().Log("registerGCM");
		if (checkPlayServices()) {
			mGcm = GoogleCloudMessaging.getInstance(getActivity().getApplicationContext());
			mRegid = getRegistrationId(getActivity().getApplicationContext());
			new DLog().Log("registerGCM mRegid found "+ !mRegid.isEmpty());
			if (mRegid.isEmpty()) {
				registerInBackground();
			}
			else {
				final TaskPostTokenV3 mTaskPostTokenV3 = new TaskPostTokenV3(getActivity().getApplicationContext(), mRegid);
				mTaskPostTokenV3.request(new Response.Listener<Boolean>() {
					@Override
					public void onResponse(Boolean itemSpecialV3) {
						mTaskPostTokenV3.destroy();
					}
				}, new TaskPostBaseV3.ErrorListener() {
					@Override
					public void onErrorListener(int errorCode, String errorMessage) {
						mTaskPostTokenV3.destroy();
					}
				});
			}
		}
	}

	/**
	 * Returns false whenever Play services are unavailable. A recoverable error shows the platform
	 * dialog; otherwise the host activity is finished.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				getActivity().finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns an empty string when no id is stored or when it was stored under another app version
	 * code. The Integer.MIN_VALUE default makes a missing version count as different.
	 */
	private String getRegistrationId(Context context) {
		SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}


	/**
	 * GoogleCloudMessaging.register blocks, so it runs in doInBackground. The id is stored with
	 * the current version code before the token is posted. An IOException skips both, so the next
	 * registerGCM finds no id and tries again.
	 */
	private void registerInBackground() {
		new DLog().Log("registerInBackground");
		final Context appContext = getActivity().getApplicationContext();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (mGcm == null) {
						mGcm = GoogleCloudMessaging.getInstance(appContext);
					}
					mRegid = mGcm.register(SENDER_ID);
					Log.e(TAG, "REG ID received");
					msg = "Device registered, registration ID=" + mRegid;
					storeRegistrationId(appContext, mRegid);
					final TaskPostTokenV3 mTaskPostTokenV3 = new TaskPostTokenV3(appContext, mRegid);
					mTaskPostTokenV3.request(new Response.Listener<Boolean>() {
						@Override
						public void onResponse(Boolean itemSpecialV3) {
							mTaskPostTokenV3.destroy();
						}
					}, new TaskPostBaseV3.ErrorListener() {
						@Override
						public void onErrorListener(int errorCode, String errorMessage) {
							mTaskPostTokenV3.destroy();
						}
					});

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
	 * Saves the id together with the version code, so getRegistrationId can discard it after an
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
	 * Reads this package's versionCode; a missing package becomes an unchecked RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}


	private SharedPreferences getGCMPreferences(Context context) {
		return context.getSharedPreferences("GCM PREFS", Context.MODE_PRIVATE);
	}


	/**
	 * Public refresh for the current language: it runs ccc and the flag highlight, then resets
	 * itemMenuHomes to an empty list.
	 */
	public void updateLanguage() {
		ccc();
		updateHighLightFlag();
		itemMenuHomes = new ArrayList<>();


	}

	/**
	 * The host must implement both interfaces; otherwise these casts throw ClassCastException
	 * during attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		iChangedLanguageListener = (IChangedLanguageListener) activity;
		onItemGridViewClickListener = (OnItemGridViewClick) activity;
	}

	@Override
	public void onStart() {
		if (timer != null) {

		}
		super.onStart();
	}

	/**
	 * Fetches comments and the top ten again only when commentChanged was set. The flag is cleared
	 * first, so a repeat resume does not reload again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (commentChanged) {
			commentChanged = false;
			reLoadMoreComment();
			updateTopTen();
		}
	}

	@Override
	public void onPause() {
		commentChanged = false;
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * Both receivers are removed only here, so they keep receiving while the fragment is paused or
	 * stopped.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(broadCastReceiverDeleteCommentV2);
		if (updateCommentReceiver != null) {
			getContext().unregisterReceiver(updateCommentReceiver);
		}
		super.onDestroy();
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}



	public void setDataLoadClickListener(OnDataLoadListener data) {
		onDataLoadListener = data;
	}

	/**
	 * Only sets commentChanged; the reload waits for onResume.
	 */
	private class UpdateCommentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			commentChanged = true;
		}
	}


	// Truncates the text to its first line, ending it with "..." when it is longer
	public static void applyNewLineCharacter(TextView textView) {
		int maxLine = 2;
		// Lines are measured against the view's max width, not its current width.
		int frameWidth = textView.getMaxWidth();

		Paint paint = textView.getPaint();
		String text = (String) textView.getText();

		int startIndex = 0;
		int endIndex = paint.breakText(text, true, frameWidth, null);
		String save = text.substring(startIndex, endIndex);
		int lines = 1;
		while (true) {
			startIndex = endIndex;
			text = text.substring(startIndex);
			if (text.length() == 0) {
				break;
			}
			lines++;
			// With maxLine at 2, the loop stops as soon as a second line would begin, and the last
			// two characters of the first line become "...". For example, if "Green Garden Cafe"
			// breaks after "Green Garden " (13 characters), the view shows "Green Garde...". Text
			// that fits on one line is left as it is.
			if (lines == maxLine) {
				save = save.substring(0, save.length() - 2) + "...";
				break;
			}
			endIndex = paint.breakText(text, true, frameWidth, null);
			save = save + "\n" + text.substring(0, endIndex);
		}
		textView.setText(save);
	}
}
