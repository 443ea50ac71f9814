package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetec.app.dialog.DialogLoading;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.utils.ToastExceptionVolleyHelper;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.ViewUtils;
import com.belbetec.app.views.FloatLabel;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Locale;

import th.co.systena.bang_guru.R;

/**
 * Template of the version 2 screens: the layout is set, then initViews, then initVariables. Gives
 * the header of the layout (initHeader), a loading dialog that is shown again after a pause, the
 * error texts and the session checks.
 */
public abstract class ActivityBaseV2 extends FragmentActivity {

	/**
	 * isActivityPaused starts true in onCreate. mIsDialogShowing means a caller wants the dialog,
	 * even while a pause hides it. mInterrupted means it is wanted but not on screen.
	 */
	private boolean isActivityPaused;
	private boolean mInterrupted;
	private boolean mIsDialogShowing;
	private String mCurrentContentLoading;
	private DialogLoading dialogLoadingData;

	protected View btnBack;
	protected TextView txtTitleActionBar;
	protected TextView mRightButton;
	protected View containerBookMark;
	protected ImageView btnBookmark;
	protected View txtAllPhotos;
	private ProgressWheel progressWheel;
	private TextView mTextNotification;
	private View containerActionBar;

	protected abstract int layoutId();

	protected abstract void initViews(Bundle savedInstanceState);

	protected abstract void initVariables(Bundle savedInstanceState);

