/*
 * Welcome screen offering registration, e-mail registration, login, guest entry and social
 * sign-in. It hands its Facebook and Google buttons to ActivityRegisterBaseV4 through
 * getBtnLoginFacebookId and getBtnLoginGoogleId, and receives the social results through onSuccess
 * and onError. Skip and close both log in as a guest and go home on success. Back only finishes
 * the screen. A social error forwards the partly filled user and the network type to the
 * registration screen.
 */
package com.belbetec.app.ui.ui_v4;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.views.OpenSanButton;

import th.co.systena.bang_guru.R;

public class ActivityWellcomeV4 extends ActivityRegisterBaseV4 implements
		View.OnClickListener, ActivityRegisterBaseV4.OnLoginSocialNetworkListener {

	private OpenSanButton btnLoginEmail;
	private OpenSanButton btnRegister;
	private ImageButton btnSkip;
	private OpenSanButton btnAlreadyAccount;
	private TextView txtWelCome;
	private ImageButton btnClose;

	@Override
	protected void initLoginViews(Bundle savedInstanceState) {
		
		btnLoginEmail = (OpenSanButton) findViewById(R.id.btn_register_email);
		btnRegister = (OpenSanButton) findViewById(R.id.btn_register);
		btnSkip = (ImageButton) findViewById(R.id.btn_skip);
		btnClose = (ImageButton) findViewById(R.id.closeImageButton);
		btnAlreadyAccount = (OpenSanButton) findViewById(R.id.btn_already_account);
		txtWelCome = (TextView) findViewById(R.id.txt_welcome);
		
		Typeface face = Typeface.createFromAsset(getAssets(),
				getResources().getString(R.string.path_font_text));

		txtWelCome.setTypeface(face);

		btnLoginEmail.setOnClickListener(this);
		btnSkip.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnAlreadyAccount.setOnClickListener(this);
		// Registers this activity for the base class's social login callbacks, onSuccess and
		// onError.
		setOnLoginSocialNetworkListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back finishes the screen without a guest login, unlike the close button.
		finish();
	}

	@Override
	protected void initLoginVariables(Bundle savedInstanceState) {
	}

	@Override
	protected OpenSanButton getBtnLoginFacebookId() {
		return (OpenSanButton) findViewById(R.id.btn_register_facebook);
	}

	@Override
	protected OpenSanButton getBtnLoginGoogleId() {
		return (OpenSanButton) findViewById(R.id.btn_register_google);
	}

	@Override
	protected int layoutId() {
		return R.layout.activity_welcome_v4;
	}

	@Override
	protected void onConfigChanged() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The register and already-have-account paths leave this screen on the back stack, while
		// the e-mail and social-error paths finish it.
		case R.id.btn_register: {
			Intent iRegister = new Intent(getApplicationContext(),
					ActivityRegisterV4.class);
			startActivity(iRegister);
			break;
		}
		// Skip and close are handled identically.
		case R.id.btn_skip: {
			loginByGuest();
			break;
		}
		case R.id.closeImageButton: {
			loginByGuest();
			break;
		}
		// Unlike the plain register button, this path passes an empty ItemUser and register type
		// 3, then finishes this screen.
		case R.id.btn_register_email: {
			Intent iRegister = new Intent(getApplicationContext(),
					ActivityRegisterV4.class);
			iRegister.putExtra("KEY_REGISTER_USER", new ItemUser());
			// register type 3: e-mail registration
			iRegister.putExtra("KEY_REGISTER_TYPE", 3);
			startActivity(iRegister);
			finish();
			break;
		}
		case R.id.btn_already_account: {
			Intent iLogin = new Intent(getApplicationContext(),
					ActivityLoginV4.class);
			startActivity(iLogin);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows loading; on either outcome it hides loading and destroys the task. Only success goes
	 * home, and an error shows a toast and keeps the user on this screen.
	 */
	private void loginByGuest() {
		showLoading();
		final TaskLoginByGuestV2 taskLoginByGuest = new TaskLoginByGuestV2(
				getApplicationContext());
		taskLoginByGuest.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean aBoolean) {
				Log.e("ActivityHomeV2 --> onResponse", "Login by Guest Successful");
				disMissLoading();
				goToActivityHome();
				taskLoginByGuest.destroy();
			}
		}, new TaskNetworkBaseV2.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				Log.e("ActivityHomeV2 --> onErrorListener", "errorCode :"
						+ errorCode + " error message : " + errorMessage);
				disMissLoading();
				ActivityBaseV2.showToastExceptionVolleyError(
						getApplicationContext(), errorCode, errorMessage);
				taskLoginByGuest.destroy();
			}
		});
	}

	@Override
	public void onSuccess() {
		goToActivityHome();
	}

	@Override
	public void onError(ItemUser itemUser, int typeSocialNetwork) {
		// The listener is cleared before this screen finishes, so later social callbacks no longer
		// reach it.
		setOnLoginSocialNetworkListener(null);
		Intent iRegister = new Intent(getApplicationContext(),
				ActivityRegisterV4.class);
		iRegister.putExtra("KEY_REGISTER_USER", itemUser);
		iRegister.putExtra("KEY_REGISTER_TYPE", typeSocialNetwork);
		startActivity(iRegister);
		finish();
	}

}
