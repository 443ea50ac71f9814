/*
 * Base for the app's fragment activities. onCreate is final and fixes the start-up order: apply
 * the stored language, start the Mint session, set the layoutId layout, then call initViews and
 * after it initVariables. A few flags keep the loading dialog alive across pause and resume. Once
 * the activity has first paused, it listens for the settings broadcast so that onConfigChanged can
 * run on the next resume. It also reads and writes app flags in the shared preferences file.
 * Subclasses that use the action bar helpers must call initActionBar after the layout is set.
 */
package com.belbetec.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetec.app.broadcast.BroadcastReceiverSettings;
import com.belbetec.app.dialog.DialogLoading;
import com.belbetec.app.utils.Constant;
import com.splunk.mint.Mint;

import java.util.Locale;

import th.co.systena.bang_guru.R;

public abstract class ActivityBase extends FragmentActivity {

	/**
	 * Created and registered on the first onPause only, and unregistered in onDestroy.
	 */
	private BroadcastReceiverSettings receiverSettings;
	/**
	 * True when a loading dialog was requested but could not stay on screen because the activity
	 * was paused; onResume shows it again.
	 */
	private    boolean                mInterrupted;
	private boolean hasRegisterConfigChange = false;
	private boolean isActivityPaused;
	/**
	 * Set by the broadcast receiver and cleared in onResume, so onConfigChanged runs at most once
	 * per resume however many broadcasts arrived.
	 */
	private boolean isConfigChanged;
	private boolean mIsDialogShowing;
	/**
	 * Text of the last requested loading dialog, kept so the dialog can be rebuilt after an
	 * interruption.
	 */
	private String mCurrentContentLoading;

	protected abstract void initViews(Bundle savedInstanceState);

	protected abstract void initVariables(Bundle savedInstanceState);

	/**
	 * return layout resource
	 *
	 * @return identify layout res
	 */
	protected abstract int layoutId();

	/**
	 * in case user change configuration
	 */
	protected abstract void onConfigChanged();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {

		//set language
		settingLanguage();

		// Starts as paused, so a showLoading call made in initViews or initVariables only records
		// the request, and the dialog first appears in onResume.
		isActivityPaused = true;

		super.onCreate(savedInstanceState);

		Mint.initAndStartSession(getApplicationContext(), "YOUR_MINT_API_KEY");

		setContentView(layoutId());

		// initViews runs before initVariables, so subclasses can find views in the first and use
		// them in the second.
		initViews(savedInstanceState);

		initVariables(savedInstanceState);

	}

	/**
	 * These views stay null until initActionBar looks them up.
	 */
	private TextView mTitleActionBar;
	protected ImageButton mLeftButton;
	protected Button mRightButton;
	private TextView mTextNotification;
	private ImageView imgLogo;

	private void settingLanguage() {
		SharedPreferences store = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		//default language is english
		String currentLanguage = store.getString("CURRENT LOCAL", "en");

		// The locale is built from the stored language code alone, "en" when nothing has been
		// saved.
		Locale locale = new Locale(currentLanguage);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		isActivityPaused = false;

		// Checked after isActivityPaused is cleared, so onConfigChanged runs while the activity
		// counts as resumed.
		if (isConfigChanged) {
			isConfigChanged = false;
			onConfigChanged();
		}


        // Both flags must hold: the dialog is still wanted, meaning disMissLoading has not run,
        // and it was dropped or never shown while paused.
        if (mIsDialogShowing && mInterrupted) {
            mInterrupted = false;
            showLoading(mCurrentContentLoading);
        }
	}


	/**
	 * Override in needed Activity. When you override in needed Activity, remember add layout logo in
	 * your Activity.
	 *
	 * @return true if show Logo, otherwise return false.
	 */
	protected boolean showLogo() {
		return false;
	}