	/**
	 * in case user change configuration (language)
	 */
	protected abstract void onConfigChanged();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate and setContentView, so the layout and strings come out in
		// the stored language.
		settingLanguage();
		// Treated as paused until onResume, so showLoading called from initViews or initVariables
		// is held back and shown on resume.
		isActivityPaused = true;
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
		initViews(savedInstanceState);
		initVariables(savedInstanceState);
	}

	/**
	 * Applies the language stored under "CURRENT LOCAL" (english by default) to the resources.
	 */
	private void settingLanguage() {
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		config.locale = new Locale(getCurrentLanguage());
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Looks up the header views; call after setContentView, e.g. in initViews.
	 */
	protected void initHeader() {
		btnBack = findViewById(R.id.btn_back);
		txtTitleActionBar = (TextView) findViewById(R.id.txt_title_action_bar);
		mRightButton = (TextView) findViewById(R.id.btn_right_action_bar);
		containerBookMark = findViewById(R.id.container_bookmark);
		btnBookmark = (ImageView) findViewById(R.id.btn_bookmark_header);
		txtAllPhotos = findViewById(R.id.txt_all_photos);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		mTextNotification = (TextView) findViewById(R.id.txt_notification);
		containerActionBar = findViewById(R.id.rel_topbar1);

		// The layout must contain btn_back. setTitleActionBar tolerates a missing title, but the
		// show and hide methods and changeColorActionBar need their views.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	protected void setTitleActionBar(String value) {
		if (txtTitleActionBar != null)
			txtTitleActionBar.setText(value);
	}

	protected void changeColorActionBar(int color) {
		containerActionBar.setBackgroundColor(color);
	}

	protected final void showRightButtonBar() {
		mRightButton.setVisibility(View.VISIBLE);
	}

	protected final void showBookMark() {
		containerBookMark.setVisibility(View.VISIBLE);
	}

	protected final void showAllPhotos() {
		txtAllPhotos.setVisibility(View.VISIBLE);
	}

	protected final void showProgressBar() {
		progressWheel.setVisibility(View.VISIBLE);
		progressWheel.spin();
	}

	protected final void hideProgressBar() {
		progressWheel.stopSpinning();
		progressWheel.setVisibility(View.GONE);
	}

	/**
	 * Shows the message in the header's notification bar; a screen without one shows a toast.
	 */
	public final void showNotificationError(String message) {
		// Looked up again for screens that never called initHeader.
		if (mTextNotification == null)
			mTextNotification = (TextView) findViewById(R.id.txt_notification);
		if (mTextNotification == null) {
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			return;
		}
		mTextNotification.setBackgroundColor(getResources().getColor(R.color.dark_gray));
		mTextNotification.setTextColor(getResources().getColor(R.color.white_clouds));
		mTextNotification.setText(message);
		mTextNotification.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_notify_down);
		// Clearing first restarts the animation when a message arrives while the last one is still
		// running.
		mTextNotification.clearAnimation();
		mTextNotification.startAnimation(animation);
	}

	protected final void hideNotification() {
		if (mTextNotification != null) {
			mTextNotification.clearAnimation();
			mTextNotification.setVisibility(View.GONE);
		}
	}

	public final String getError(int errorCode) {
		switch (errorCode) {
			// Only code 701 has its own text; every other code gets the no-network text.
			case 701:
				return getString(R.string.server_busy);
			default:
				return getString(R.string.no_network);
		}
	}

	/**
	 * Shows the toast of a known error code, otherwise the generic unknown error toast.
	 */
	public static void showToastExceptionVolleyError(Context context, int errorCode, String errorMessage) {
		ToastExceptionVolleyHelper toast = new ToastExceptionVolleyHelper(context, errorCode, errorMessage);
		// showCommonError returns false for codes it does not know.
		if (!toast.showCommonError()) {
			Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The error listener of a request made under the loading dialog: closes the dialog, destroys
	 * the task and shows the error as a toast.
	 */
	protected final TaskNetworkBaseV2.ErrorListener loadingErrorListener(final TaskNetworkBaseV2<?> task) {
		return new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				disMissLoading();
				// The task is destroyed here, so a caller only destroys it in its success
				// listener.
				task.destroy();
				showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
			}
		};
	}

	/**
	 * Shows the message on the field and moves the focus there.
	 */
	protected final void showError(FloatLabel field, int message) {
		field.getEditText().setError(Utils.convertStringToShowErrorInEditText(getString(message)));
		field.requestFocus();
	}

	/**
	 * False, with the error shown on the field, when the e-mail is empty or malformed.
	 */
	protected final boolean checkEmail(FloatLabel field, String email) {
		// The e-mail must be non-null; callers pass it trimmed.
		if (email.length() == 0) {
			showError(field, R.string.email_not_null);
		} else if (!ViewUtils.isEmailValid(email)) {
			showError(field, R.string.error_email_not_valid);
		} else {
			return true;
		}
		return false;
	}

	public final String getCurrentLanguage() {
		SharedPreferences sharedPreferences = getSharedPreferences("com.belbetec", MODE_MULTI_PROCESS);
		// English applies until a language has been stored.
		return sharedPreferences.getString("CURRENT LOCAL", "en");
	}

	/**
	 * True when a signed-in (not guest) user is stored.
	 */
	public final boolean checkAuthorization() {
		SharedPreferences sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
		return sharedPreferences.getBoolean("IS USER AUTHORIZATION", false);
	}

	/**
	 * True when a session (user or guest) is stored.
	 */
	protected final boolean checkAuthenticate() {
		SharedPreferences sharedPreferences = getSharedPreferences("NETWORK SESSION", MODE_PRIVATE);
		// An empty string stands for no session.
		return !sharedPreferences.getString("SESSION", "").equals("");
	}

	protected final void goToActivityHome() {
		// CLEAR_TASK with NEW_TASK leaves home as the only activity of the task, so Back cannot
		// return here.
		startActivity(new Intent(getApplicationContext(), ActivityHomeV2.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
		finish();
	}

	public final void gotoActivityLogin() {
		startActivity(new Intent(getApplicationContext(), ActivityLoginV4.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityPaused = false;
		// Shown again only if still wanted and hidden by a pause; disMissLoading clears both
		// flags.
		if (mIsDialogShowing && mInterrupted) {
			mInterrupted = false;
			showDialogLoading();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onConfigChanged runs only for intents carrying "SETTING TYPE" that reach this instance
		// through onNewIntent.
		if (intent.hasExtra("SETTING TYPE")) {
			onConfigChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActivityPaused = true;
		// The dialog is dropped while paused and shown again by onResume.
		if (dialogLoadingData != null && mIsDialogShowing) {
			// mIsDialogShowing stays true, so onResume shows the dialog again with
			// mCurrentContentLoading.
			mInterrupted = true;
			dialogLoadingData.dismissDialog();
			dialogLoadingData = null;
		}
	}

	public final void showLoading() {
		showLoading(getString(R.string.loading_data));
	}

	/**
	 * While a dialog is up, a new call only changes the text used when it is shown again.
	 */
	public final void showLoading(String content) {
		// Stored first so a deferred or repeated show uses the latest text.
		mCurrentContentLoading = content;
		if (mIsDialogShowing)
			return;
		mIsDialogShowing = true;
		if (isActivityPaused) {
			// Showing a dialog fragment is put off while paused; onResume shows it.
			mInterrupted = true;
		} else {
			showDialogLoading();
		}
	}

	private void showDialogLoading() {
		dialogLoadingData = new DialogLoading();
		Bundle bundle = new Bundle();
		bundle.putString("CONTENT DIALOG", mCurrentContentLoading);
		dialogLoadingData.setArguments(bundle);
		dialogLoadingData.show(getSupportFragmentManager(), "DialogLoadingData");
	}

	public final void disMissLoading() {
		// Both flags are cleared so a pending onResume does not show the dialog again.
		mInterrupted = false;
		mIsDialogShowing = false;
		if (dialogLoadingData != null) {
			dialogLoadingData.dismissDialog();
			dialogLoadingData = null;
		}
	}

	public final boolean isShowLoading() {
		return mIsDialogShowing;
	}
}
