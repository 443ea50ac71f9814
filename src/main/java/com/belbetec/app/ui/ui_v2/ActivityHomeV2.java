/*
 * Hosts the main screen, where a pager holds the home, hot, review, special and my-page fragments
 * and five footer tabs drive it. changeUiNavigationBar keeps the tab styling in step with the
 * pager. Start-up runs a chain of callbacks: initVariables reads the persisted master-data flag
 * and loads configs. It then signs in as a guest when not authenticated and checks master data,
 * relaying the outcome to an optional listener. Page fragments are reached through their pager
 * tags to refresh language, notifications and comments, and a language change relaunches the
 * activity itself.
 */
package com.belbetec.app.ui.ui_v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterTabsPagerV2;
import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.network.network_v2.OnCheckMasterDataListenerV2;
import com.belbetec.app.network.network_v2.TaskCheckMasterDataV2;
import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ActivitySettings;
import com.belbetec.app.ui.fragment_v2.FragmentHomeV3;
import com.belbetec.app.ui.fragment_v2.FragmentListSpecialV3;
import com.belbetec.app.ui.fragment_v2.FragmentMyPageV2;
import com.belbetec.app.ui.fragment_v2.FragmentRankingV3;
import com.belbetec.app.ui.fragment_v2.FragmentRecommendV3;
import com.belbetec.app.ui.fragment_v2.FragmentSearchContainerV2;
import com.belbetec.app.ui.fragment_v2.FragmentSearchResultV2;
import com.belbetec.app.ui.fragments_v4.FragmentListSpecialV4;
import com.belbetec.app.ui.fragments_v4.review.FragmentReview;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.NavigationLayoutInHomeV2;
import com.belbetec.app.views.NonSwipeableViewPager;
import com.belbetec.app.views.OpenSanTextView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityHomeV2 extends ActivityBaseV2 implements
        FragmentListSpecialV3.IChangedLanguageListenerSpecial,
        FragmentRankingV3.IChangedLanguageListenerRanking,
        FragmentHomeV3.IChangedLanguageListener,
        OnCheckMasterDataListenerV2,
        FragmentHomeV3.OnItemGridViewClick {
	
	/**
	 * Indices passed to the pager. Values 0 to 4 match the positions of the footer layouts in
	 * listLayout, while NAV_SEARCH and NAV_MAP have no footer layout, so selecting them leaves no
	 * tab highlighted.
	 */
	public static final int NAV_HOME = 0;
	public static final int NAV_HOT = 1;
	public static final int NAV_REVIEW = 2;
	public static final int NAV_FEATURES = 3;
	public static final int NAV_MY_PAGE = 4;
	public static final int NAV_SEARCH = 5;
    public static final int NAV_MAP = 6;
    public static final int NAV_NUMBER = 5;
	
	/**
	 * ViewPager
	 */
	private NonSwipeableViewPager viewPager;

    /**
     * Navigation Layout in footer
     */
	private NavigationLayoutInHomeV2 linearNavFeatures, linearNavHome, linearNavReview,
			linearNavSearch, linearNavProfile;

	
	private OpenSanTextView txtNavHome, txtNavSearch, txtNavReview,
			txtNavFeatures, txtNavMyPage;

	/**
	 * Index of the highlighted footer tab; only changeUiNavigationBar updates it, and only for
	 * positions 0 to 4.
	 */
	private int currentTabSelected = NAV_HOME;

	private ArrayList<NavigationLayoutInHomeV2> listLayout;

    private OnCheckMasterDataListenerV2 listenerCheckMasterData;
    private TaskCheckMasterDataV2 taskLoadMasterData;
    /**
     * Static, so it is shared by every instance in the process. initVariables seeds it from
     * preferences and onCheckDone sets it to true; it is not written back to preferences here.
     */
    protected static boolean isMasterDataUpdated = false;
    public static boolean hasLoadMasterData = false;

    private AdapterTabsPagerV2 mAdapter;

	public int getCurrentTabSelected() {
		return currentTabSelected;
	}

    /**
     * Optional; while it is null, master-data events are only logged and handled by this activity.
     */
    public void setListenerCheckMasterData(OnCheckMasterDataListenerV2 listener) {
        this.listenerCheckMasterData = listener;
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_home_v2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // initialize my components
        txtNavHome = (OpenSanTextView) findViewById(R.id.txt_nav_home);
        txtNavSearch = (OpenSanTextView) findViewById(R.id.txt_nav_search);
        txtNavReview = (OpenSanTextView) findViewById(R.id.txt_nav_review);
        txtNavFeatures = (OpenSanTextView) findViewById(R.id.txt_nav_features);
        txtNavMyPage = (OpenSanTextView) findViewById(R.id.txt_nav_my_page);

        viewPager = (NonSwipeableViewPager) findViewById(R.id.pager);

        // creating my fragment adapter
        mAdapter = new AdapterTabsPagerV2(getSupportFragmentManager());
        // With the offscreen limit of 4 set below, the pager keeps up to four pages on each side
        // attached, so pages 0 to 4 stay alive from any tab once created. The tag lookups in this
        // class depend on that.
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(mOnPageChangeListener);

        // set off screen limit 4
        viewPager.setOffscreenPageLimit(4);

        viewPager.setPageMargin((int) getResources().getDimension(R.dimen._20dp));
        viewPager.setPagingDisabled();


        linearNavFeatures = (NavigationLayoutInHomeV2) findViewById(R.id.linear_nav_feature);
        linearNavHome = (NavigationLayoutInHomeV2) findViewById(R.id.linear_nav_home);
        linearNavReview = (NavigationLayoutInHomeV2) findViewById(R.id.linear_nav_review);
        linearNavSearch = (NavigationLayoutInHomeV2) findViewById(R.id.linear_nav_search);
        linearNavProfile = (NavigationLayoutInHomeV2) findViewById(R.id.linear_nav_profile);

        linearNavReview.setOnClickListener(mOnNavigationChangeListener);
        linearNavHome.setOnClickListener(mOnNavigationChangeListener);
        linearNavSearch.setOnClickListener(mOnNavigationChangeListener);
        linearNavFeatures.setOnClickListener(mOnNavigationChangeListener);
        linearNavProfile.setOnClickListener(mOnNavigationChangeListener);

        // The order here must match the NAV_ indices because changeUiNavigationBar picks a layout
        // by its list position: 0 home, 1 search (NAV_HOT), 2 review, 3 features, 4 profile.
        listLayout = new ArrayList<>();
        listLayout.add(linearNavHome);
        listLayout.add(linearNavSearch);
        listLayout.add(linearNavReview);
        listLayout.add(linearNavFeatures);
        listLayout.add(linearNavProfile);

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Seeds the static flag from preferences, then starts the config, sign-in and master-data
        // chain, which continues asynchronously.
        hasLoadMasterData = hasLoadMasterData();
        initConfigs();
    }

    @Override
    protected void onConfigChanged() {
        // Refreshes the tab labels and asks each of the five page fragments to reload its strings.
        // Each lookup expects a fragment of the cast type to be attached under its pager tag.
        updateTabHome();
        updateFragmentHome();
        updateFragmentSearch();
        updateFragmentReview();
        updateFragmentFeatures();
        updateFragmentMyPage();
    }

	public View.OnClickListener getmOnNavigationChangeListener() {
		return mOnNavigationChangeListener;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		
	}

	// listener for changing navigation
	private View.OnClickListener mOnNavigationChangeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Search, features and profile highlight their tab and scroll to their page. Review
			// instead asks the attached review fragment to refresh its language and handle
			// selection, leaving the pager and tab bar unchanged.
			switch (v.getId()) {
			case R.id.linear_nav_home:
				changeUiNavigationBar(NAV_HOME);
				viewPager.setCurrentItem(NAV_HOME, true);
				break;
			case R.id.linear_nav_search:
				changeUiNavigationBar(NAV_HOT);
				viewPager.setCurrentItem(NAV_HOT, true);
				break;
			case R.id.linear_nav_review: {
                FragmentManager fmManager  = getSupportFragmentManager();

                FragmentReview reviews = (FragmentReview) fmManager.findFragmentByTag(
                        makeFragmentName(viewPager.getId(), NAV_REVIEW));
                reviews.updateLanguage();
                reviews.onSelect();


				break;
			}
			case R.id.linear_nav_feature:
				changeUiNavigationBar(NAV_FEATURES);
				viewPager.setCurrentItem(NAV_FEATURES, true);
				break;
			case R.id.linear_nav_profile:
                changeUiNavigationBar(NAV_MY_PAGE);
                viewPager.setCurrentItem(NAV_MY_PAGE, true);
				break;
			}
		}
	};


    @Override
	public void onBackPressed() {
        // From any other page, Back returns to home first. On home, unless the search-result check
        // reports true, it cancels Volley requests tagged "CANCEL ALL" and stops the shared queue
        // before finishing the activity.
        if (viewPager.getCurrentItem() != NAV_HOME) {
            viewPager.setCurrentItem(NAV_HOME);
        }else{
            if (!isFragmentSearchResultShowing()) {
                VolleySingleton.getInstance().getRequestQueue()
                        .cancelAll("CANCEL ALL");
                VolleySingleton.getInstance().getRequestQueue()
                        .stop();
            }

            super.onBackPressed();
        }
	}

	/**
	 * Switches without animation, unlike the tab clicks.
	 */
	public void changeToNavHome() {
		changeUiNavigationBar(NAV_HOME);
		viewPager.setCurrentItem(NAV_HOME, false);
	}

	public void changeToNavMyPage() {
		changeUiNavigationBar(NAV_MY_PAGE);
		viewPager.setCurrentItem(NAV_MY_PAGE, false);
	}

    /**
     * Returns the search container to its search screen when it is showing search results.
     */
    public void clearDataCreateByUserInHome() {
        if (isFragmentSearchResult()) {
            getFragmentSearchContainer().showSearchScreen();
        }
    }

	private void changeUiNavigationBar(int position) {
		// Does nothing when the first layout reports a null item. Otherwise, for position 3,
		// layout 3 (features) is selected, currentTabSelected becomes 3, and the other four return
		// to normal. Position 5 or 6 matches no layout, so all five show normal and
		// currentTabSelected keeps its old value.
		if (listLayout.get(0).isNullItem()) {
		} else {

			for (int i = 0, n = listLayout.size(); i < n; i++) {

				if (position == i) {
					listLayout.get(i).changeToSelectedTab();
					currentTabSelected = i;
				} else {
					listLayout.get(i).changeToNormalTab();
				}
			}

		}

	}

	// ================================================================

	// IChangedLang of FragmentListSpecial
	@Override
	public void onChangedLanguage() {

        // Relaunches this activity with CLEAR_TOP, so activities above an existing instance are
        // removed and the screen is rebuilt in the new language; the extra carries setting type 0.
        Intent refresh = new Intent(getApplicationContext(),
                ActivityHomeV2.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        refresh.putExtra("SETTING TYPE", 0);
        startActivity(refresh);

	}
	

	private void updateFragmentMyPage() {
		FragmentManager fm = getSupportFragmentManager();
        FragmentMyPageV2 fragment = (FragmentMyPageV2) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_MY_PAGE));
        fragment.updateLanguage();
	}

	private void updateFragmentFeatures() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentListSpecialV4 fragment = (FragmentListSpecialV4) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_FEATURES));
        fragment.updateLanguage();

	}

	private void updateFragmentReview() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentReview fragment = (FragmentReview) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_REVIEW));
        fragment.updateLanguage();

	}

	private void updateFragmentSearch() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentRecommendV3 fragment = (FragmentRecommendV3) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_HOT));
        fragment.updateLanguage();
	}

	private void updateFragmentHome() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentHomeV3 fragment = (FragmentHomeV3) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_HOME));
        fragment.updateLanguage();

	}

	private void updateFragmentSearchResult() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentSearchContainerV2 fragmentSearchContainer = (FragmentSearchContainerV2) fm
                .findFragmentByTag(makeFragmentName(viewPager.getId(),NAV_HOT));
		FragmentSearchResultV2 fragmentSearchResult = (FragmentSearchResultV2) fragmentSearchContainer
				.getChildFragmentManager().findFragmentByTag(
						FragmentSearchResultV2.class.getName());

		if (fragmentSearchResult != null) {
			fragmentSearchResult.updateLanguage();
		}

	}

	private void updateTabHome() {
		txtNavHome.setText(getString(R.string.v4_home));
		txtNavSearch.setText(getString(R.string.v4_hot));
		txtNavReview.setText(getString(R.string.v4_review));
		txtNavFeatures.setText(getString(R.string.v4_special));
		txtNavMyPage.setText(getString(R.string.v4_my_page));
	}

	/**
	 * Builds a tag in the support library's FragmentPagerAdapter page-tag scheme; for example,
	 * pager id 42 and index 2 give "android:switcher:42:2". Lookups by this tag only find
	 * fragments the adapter tagged that way.
	 */
	private static String makeFragmentName(int viewPagerId, long index) {
		return "android:switcher:" + viewPagerId + ":" + index;
	}
	
	private boolean isFragmentSearchResultShowing() {
		boolean flag = false;
		if(viewPager.getCurrentItem() == NAV_HOT){
		}
        return flag;
	}

    private boolean isFragmentSearchResult() {
        // A value of 1 from the container is read as its result screen being shown.
        return getFragmentSearchContainer().getmCurrentlyShowingFragment() == 1;
    }

    private FragmentSearchContainerV2 getFragmentSearchContainer() {
        int index = 0;
        // Keeps the index of the last FragmentSearchContainerV2 among the attached fragments; with
        // three fragments and the container at position 2, for example, the index is 2. If none
        // matches, the index stays 0 and the first fragment is cast.
        for (int i = 0, n = getSupportFragmentManager().getFragments().size(); i < n; i++) {
            if (getSupportFragmentManager().getFragments().get(i) instanceof FragmentSearchContainerV2) {
                index = i;
            }
        }
        return (FragmentSearchContainerV2) getSupportFragmentManager().getFragments().get(index);
    }

	private void initConfigs() {
		// Sign-in starts only in onPostExecute, after the config task's background work has
		// finished.
		TaskInitConfigs taskInitConfigs = new TaskInitConfigs() {
			@Override
			protected void onPostExecute(Void aVoid) {
				signinUser();
			}
		};
		taskInitConfigs.execute(getApplicationContext());
	}

	private void signinUser() {
		// Without authentication, a guest login runs first and master data is checked only on
		// success; on error a toast is shown and the chain stops. In both callbacks the login task
		// is destroyed once it has answered.
		if (!checkAuthenticate()) {
			final TaskLoginByGuestV2 taskLoginByGuest = new TaskLoginByGuestV2(getApplicationContext());
			taskLoginByGuest.request(
					new Response.Listener<Boolean>() {
						@SuppressLint("LongLogTag")
						@Override
						public void onResponse(Boolean aBoolean) {
							Log.e("ActivityHomeV2 --> onResponse", "Login by Guest Successful");
							checkUpdateMasterData();
							taskLoginByGuest.destroy();
						}
					},
					new TaskNetworkBaseV2.ErrorListener() {
						@Override
						public void onErrorListener(int errorCode, String errorMessage) {
							showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
							taskLoginByGuest.destroy();
						}
					});
		} else checkUpdateMasterData();
	}

	public void updateMasterData() {
		// taskLoadMasterData is only created in checkUpdateMasterData, so that check must have run
		// first.
		taskLoadMasterData.updateMasterData(getApplicationContext());
	}

	private void checkUpdateMasterData() {
		taskLoadMasterData = new TaskCheckMasterDataV2(getApplicationContext());
		// Registering this activity routes the task's results to onNeedUpdate, onCheckDone and
		// onUpdatedMasterData below.
		taskLoadMasterData.setOnLoadFinishListener(this);
		taskLoadMasterData.loadMasterData();
	}

    @SuppressLint("LongLogTag")
    @Override
    public void onNeedUpdate() {
        Log.e("ActivityHomeV2 --> onNeedUpdate", "Need update master data");
        // The external listener hears about the needed update before this activity starts it.
        if (listenerCheckMasterData != null) {
            listenerCheckMasterData.onNeedUpdate();
        }
        updateMasterData();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCheckDone(boolean success) {
        Log.e("ActivityHomeV2 --> onCheckDone", "Check Master Data Done");
        if (listenerCheckMasterData != null) {
            listenerCheckMasterData.onCheckDone(success);
        }
        if (!hasLoadMasterData) {
        }

        // Marks the check as done for the whole process, whatever the value of success.
        hasLoadMasterData = true;

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onUpdatedMasterData(boolean success) {
        Log.e("ActivityHomeV2 --> onUpdatedMasterData", "updated");
        if (listenerCheckMasterData != null) {
            listenerCheckMasterData.onUpdatedMasterData(success);
        }
    }

    public final boolean hasLoadMasterData() {
        // Reads the flag from the "com.belbetec" preferences file; it is false when the flag was
        // never written.
        return getSharedPreferences("com.belbetec", 0).getBoolean("HasLoadMasterData", false);
    }

	@Override
	public void onItemGridViewClickListener(int pos) {

		// Grid positions map to actions: 0 opens hot, 1 refreshes review in place, 2 opens
		// features and 4 opens my page. 5 opens settings, 6 and 7 move the pager to NAV_SEARCH and
		// NAV_MAP without touching the tab bar, and 20 reloads home comments. 3 and any other
		// value do nothing.
		switch (pos) {
		case 0:
			changeUiNavigationBar(NAV_HOT);
			viewPager.setCurrentItem(NAV_HOT, true);
			break;

		case 1: {

            FragmentManager fmManager  = getSupportFragmentManager();

            FragmentReview reviews = (FragmentReview) fmManager.findFragmentByTag(
                    makeFragmentName(viewPager.getId(), NAV_REVIEW));
            reviews.updateLanguage();
            reviews.onSelect();

			break;
		}

		case 2:
			changeUiNavigationBar(NAV_FEATURES);
			viewPager.setCurrentItem(NAV_FEATURES, true);
			break;

		case 4:
			changeUiNavigationBar(NAV_MY_PAGE);
            viewPager.setCurrentItem(NAV_MY_PAGE, true);
			break;

		case 5:
			startActivity(new Intent(getApplicationContext(),
					ActivitySettings.class));
			break;
	
		case 6:
			viewPager.setCurrentItem(NAV_SEARCH,true);
			break;
				
		case 7:
			viewPager.setCurrentItem(NAV_MAP,true);
			break;

		// Reload the comment list on the home page
        case 20: {
            FragmentManager fm = getSupportFragmentManager();
            FragmentHomeV3 fragmentHome = (FragmentHomeV3) fm
                    .findFragmentByTag(makeFragmentName(viewPager.getId(),
                            NAV_HOME));
            fragmentHome.reLoadMoreComment();
            break;
        }


		}
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        new DLog().Log("onRestart");

        // MODE_MULTI_PROCESS makes the preferences file be reread, so a flag written by another
        // process is seen. When a new notification is flagged, the home fragment reloads its
        // unread notifications; the flag is not cleared here.
        SharedPreferences sharedPreferences = getSharedPreferences("com.belbetec",
                MODE_MULTI_PROCESS);
        boolean newnotifi = sharedPreferences.getBoolean("NEWNOTIFI", false);
        if(newnotifi){
            FragmentManager fm = getSupportFragmentManager();
            FragmentHomeV3 fragmentHome = (FragmentHomeV3) fm
                    .findFragmentByTag(makeFragmentName(viewPager.getId(),
                            NAV_HOME));
            fragmentHome.loadUnReadNotifi();
        }
    }

	/**
	 * On changing fragments
	 * */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Each selected page restyles the tab bar through changeUiNavigationBar, which leaves
		// every tab normal for positions 5 and 6.
		@Override
		public void onPageSelected(int position) {
			boolean flag = position != NAV_SEARCH;
			flag |= position != NAV_MAP;
			
			if(flag){
				changeUiNavigationBar(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

    /**
     * Only logs the status code that the home fragment reports for its data load.
     */
    FragmentHomeV3.OnDataLoadListener dataLoadListener = new FragmentHomeV3.OnDataLoadListener(){

        @Override
        public void onDataLoadListener(int statuscode) {
            if(statuscode == 0){
                new DLog().Log("onDataLoadListener = "+statuscode);
            }else{
                new DLog().Log("onDataLoadListener = "+statuscode);
            }
        }

    };
}
