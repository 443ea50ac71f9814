/*
 * Runs the home screen: it collects search criteria (area, genre, situation, keyword), shows a
 * notification count, a paged extended-info section and a pager of newest restaurants whose
 * bookmarks can be toggled. loadData shows a loading dialog, looks up the current prefecture, and
 * starts a chain of requests: notifications, then extended info, then the newest-restaurant list.
 * Each success handler stores its list in a field, fills its view and starts the next request; the
 * loading dialog is dismissed at the end of the chain or by any error handler. Picker dialogs and
 * activities report back through onActivityResult by request code, and the chosen items are kept
 * in fields and later passed to quick search.
 */
package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.belbetec.app.adapter.AdapterConcernShop;
import com.belbetec.app.adapter.AdapterExtendInfo;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.database.GetListPrefectureById;
import com.belbetec.app.dialog.DialogConfirm;
import com.belbetec.app.dialog.DialogPickSituation;
import com.belbetec.app.dialog.DialogPickerGenre;
import com.belbetec.app.item.ItemArticle;
import com.belbetec.app.item.ItemExtendInfo;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemNews;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.TaskBookmarkRestaurant;
import com.belbetec.app.network.TaskGetConcernShop;
import com.belbetec.app.network.TaskGetExtendInfo;
import com.belbetec.app.network.TaskGetListNotifications;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityBase;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ActivityNewestRestaurant;
import com.belbetec.app.ui.ActivitySearchResultWithMap;
import com.belbetec.app.ui.ActivitySearchWithoutMap;
import com.belbetec.app.ui.ActivitySelectArea;
import com.belbetec.app.utils.VolleySingleton;
import com.belbetec.app.views.PagerIndicator;
import com.belbetec.app.views.PagerSlidingTabStrip;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentHome extends FragmentBase {
    public static final String INIT = "INIT";
    /**
     * Request codes must stay distinct because onActivityResult tells results apart only by this
     * number. Dialogs deliver it through setTargetFragment and activities through
     * startActivityForResult.
     */
    private static final int DIALOG_PICKER_GENRE = 1;
    private static final int REQUEST_AREA = 2;
    private static final int DIALOG_PICKER_SITUATION = 3;
    private static final int ACTIVITY_NEWEST_RESTAURANT = 4;
    private static final int DIALOG_CONFIRM = 5;

    private ViewPager mPagerConcern;
    private PagerIndicator mIndicatorConcern;
    private TextView mTextGenre;
    private TextView mTextArea;
    private TextView mLabelArea;
    private TextView mLabelGenre;
    private TextView mLabelNewest;
    private TextView mLabelSituation;
    private TextView mTextViewAll;
    private TextView mLblNotification;
    /**
     * Set to true by loadData once the first load has started.
     */
    private boolean mHasInit;
    private ScrollView mScollView;
    /**
     * Set by the prefecture lookup in loadData or by the area picker result, and dereferenced when
     * the area result is shown.
     */
    private ItemPrefecture mItemPrefectureSelected;
    private ItemGenre mItemGenreSelected;
    private ItemWard mItemWardSelected;
    private AdapterConcernShop mAdapterConcernShop;
    /**
     * Stays null until loadConcernShop succeeds. initData treats null as "not fetched yet", and
     * bookmark positions index into this list.
     */
    private ArrayList<ItemRestaurant> mListNewestRestaurant;
    private ArrayList<ItemExtendInfo> mDataExtendInfo;
    private ArrayList<ItemArticle> mListArticle;
    private ViewPager mPagerInfoExtend;
    private AdapterExtendInfo mAdapterExtendInfo;
    private PagerSlidingTabStrip mIndicatorSlidingTabExtend;
    private TextView mLabelViewAll;
    private ArrayList<ItemNews> mListNotification;
    private TextView mTextSituation;
    private ImageButton mButtonSelectArea;
    private ItemSituation mItemSituationSelected;
    private ImageButton mButtonSelectGenre;
    private ImageButton mButtonSelectSituation;
    private EditText mEditSearchKeyword;
    private Button mButtonSearchAround;
    private Button mButtonAdvanceSearch;
    private Button mButtonQuickSearch;
    private ImageLoader mImageLoader;
    /**
     * Holds the pending bookmark target between a click and the confirm dialog's result, because
     * the dialog returns only a result code. Integer rather than int so that null means nothing is
     * pending.
     */
    private Integer mPositionNewestRestaurant;
    private ItemRestaurant mItemNewestRestaurant;

    @Override
    protected int layoutId() {
        return R.layout.frament_home;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mEditSearchKeyword = (EditText) rootView.findViewById(R.id.edt_search_keyword);
        mLabelArea = (TextView) rootView.findViewById(R.id.lbl_area);
        mLabelGenre = (TextView) rootView.findViewById(R.id.lbl_genre);
        mLabelNewest = (TextView) rootView.findViewById(R.id.lbl_newest);
        mLabelSituation = (TextView) rootView.findViewById(R.id.lbl_situation);
        // Same id as mTextViewAll below, so both fields refer to one view. This one receives text
        // in updateLanguage and the other gets the click listener.
        mLabelViewAll = (TextView) rootView.findViewById(R.id.txt_view_all);

        mTextSituation = (TextView) rootView.findViewById(R.id.txt_situation);
        mPagerConcern = (ViewPager) rootView.findViewById(R.id.pager_new_restaurants);
        mTextViewAll = (TextView) rootView.findViewById(R.id.txt_view_all);
        mIndicatorConcern = (PagerIndicator) rootView.findViewById(R.id.page_indicator_concern_shop);
        mScollView = (ScrollView) rootView.findViewById(R.id.scroll_home_page);
        mPagerInfoExtend = (ViewPager) rootView.findViewById(R.id.pager_info_extend);
        mIndicatorSlidingTabExtend = (PagerSlidingTabStrip) rootView.findViewById(R.id.page_extend_indicator);
        mButtonSearchAround = (Button) rootView.findViewById(R.id.btn_search_around);
        mButtonAdvanceSearch = (Button) rootView.findViewById(R.id.btn_advance_search);
        mButtonQuickSearch = (Button) rootView.findViewById(R.id.btn_quick_search);
        mLblNotification = (TextView) rootView.findViewById(R.id.lbl_notification);
        mButtonSelectArea = (ImageButton) rootView.findViewById(R.id.btn_area_more);
        mButtonSelectGenre = (ImageButton) rootView.findViewById(R.id.btn_genre_more);
        mButtonSelectSituation = (ImageButton) rootView.findViewById(R.id.btn_situation_more);

        // Each picker opens from both its icon button and its text field, which share one
        // listener.
        mButtonSelectGenre.setOnClickListener(onSelectGenreListener);
        mButtonSelectSituation.setOnClickListener(onSelectSituationListener);
        mTextSituation.setOnClickListener(onSelectSituationListener);

        mTextGenre = (TextView) rootView.findViewById(R.id.txt_genre);
        mTextGenre.setOnClickListener(onSelectGenreListener);

        mTextArea = (TextView) rootView.findViewById(R.id.txt_area);
        mTextArea.setOnClickListener(onSelectAreaListener);
        mButtonSelectArea.setOnClickListener(onSelectAreaListener);

        mLblNotification.setOnClickListener(onLblNotificationListener);
        mButtonAdvanceSearch.setOnClickListener(onAdvanceSearchListener);
        mButtonSearchAround.setOnClickListener(onSearchAroundListener);
        mButtonQuickSearch.setOnClickListener(onQuickSearchListener);
        mTextViewAll.setOnClickListener(onViewAllNewestRestaurant);
        initData();


    }

    /**
     * Sleeps one second on a background thread, then calls loadData from onPostExecute on the main
     * thread. The view argument is not read.
     */
    public void onRefreshStarted(View view) {

        new AsyncTask<Void, Void, Void>() {

            /**
             * Fake background task.
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                loadData();
            }
        }.execute();
    }

    /**
     * Redraws each list that is already loaded and returns true if any of the three is still null.
     * For example, if only notifications have arrived, the count label is filled and the method
     * returns true.
     */
    private boolean initData() {
        boolean needReload = false;
        if (mListNotification != null) fillDataToNotification();
        else needReload = true;
        if (mDataExtendInfo != null) fillDataToExtendInfo();
        else needReload = true;
        if (mListNewestRestaurant != null) fillDataToConcernShop();
        else needReload = true;
        return needReload;
    }

    private void fillDataToExtendInfo() {
        // Skips the work once detached. The tab strip is attached only when the adapter has pages.
        if (!isDetached()) {
            mAdapterExtendInfo = new AdapterExtendInfo(getChildFragmentManager(), mDataExtendInfo, true);
            mPagerInfoExtend.setAdapter(mAdapterExtendInfo);
            if (mAdapterExtendInfo.getCount() != 0) {
                mIndicatorSlidingTabExtend.setViewPager(mPagerInfoExtend);
            }
        }

    }

    private void fillDataToNotification() {
        // Returns early when the fragment has no host, because getResources needs one.
        if (isDetached()||!isAdded()) return;
        String strNotification = getResources().getString(R.string.title_notification_count);
        // The count is passed as a string, so three notifications put "3" into the resource's
        // placeholder.
        String result = String.format(strNotification, "" + mListNotification.size());
        mLblNotification.setText(result);
    }

    private View.OnClickListener onSelectGenreListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the current genre so the picker can start from it. The request flag asks the
            // dialog to send its choice back to this fragment under DIALOG_PICKER_GENRE.
            DialogPickerGenre dialogPickerGenre = new DialogPickerGenre();
            Bundle bundle = new Bundle();
            bundle.putBoolean("NEED RETURN DATA", true);
            bundle.putSerializable("ITEM GENRE SELECTED", mItemGenreSelected);
            dialogPickerGenre.setArguments(bundle);
            dialogPickerGenre.setTargetFragment(FragmentHome.this, DIALOG_PICKER_GENRE);
            // A target fragment must belong to the manager that shows the dialog.
            dialogPickerGenre.show(getFragmentManager(), null);
        }
    };

    private View.OnClickListener onSelectAreaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the current ward to the area screen. The result arrives as REQUEST_AREA.
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectArea.class);
            intent.putExtra("ITEM WARD", mItemWardSelected);
            startActivityForResult(intent, REQUEST_AREA);
        }
    };
    private View.OnClickListener onLblNotificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The list is null if notifications have not loaded yet. It is handed to
            // ActivityMain.switchFragment with index 4.
            Bundle bundle = new Bundle();
            bundle.putSerializable("LIST NEWS", mListNotification);
            ((ActivityMain) getActivity()).switchFragment(4, bundle, true);


        }
    };
    private View.OnClickListener onQuickSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each criterion is added only when one is selected. The keyword is trimmed, and the
            // flags fix this as a quick, non-coupon search starting at page 0.
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySearchWithoutMap.class);
            if (mItemPrefectureSelected != null)
                intent.putExtra("PREFECTURE_ITEM", mItemPrefectureSelected);
            if (mItemWardSelected != null) intent.putExtra("WARD ITEM", mItemWardSelected);
            if (mItemGenreSelected != null) intent.putExtra("GENRE ITEM", mItemGenreSelected);
            if (mItemSituationSelected != null)
                intent.putExtra("ITEM SITUATION", mItemSituationSelected);
            intent.putExtra("KEYWORD", mEditSearchKeyword.getText().toString().trim());
            intent.putExtra("IS QUICK SEARCH", true);
            intent.putExtra("IS COUPON", false);
            intent.putExtra("PAGE", 0);
            startActivity(intent);

        }
    };
    private View.OnClickListener onAdvanceSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((ActivityMain) getActivity()).switchFragment(1, true);
        }
    };

    /**
     * Disables the button before launching the map search so that repeated taps can't start it
     * twice. onResume enables it again when the user returns.
     */
    private View.OnClickListener onSearchAroundListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mButtonSearchAround.setEnabled(false);
            mButtonSearchAround.setClickable(false);
            startActivity(new Intent(getActivity().getApplicationContext(), ActivitySearchResultWithMap.class));
        }
    };

    private View.OnClickListener onViewAllNewestRestaurant = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until at least one newest restaurant is loaded. The launched screen can
            // report a changed bookmark back under ACTIVITY_NEWEST_RESTAURANT.
            if (mListNewestRestaurant == null || mListNewestRestaurant.isEmpty()) return;
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivityNewestRestaurant.class);
            intent.putExtra("LIST RESTAURANT", mListNewestRestaurant);
            startActivityForResult(intent, ACTIVITY_NEWEST_RESTAURANT);
        }
    };
    private View.OnClickListener onSelectSituationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Passes the current situation so the picker can preselect it. The choice returns
            // under DIALOG_PICKER_SITUATION.
            DialogPickSituation dialogPickSituation = new DialogPickSituation();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM SELECTED", mItemSituationSelected);
            dialogPickSituation.setArguments(bundle);
            dialogPickSituation.setTargetFragment(FragmentHome.this, DIALOG_PICKER_SITUATION);
            // A target fragment must belong to the manager that shows the dialog.
            dialogPickSituation.show(getFragmentManager(), null);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the search-around button that its click handler disabled.
        mButtonSearchAround.setClickable(true);
        mButtonSearchAround.setEnabled(true);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the stored selections and lists unchanged.
        switch (requestCode) {
            case DIALOG_PICKER_GENRE:
                if (resultCode == Activity.RESULT_OK) {
                    mItemGenreSelected = (ItemGenre) data.getSerializableExtra("ITEM GENRE SELECTED");
                    mTextGenre.setText(mItemGenreSelected.getCurrentTitle());
                }
                break;
            case REQUEST_AREA:
                if (resultCode == Activity.RESULT_OK) {
                    // A ward is optional. With one, the label reads "<prefecture>, <ward>";
                    // without one, the stored ward is cleared and only the prefecture title is
                    // shown. The prefecture extra is dereferenced, so the area screen must always
                    // return it.
                    String titleArea = "";
                    if (data.hasExtra("ITEM WARD")) {
                        mItemWardSelected = (ItemWard) data.getSerializableExtra("ITEM WARD");
                        titleArea = ", " + mItemWardSelected.getTitle();
                    } else {
                        mItemWardSelected = null;
                    }
                    mItemPrefectureSelected = (ItemPrefecture) data
                            .getSerializableExtra("ITEM PREFECTURE");
                    mTextArea.setText(mItemPrefectureSelected.getCurrentTitle()
                            + titleArea);
                }
                break;
            case DIALOG_PICKER_SITUATION:
                if (resultCode == Activity.RESULT_OK) {
                    mItemSituationSelected = (ItemSituation) data.getSerializableExtra("ITEM SELECTED");
                    mTextSituation.setText(mItemSituationSelected.getCurrentTitle());
                }
                break;
            case ACTIVITY_NEWEST_RESTAURANT:
                if (resultCode == Activity.RESULT_OK) {
                    // Copies only the bookmark flag from the returned restaurant into the entry at
                    // the returned position, then refreshes the pager so its pages show the
                    // change.
                    int position = data.getBundleExtra("DATA").getInt("POSITION");
                    ItemRestaurant itemRestaurant = (ItemRestaurant) data.getBundleExtra("DATA").getSerializable("RESTAURANT");
                    mListNewestRestaurant.get(position).setBookmarked(itemRestaurant.isIs_bookmarked());
                    mAdapterConcernShop.notifyDataSetChanged();
                }
                break;
            case DIALOG_CONFIRM:
                if (resultCode == Activity.RESULT_OK) {
                    // Proceeds only when a bookmark click has stored both the position and the
                    // item before the dialog was shown.
                    if (mPositionNewestRestaurant != null && mItemNewestRestaurant != null)
                    requestBookmark(mPositionNewestRestaurant, mItemNewestRestaurant);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and sends the bookmark request. On success it calls updateBookmark
     * on the list entry and refreshes the pager. In both callers itemRestaurant is that same list
     * entry, so the flag read for the toast is read after updateBookmark has run on it.
     */
    private void requestBookmark(final int position,final ItemRestaurant itemRestaurant) {
        showDialogLoading();
        TaskBookmarkRestaurant taskBookMarkShop = new TaskBookmarkRestaurant(getActivity().getApplicationContext(), itemRestaurant);
        taskBookMarkShop.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean aBoolean) {
                disMissDialogLoading();
                mListNewestRestaurant.get(position).updateBookmark();
                mAdapterConcernShop.notifyDataSetChanged();
                if (!itemRestaurant.isIs_bookmarked()) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_unbookmark_successful), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_bookmark_successful), Toast.LENGTH_SHORT).show();
                }
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                disMissDialogLoading();
                // On failure the list is left unchanged. A false flag selects the
                // unbookmark-failure message and a true flag the bookmark-failure message.
                if (!itemRestaurant.isIs_bookmarked()) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_unbookmark_unsuccessful), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_bookmark_unsuccessful), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void fillDataToConcernShop() {
        // A new adapter is built on every call, so the pager is rebuilt from mListNewestRestaurant
        // each time.
        if (isDetached()) return;
        mAdapterConcernShop = new AdapterConcernShop(getChildFragmentManager(), mListNewestRestaurant);
        mPagerConcern.setAdapter(mAdapterConcernShop);
        mPagerConcern.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the page the user swipes to.
                mIndicatorConcern.setCurrentIndex(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On a non-empty list the pager and indicator are reset to the first page. The indicator
        // is then sized to the list length, for example 5 for five restaurants.
        if (mListNewestRestaurant.size() > 0) {
            mPagerConcern.setCurrentItem(0);
            mIndicatorConcern.setCurrentIndex(0);

        }
        mIndicatorConcern.setData(mListNewestRestaurant.size());
    }

    private View.OnClickListener onBookmarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view must carry its list position as an Integer tag, which is used to
            // find the restaurant in mListNewestRestaurant.
            mPositionNewestRestaurant = (Integer) v.getTag();
            mItemNewestRestaurant = mListNewestRestaurant.get(mPositionNewestRestaurant);
            // Removing a bookmark goes through a confirm dialog whose result returns under
            // DIALOG_CONFIRM. Adding a bookmark sends the request right away.
            if (mItemNewestRestaurant.isIs_bookmarked()) {
                DialogConfirm dialogConfirm = new DialogConfirm();
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", getString(R.string.confirm_un_bookmark_title));
                bundle.putString("CONTENT", getString(R.string.confirm_un_bookmark_content));
                bundle.putBoolean("RETURN TO FRAGMENT", true);
                dialogConfirm.setArguments(bundle);
                dialogConfirm.setTargetFragment(FragmentHome.this, DIALOG_CONFIRM);
                dialogConfirm.show(getActivity().getSupportFragmentManager(), "DialogConfirm");

            } else {
                requestBookmark(mPositionNewestRestaurant, mItemNewestRestaurant);
            }
        }
    };

    /**
     * Exposes the shared bookmark listener. Any view it is set on needs the Integer position tag
     * described above.
     */
    public View.OnClickListener getOnBookmarkClickListener() {
        return onBookmarkClickListener;
    }

    private void loadListNotification() {
        // Builds and sends the notification request from a new thread. Success stores the list,
        // updates the count label and starts loadExtendInfo, the next step of the chain.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                TaskGetListNotifications taskGetListNotifications = new TaskGetListNotifications(getActivity().getApplicationContext());
                taskGetListNotifications.request(new Response.Listener<ArrayList<ItemNews>>() {
                    @Override
                    public void onResponse(ArrayList<ItemNews> itemNewses) {
                        mListNotification = itemNewses;
                        fillDataToNotification();
                        loadExtendInfo();
                    }
                }, new ExceptionListener() {
                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // On error the chain stops here: the loading dialog is dismissed and the
                        // host activity, cast to ActivityBase, shows a no-network notice.
                        disMissDialogLoading();
                        ((ActivityBase) getActivity()).showNotificationError(getString(R.string.no_network));
                    }
                });
            }
        };
        thread.start();
    }

    public void loadData() {
        // The loading dialog shown here is dismissed by the last step of the request chain or by
        // an error handler, not by the prefecture lookup.
        showDialogLoading();
        mHasInit = true;
        mImageLoader = VolleySingleton.getInstance().getImageLoader();
        int currentPrefecture = getCurrentPrefecture();
        String currentLanguage = getCurrentLanguage();
        GetListPrefectureById getListPrefectureById = new GetListPrefectureById(currentLanguage) {

            protected void onPreExecute() {
                super.onPreExecute();
                // The database manager is initialized in onPreExecute so that it is ready before
                // the lookup runs in the background.
                DatabaseManager.initializeInstance(getActivity().getApplicationContext());
            }

            @Override
            protected void onPostExecute(ItemPrefecture itemPrefecture) {
                // Stores the looked-up prefecture as the default area and shows its title.
                mItemPrefectureSelected = itemPrefecture;
                mTextArea.setText(mItemPrefectureSelected
                        .getCurrentTitle());
            }
        };
        getListPrefectureById.execute(currentPrefecture);
        // Starts right after the lookup is queued, so the prefecture lookup and the request chain
        // run at the same time.
        loadListNotification();
    }

    private void loadConcernShop() {
        // The last request in the chain. Its success handler is the one that normally dismisses
        // the loading dialog.
        final TaskGetConcernShop concernShop = new TaskGetConcernShop(getActivity().getApplicationContext(), 0, 5);
        concernShop.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
            @Override
            public void onResponse(ArrayList<ItemRestaurant> itemRestaurants) {
                mListNewestRestaurant = itemRestaurants;
                fillDataToConcernShop();
                // Looks up the newest label through the activity's view tree. The instanceof test
                // also rejects null before the task's title is applied.
                View txtView = getActivity().findViewById(R.id.lbl_newest);
                if (txtView != null && txtView instanceof TextView) {
                    ((TextView) txtView).setText(concernShop.getTitle());
                }
                disMissDialogLoading();
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                disMissDialogLoading();
            }
        });
    }

    /**
     * The middle request of the chain. On success it stores and shows the extended info, then
     * starts loadConcernShop. On error it only dismisses the loading dialog.
     */
    private void loadExtendInfo() {
        TaskGetExtendInfo getExtendInfo = new TaskGetExtendInfo(getActivity().getApplicationContext());
        getExtendInfo.request(new Response.Listener<ArrayList<ItemExtendInfo>>() {
            @Override
            public void onResponse(ArrayList<ItemExtendInfo> data) {
                mDataExtendInfo = data;
                fillDataToExtendInfo();
                loadConcernShop();
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                disMissDialogLoading();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only logs the call; no fragment state is written to outState.
        Log.e("FragmentHome", "onSaveInstanceState");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only logs the call; the data lists stay in their fields.
        Log.e("FragmentHome", "onDestroyView");
    }


    /**
     * Reapplies the static labels, button texts and search hint from the current resources. It
     * does not change the selected area, genre or situation text or the notification count.
     */
    public void updateLanguage() {
        mLabelArea.setText(getResources().getString(R.string.area));
        mLabelGenre.setText(getResources().getString(R.string.genre));
        mLabelSituation.setText(getResources().getString(R.string.situation));
        mLabelNewest.setText(getResources().getString(R.string.newest));
        mLabelViewAll.setText(getResources().getString(R.string.view_all));
        mButtonAdvanceSearch.setText(getString(R.string.advance_search));
        mButtonQuickSearch.setText(getString(R.string.quick_search));
        mButtonSearchAround.setText(getString(R.string.title_distance));
        mEditSearchKeyword.setHint(R.string.hint_search);

    }
}
