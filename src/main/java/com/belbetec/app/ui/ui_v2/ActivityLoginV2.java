/*
 * Login screen that offers email and password sign-in alongside the Facebook and Google buttons
 * handled by ActivityLoginBaseV2, plus links to registration and password recovery. This subclass
 * supplies the base class's hooks: layout, social buttons and view setup. It also registers itself
 * as the social-login listener, so anything the base reports through onSuccess ends the screen
 * with RESULT_OK. The email path validates the form and calls the login task. It then caches the
 * name as "last first" and may download the avatar before finishing with RESULT_OK for the caller.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoadAvatarFromUrl;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.utils.ViewUtils;
import com.belbetec.app.views.FloatLabel;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.OpenSanButtonSemiBold;
import com.belbetec.app.views.OpenSanTextView;

import th.co.systena.bang_guru.R;

@SuppressWarnings("deprecation")
public class ActivityLoginV2 extends ActivityLoginBaseV2 implements
		View.OnClickListener, ActivityLoginBaseV2.OnLoginSocialNetworkListener {
	private OpenSanButtonSemiBold btnLoginByEmail;

	private OpenSanButtonSemiBold btnRegister;
	private OpenSanTextView btnForgotPass;
	private FloatLabel edtPassword, edtEmail;
	private ItemUser itemUser;
	
	/**
	 * Inclusive password length bounds used by checkValidData: lengths 3 through 20 pass.
	 */
	private static final int MIN_LENGTH = 3;
	private static final int MAX_LENGTH = 20;
	private static final int ACTIVITY_REGISTER = 1;

	@Override
	protected int layoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected OpenSanButton getBtnLoginFacebookId() {
		// Looked up in this activity's layout each time the getter is called.
		return (OpenSanButton) findViewById(R.id.btn_login_facebook);
	}

	@Override
	protected OpenSanButton getBtnLoginGoogleId() {
		return (OpenSanButton) findViewById(R.id.btn_login_google);
	}

	@Override
	protected void onConfigChanged() {

	}

	@Override
	protected void initLoginViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getResources().getString(R.string.login));
		btnLoginByEmail = (OpenSanButtonSemiBold) findViewById(R.id.btn_login_email);
		btnRegister = (OpenSanButtonSemiBold) findViewById(R.id.btn_register);
		btnForgotPass = (OpenSanTextView) findViewById(R.id.btn_forgot_password);

		btnRegister.setOnClickListener(this);
		btnLoginByEmail.setOnClickListener(this);
		btnForgotPass.setOnClickListener(this);

		edtEmail = (FloatLabel) findViewById(R.id.edt_email);
		edtPassword = (FloatLabel) findViewById(R.id.edt_password);


		// With this activity as the listener, onSuccess and onError below also serve the email
		// flow, which calls them through getmOnLoginSocialNetworkListener.
		setmOnLoginSocialNetworkListener(this);
	}

	@Override
	protected void initLoginVariables(Bundle savedInstanceState) {
	}

	@Override
	public void onSuccess() {
		Log.e("ActivityLoginV2 --> onSuccess", "login success -> back to home");
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onError() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_forgot_password:
			gotoActivityForgotPassword();
			break;
		case R.id.btn_register:
			Intent intent = new Intent(getApplicationContext(),
					ActivityRegisterV2.class);
			// CLEAR_TOP reuses an existing registration screen in the task and closes the screens
			// above it, instead of stacking a second one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("NEED NOTIFY FRAGMENT MY PAGE", true);
			startActivity(intent);
			break;
		case R.id.btn_login_email:
			// Only a fully valid form builds the credentials; otherwise checkValidData has already
			// flagged the first bad field.
			if (checkValidData()){
				itemUser= new ItemUser();
				itemUser.setEmail("" + edtEmail.getEditText().getText());
				itemUser.setPassword(""+edtPassword.getEditText().getText());
				loginUsingEmail(itemUser);
			}
			
			
			break;
		default:
			break;
		}
	}
	private void gotoActivityForgotPassword(){
		startActivity(new Intent(getApplicationContext(), ActivityForgotPasswordV2.class));
	}
	
	/** Login Email with Email and Password */
	private void loginUsingEmail(final ItemUser itemUser){
		showLoading(getString(R.string.loading_login));
		final TaskLoginByEmailV2 taskLoginByEmail = new TaskLoginByEmailV2(
				getApplicationContext(), itemUser);
		taskLoginByEmail.request(
				new Response.Listener<ItemUser>() {
                    @Override
                    public void onResponse(ItemUser response) {
                        disMissLoading();
                        updateProfile(response);
                        taskLoginByEmail.destroy();
                    }
                }, new TaskNetworkBaseV2.ErrorListener() {
                    @Override
                    public void onErrorListener(int statusCode, String message) {
                        Log.e("ActivityLoginByEmailV2 --> onErrorListener",
								"error : " + statusCode + " : " + message);
                        showToastExceptionVolleyError(getApplicationContext(),
                                statusCode, message);
                        disMissLoading();
						// The failure is reported to the listener as well; with this activity
						// registered, that is onError, which takes no further action.
						getmOnLoginSocialNetworkListener().onError();
                        taskLoginByEmail.destroy();
                    }
                }
        );
	}
	
	private void updateProfile(ItemUser itemUser) {
		this.itemUser= itemUser;
		if (this.itemUser.getCoverUrl() != null
				&& !this.itemUser.getCoverUrl().equalsIgnoreCase("")) {
			// Builds last name, a space, then first name, with nulls read as ""; for example last
			// "Sato" and first null caches "Sato ".
			cacheUsername((itemUser.getLastName() == null ? "" : itemUser.getLastName()) + " "
					+ (itemUser.getFirstName() == null ? "" : itemUser.getFirstName()));
			loadAvatarFromServer(this.itemUser.getCoverUrl());
		} else {
			if (this.itemUser.getFirstName() == null)
				this.itemUser.setFirstName("");
			if (this.itemUser.getLastName() == null)
				this.itemUser.setLastName("");
			
			// Both names were normalised just above, so the text never contains "null"; two empty
			// names give a single space.
			String userName = itemUser.getLastName() + " " + itemUser.getFirstName();
			cacheUsername(userName);

			// Because the listener is this activity, onSuccess already sets RESULT_OK and
			// finishes. The toast uses the application context, so it still appears after the
			// screen closes.
			getmOnLoginSocialNetworkListener().onSuccess();
			disMissLoading();

			setResult(RESULT_OK);
			finish();

			Toast.makeText(getApplicationContext(),
					R.string.login_success, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void loadAvatarFromServer(String coverUrl) {
		showLoading(getString(R.string.loading_avatar));
		final TaskLoadAvatarFromUrl taskLoadAvatarFromUrl = new TaskLoadAvatarFromUrl() {
			
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				disMissLoading();
				// A null bitmap skips caching, but the screen still reports success and finishes
				// with RESULT_OK.
				if(bitmap != null){
					cacheImageAvatar(bitmap);
					Log.e("ActivityLoginV2 --> loadAvatarFromServer", "Load avatar success");
				}

				getmOnLoginSocialNetworkListener().onSuccess();
				setResult(RESULT_OK);
				finish();


				Toast.makeText(getApplicationContext(),
						R.string.load_avatar_success, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			protected void onCancelled() {
				super.onCancelled();
				getmOnLoginSocialNetworkListener().onError();
				disMissLoading();
			}
		};
		taskLoadAvatarFromUrl.execute(new String[]{coverUrl});
	}
	/**
	 * Same rules as the email screen: true only when all checks pass, otherwise the first failing
	 * check wins. For example, an empty email with an empty password flags only the email field.
	 */
	private boolean checkValidData() {
		boolean isValidData = false;
		String email = edtEmail.getEditText().getText().toString();
		String password = edtPassword.getEditText().getText().toString();

		if (ViewUtils.isEmailValid(email) && !password.equalsIgnoreCase("") && password.length() <= MAX_LENGTH && password.length() >= MIN_LENGTH) {
			isValidData = true;
		} else if (email.equalsIgnoreCase("")) {
			edtEmail.getEditText().setError(
					Utils.convertStringToShowErrorInEditText(getString(R.string.email_not_null)));
			edtEmail.requestFocus();
			isValidData = false;
		} else if (!ViewUtils.isEmailValid(email)) {
			edtEmail.getEditText().setError(
					Utils.convertStringToShowErrorInEditText(getString(R.string.error_email_not_valid)));
			edtEmail.requestFocus();
			isValidData=false;
		} else if (password.equalsIgnoreCase("")) {
			edtPassword.getEditText().setError(
					Utils.convertStringToShowErrorInEditText(getString(R.string.password_not_null)));
			edtPassword.requestFocus();
			isValidData=false;
		} else if (password.length() > MAX_LENGTH) {
			edtPassword.getEditText().setError(
					Utils.convertStringToShowErrorInEditText(getString(R.string.password_max_20_char)));
			edtPassword.requestFocus();
			isValidData=false;

		} else if (password.length() < MIN_LENGTH) {
			edtPassword.getEditText().setError(
					Utils.convertStringToShowErrorInEditText(getString(R.string.password_min_3_char)));
			edtPassword.requestFocus();
			isValidData=false;
		}

		return isValidData;

	}

}
