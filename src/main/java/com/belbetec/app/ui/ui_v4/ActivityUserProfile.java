/*
 * Shows a user's profile for an id passed as an intent extra. It fetches the profile, draws the
 * avatar and name, then builds a two-page ViewPager whose grid and timeline fragments both show
 * one shared comment list. Comment pages are requested with the next-page URL held in urlNext.
 * Each response appends to mItemComments and pushes the whole list to both fragments, and an empty
 * next URL marks both as ended. A broadcast with action com.belbetec.app.update_comment only sets
 * a flag, and the next onResume clears urlNext and reloads the list, replacing its contents. The
 * receiver is registered in initVariables and unregistered in onDestroy.
 */
package com.belbetec.app.ui.ui_v4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemCommentV2;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListLatestCommentsV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v4.TaskGetProfile;
import com.belbetec.app.ui.fragments_v4.FragmentCommentGridProfile;
import com.belbetec.app.ui.fragments_v4.FragmentCommentTimeLineProfile;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.utils.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Shows a user's profile and comments in two tabs (grid and timeline).
 */
public class ActivityUserProfile extends ActivityBaseV2 {

	public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
	/**
	 * Int extra read with Bundle.getInt, so a missing key gives user id 0.
	 */
	public static final String KEY_USER_ID = "KEY_USER_ID";
	/**
	 * Boolean extra; when true the title is switched to the my-page comment string.
	 */
	public static final String KEY_MY_REVIEW = "KEY_MY_REVIEW";

	private int mUserId;
	/**
	 * Starts as a placeholder holding only the id, and is replaced by the fetched profile on
	 * success; every loaded comment is tagged with it.
	 */
	private ItemUser mItemUser;

	private UpdateCommentReceiver updateCommentReceiver;
	/**
	 * Set by the broadcast receiver and reset in update(), so several broadcasts before one resume
	 * cause a single reload.
	 */
	private boolean commentChanged = false;


	/**
	 * Both fragment fields are set in setupTabs and re-pointed by the adapter's instantiateItem;
	 * they stay null if the profile load fails.
	 */
	private FragmentCommentTimeLineProfile mFragmentCommentTimeLineProfile;
	private FragmentCommentGridProfile mFragmentCommentGridProfile;
	private PostCommentPagerAdapter mPostCommentPagerAdapter;

	private ViewPager mViewPager;
	private TabLayout tlUserProfileTabs;

	/**
	 * One list shared by both tabs; each refresh hands the whole list to both fragments.
	 */
	private ArrayList<ItemComment> mItemComments = new ArrayList<>();

	private ImageView ivUserProfilePhoto;
	private TextView txtName;

	private int avatarSize;
	private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();