	protected final void showLogo(boolean isCheck) {
		if (isCheck) {
			imgLogo.setVisibility(View.VISIBLE);

		}else {
			imgLogo.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		Mint.startSession(getApplicationContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
		Mint.closeSession(getApplicationContext());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The SETTING TYPE extra runs onConfigChanged at once instead of waiting for the broadcast
		// flag.
		if (intent.hasExtra("SETTING TYPE")) {
			onConfigChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The receiver is registered on the first pause rather than in onCreate, so a settings
		// broadcast is noticed only after the activity has paused once; hasRegisterConfigChange
		// prevents a second registration.
		if (!hasRegisterConfigChange) {
			receiverSettings = new BroadcastReceiverSettings() {
				@Override
				public void onLanguageConfigChanged() {
					Log.e("TAG", "onLanguageConfigChanged");

					isConfigChanged = true;
				}
			};

			hasRegisterConfigChange = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Constant.ActionSettingsChanged);
			registerReceiver(receiverSettings, intentFilter);
		}

		isActivityPaused = true;
		// Dismisses the dialog but leaves mIsDialogShowing set, so onResume can rebuild it with
		// mCurrentContentLoading.
		if (dialogLoadingData != null && mIsDialogShowing) {
			mInterrupted = true;
			dialogLoadingData.dismiss();
			dialogLoadingData = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters only when onPause registered the receiver, since unregistering one that was
		// never registered throws.
		if (hasRegisterConfigChange && receiverSettings != null) {
			unregisterReceiver(receiverSettings);
		}

	}

	protected final boolean hasLoadMasterData() {
		SharedPreferences sharedPreferences = getSharedPreferences("com.belbetec",
				MODE_MULTI_PROCESS);
		return sharedPreferences.getBoolean("HasLoadMasterData", false);

	}

	protected final int getCurrentPrefecture() {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);

		// Returns 76 when no prefecture has been stored yet.
		return storesf.getInt("CURRENT PREFECTURE", 76);
	}

	public final String getCurrentLanguage() {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		//default eng
		return storesf.getString("CURRENT LOCAL", "en");
	}

	protected final boolean isFirstRun() {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);

		// Defaults to true, so the app counts as on its first run until updateFirstRun writes
		// false.
		return storesf.getBoolean("FIRST RUN", true);
	}

	protected final boolean hasRegistUser() {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		return storesf.getBoolean("REGIST USER", false);
	}

	protected final void commitRegisterUser(boolean status) {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edittor = storesf.edit();
		edittor.putBoolean("REGIST USER", status);
		// commit writes synchronously, so the flag is stored before the method returns.
		edittor.commit();
	}

	protected final void updateFirstRun() {
		SharedPreferences storesf = getSharedPreferences("com.belbetec",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edittor = storesf.edit();
		edittor.putBoolean("FIRST RUN", false);
		edittor.commit();
	}

	/**
	 * call after setContentView, e.g. in initViews(), before showing or hiding the title
	 */
	protected final void initActionBar() {
		mTitleActionBar = (TextView) findViewById(R.id.txt_title_action_bar);
		mLeftButton = (ImageButton) findViewById(R.id.btn_left_action_bar);
		mRightButton = (Button) findViewById(R.id.btn_right_action_bar);
        mTextNotification = (TextView) findViewById(R.id.txt_notification);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);
		// Lets a subclass's showLogo() override choose the logo's visibility; both branches touch
		// imgLogo, so the layout must contain it.
		showLogo(showLogo()) ;

    }

    /**
     * Needs initActionBar to have run and a txt_notification view in the layout. The animation
     * start is posted to a Handler on the current thread, so it runs on a later pass after
     * clearAnimation and the text changes.
     */
    public final void showNotificationError(String message) {
        mTextNotification.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        mTextNotification.setText(message);
        mTextNotification.setTextColor(getResources().getColor(R.color.white_clouds));
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_notify_down);
        mTextNotification.clearAnimation();
        Log.e("ERROR", "RUN ANIMATION");
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mTextNotification.startAnimation(animation);
            }
        });
    }

    /**
     * Unlike the error variant, this starts the animation immediately and leaves the text colour
     * as it was last set.
     */
    public final void showNotificationSuccess(String message) {
        mTextNotification.setText(message);
        mTextNotification.setBackgroundResource(R.color.green_emerald);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_notify_down);
        mTextNotification.clearAnimation();
        mTextNotification.startAnimation(animation);
    }

	protected final void setTitleActionBar(String value) {
		// Does nothing until initActionBar has found the title view.
		if (mTitleActionBar != null)
			mTitleActionBar.setText(value);
	}

	public final void showBackButtonActionBar(View.OnClickListener onBackButtonListener) {
		mLeftButton.setImageResource(R.drawable.bg_button_back);
		mLeftButton.setOnClickListener(onBackButtonListener);
	}

	public final void showRightButtonBar() {
		mRightButton.setVisibility(View.VISIBLE);
	}

	public final void hiddenBackButton() {
		// Resource 0 clears the image and a null listener drops the click handling, leaving the
		// button in place but blank and inert.
		if (mLeftButton != null) {
			mLeftButton.setImageResource(0);
			mLeftButton.setOnClickListener(null);
		}
	}
	public final void showMenuButtonActionBar(View.OnClickListener onBackButtonListener) {
		mLeftButton.setImageResource(R.drawable.ic_menu);
		mLeftButton.setOnClickListener(onBackButtonListener);
	}

	/**
	 * Only 701 maps to the busy-server message; every other code, including 0 or a negative one,
	 * gives the no-network message.
	 */
	public final String getError(int errorCode) {
		switch (errorCode) {
			case 701: {
				return getString(R.string.server_busy);
			}
			default:
				return getString(R.string.no_network);
		}
	}

	private DialogLoading dialogLoadingData;

	public final void showLoading(String content) {
		mCurrentContentLoading = content;
		mIsDialogShowing       = true;
		// While paused, the request is only recorded for onResume; otherwise a new DialogLoading
		// is built with the text under CONTENT DIALOG.
		if (isActivityPaused) {
			mInterrupted = true;
		} else {
			mInterrupted = false;
			dialogLoadingData = new DialogLoading();

			Bundle bundle = new Bundle();
			bundle.putString("CONTENT DIALOG", content);
			dialogLoadingData.setArguments(bundle);

			dialogLoadingData.show(getSupportFragmentManager(), "DialogLoadingData");
		}
	}

	public final void showLoading() {
		showLoading(getString(R.string.loading_data));
	}

	public final void disMissLoading() {
		// Both flags are cleared first, so a pending re-show in onResume is cancelled even when no
		// dialog is on screen.
		mInterrupted = false;
		mIsDialogShowing = false;
		if (dialogLoadingData != null) {
			dialogLoadingData.dismiss();
			dialogLoadingData = null;
		}
	}

	/**
	 * Reports whether a loading dialog is wanted, which stays true while it is hidden during a
	 * pause.
	 */
	protected boolean isDialogShowing() {
		return mIsDialogShowing;
	}
}