	/**
	 * Next-page URL passed to the comments task; update() empties it before reloading, and an
	 * empty value in a response marks the last page.
	 */
	private String urlNext = "";
	private static final int USER_OPTIONS_ANIMATION_DELAY = 300;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getResources().getString(R.string.v4_review));

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without an extras bundle mUserId stays 0 and mItemUser stays null.
			mUserId = extras.getInt(KEY_USER_ID);
			mItemUser = new ItemUser();
			mItemUser.setUserID("" + mUserId);
			boolean isMyPage = extras.getBoolean(KEY_MY_REVIEW, false);
			if (isMyPage)
				setTitleActionBar(getResources().getString(
						R.string.v4_mypage_comment));
		}

		mViewPager = (ViewPager) findViewById(R.id.pager);
		tlUserProfileTabs = (TabLayout) findViewById(R.id.tlUserProfileTabs);
		ivUserProfilePhoto = (ImageView) findViewById(R.id.ivUserProfilePhoto);
		txtName = (TextView) findViewById(R.id.txtName);

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		avatarSize = getResources().getDimensionPixelSize(
				R.dimen.user_profile_avatar_size);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		loadProfile();
		// The receiver only flips commentChanged, so a change broadcast while this screen is in
		// the background is applied when onResume runs.
		updateCommentReceiver = new UpdateCommentReceiver();
		final IntentFilter intentFilter = new IntentFilter(
				"com.belbetec.app.update_comment");
		registerReceiver(updateCommentReceiver, intentFilter);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_user_profile;
	}

	@Override
	protected void onConfigChanged() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only if a change broadcast arrived since the last update.
		if (commentChanged) {
			update();
		}

	}

	@Override
	public void onDestroy() {
		// The field is null only if initVariables never ran; unregistering a receiver that was
		// never registered would throw IllegalArgumentException.
		if (updateCommentReceiver != null)
			unregisterReceiver(updateCommentReceiver);
		super.onDestroy();
	}

	/**
	 * get profile of user
	 */
	private void loadProfile() {
		showLoading();
		final TaskGetProfile mTaskGetProfile = new TaskGetProfile(
				getApplicationContext(), mUserId);
		// The tabs and fragments are created only in the success path, so after an error they stay
		// null and later comment callbacks must skip them.
		mTaskGetProfile.request(new Response.Listener<ItemUser>() {
			@Override
			public void onResponse(ItemUser temp) {
				// The fetched user replaces the placeholder before setupTabs, so the fragments and
				// comment tags get the full profile.
				mItemUser = temp;
				setUpProfile();
				setupTabs();
				disMissLoading();
				mTaskGetProfile.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				disMissLoading();
				mTaskGetProfile.destroy();
			}
		});

	}

	/**
	 * @description get next page of latest comments of the user
	 * @param itemUser
	 * */
	public void getLatestComment(ItemUser itemUser) {
		TaskGetListLatestCommentsV2 taskGetListLatestComments = new TaskGetListLatestCommentsV2(
				this, itemUser, urlNext);
		taskGetListLatestComments.request(
				new Response.Listener<ItemCommentV2>() {
					@Override
					public void onResponse(ItemCommentV2 itemCommentV2) {
						// urlNext is stored before the list is updated, so the next call fetches
						// the page after this one.
						urlNext = itemCommentV2.getUrlNext();
						ArrayList<ItemComment> itemComments = itemCommentV2
								.getItemComments();
						for (int i = 0; i < itemComments.size(); i++) {
							itemComments.get(i).setItemUser(mItemUser);
						}
						addListComment(itemComments);
						// Loading is cleared on both success and error, so paging can be retried.
						mFragmentCommentTimeLineProfile.setLoading(false);
						mFragmentCommentGridProfile.setLoading(false);
						// For example, a last page whose next URL is empty sets end on both
						// fragments, while a non-empty URL leaves them open for another call.
						if (urlNext.isEmpty()) {
							mFragmentCommentTimeLineProfile.setEnd(true);
							mFragmentCommentGridProfile.setEnd(true);
						}
						taskGetListLatestComments.destroy();
					}
				}, new TaskNetworkBaseV2.ErrorListener() {
					@Override
					public void onErrorListener(int errorCode,
							String errorMessage) {
						showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
						mFragmentCommentTimeLineProfile.setLoading(false);
						mFragmentCommentGridProfile.setLoading(false);
						taskGetListLatestComments.destroy();
					}
				});
	}

	/**
	 * @description reload the comments of the user, replacing the current list
	 * @param itemUser
	 * */
	private void getUpdateComment(ItemUser itemUser) {
		TaskGetListLatestCommentsV2 taskGetListLatestComments = new TaskGetListLatestCommentsV2(
				this, itemUser, urlNext);
		taskGetListLatestComments.request(
				new Response.Listener<ItemCommentV2>() {
					@Override
					public void onResponse(ItemCommentV2 itemCommentV2) {
						urlNext = itemCommentV2.getUrlNext();
						ArrayList<ItemComment> itemComments = itemCommentV2
								.getItemComments();
						for (int i = 0; i < itemComments.size(); i++) {
							itemComments.get(i).setItemUser(mItemUser);
						}
						// The fragments are null when the profile load failed, so the response is
						// dropped and only the task is destroyed.
						if (mFragmentCommentTimeLineProfile == null
								|| mFragmentCommentGridProfile == null) {
							taskGetListLatestComments.destroy();
							return;
						}
						mItemComments.clear();
						addListComment(itemComments);
						mFragmentCommentTimeLineProfile.setLoading(false);
						mFragmentCommentGridProfile.setLoading(false);
						if (urlNext.isEmpty()) {
							mFragmentCommentTimeLineProfile.setEnd(true);
							mFragmentCommentGridProfile.setEnd(true);
						}
						taskGetListLatestComments.destroy();
					}
				}, new TaskNetworkBaseV2.ErrorListener() {
					@Override
					public void onErrorListener(int errorCode,
							String errorMessage) {
						// On error the existing list and the fragments' loading and end states are
						// left unchanged.
						taskGetListLatestComments.destroy();
					}
				});
	}

	/**
	 * @param itemComments
	 *            add item comment to ArrayList<ItemComment> mItemComments, and
	 *            update data Listview
	 * @see ArrayList<ItemComment> mItemComments
	 * */
	public void addListComment(ArrayList<ItemComment> itemComments) {
		for (ItemComment data : itemComments) {
			mItemComments.add(data);
		}
		updateDataCommentListView();
	}

	private void setUpProfile() {
		// An empty image URL shows the placeholder directly instead of starting a Picasso load.
		if (!mItemUser.getImageUrl().equals("")) {
			// The image is resized to an avatarSize square and center-cropped before the circle
			// transform, with the placeholder shown while it loads.
			Picasso.with(this).load(mItemUser.getImageUrl())
					.placeholder(R.drawable.img_circle_placeholder)
					.resize(avatarSize, avatarSize).centerCrop()
					.transform(new CircleTransformation())
					.into(ivUserProfilePhoto);
		} else {
			ivUserProfilePhoto
					.setImageResource(R.drawable.img_circle_placeholder);
		}
		txtName.setText(mItemUser.getDisplayName());
	}

	/**
	 * Runs after a successful profile load. It wires the adapter and tabs, sets icons for tab 0
	 * (grid) and tab 1 (timeline), then requests the first comment page.
	 */
	private void setupTabs() {
		mFragmentCommentGridProfile = new FragmentCommentGridProfile();
		mFragmentCommentGridProfile = (FragmentCommentGridProfile) FragmentCommentGridProfile
				.newInstance(mItemUser);
		mFragmentCommentTimeLineProfile = new FragmentCommentTimeLineProfile();
		mFragmentCommentTimeLineProfile = (FragmentCommentTimeLineProfile) FragmentCommentTimeLineProfile
				.newInstance(mItemUser);

		mPostCommentPagerAdapter = new PostCommentPagerAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(mPostCommentPagerAdapter);

		tlUserProfileTabs.setupWithViewPager(mViewPager);

		// setupWithViewPager must run first, because the tabs are created from the adapter's two
		// pages; before that, getTabAt would return null.
		tlUserProfileTabs.getTabAt(0).setIcon(R.drawable.tab_grid);
		tlUserProfileTabs.getTabAt(1).setIcon(R.drawable.tab_timeline);
		getLatestComment(mItemUser);
	}

	/**
	 * Position 0 maps to the grid fragment and every other position to the timeline; getCount
	 * fixes the pager at two pages.
	 */
	public class PostCommentPagerAdapter extends FragmentPagerAdapter {

		public PostCommentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment tmp;
			switch (position) {
			case 0: {
				tmp = mFragmentCommentGridProfile;
				break;
			}
			default: {
				tmp = mFragmentCommentTimeLineProfile;
				break;
			}
			}
			return tmp;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment created = (Fragment) super.instantiateItem(container,
					position);
			if (position == 0) {
				mFragmentCommentGridProfile = (FragmentCommentGridProfile) created;
			} else {
				mFragmentCommentTimeLineProfile = (FragmentCommentTimeLineProfile) created;
			}
			return created;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	public void updateDataCommentListView() {
		// Both fragments receive the same list reference.
		mFragmentCommentTimeLineProfile.updateDataCommentListView(mItemComments);
		mFragmentCommentGridProfile.updateDataCommentListView(mItemComments);
	}

	public void update() {
		// Paging and the flag are reset before the request, so getUpdateComment is called with an
		// empty next URL.
		urlNext = "";
		commentChanged = false;
		getUpdateComment(mItemUser);
	}

	private class UpdateCommentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only records the change; nothing is fetched until onResume.
			commentChanged = true;
		}
	}

}
