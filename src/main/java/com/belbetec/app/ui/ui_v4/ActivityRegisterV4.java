/*
 * Signs a new user up by e-mail. initLoginViews binds the three fields and the register button,
 * and initLoginVariables prefills the fields from the intent. A tap on the button checks the
 * fields and sends TaskRegisterV2. When the server answers, the loading dialog closes, the display
 * name is cached, a toast confirms and onSuccess opens home. The same onSuccess also serves as
 * this screen's answer to the base's social sign-in listener.
 */
package com.belbetec.app.ui.ui_v4;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskRegisterV2;
import com.belbetec.app.views.FloatLabel;
import com.belbetec.app.views.OpenSanButton;

import th.co.systena.bang_guru.R;

/**
 * Registration by e-mail (TaskRegisterV2): name, e-mail and password; the form is prefilled from
 * the user passed under "KEY_REGISTER_USER" (a Facebook or Google user the server did not know,
 * "KEY_REGISTER_TYPE" 1 or 2; 3 is plain e-mail). The Facebook and Google buttons of the base sign
 * in instead. Once signed in, home opens.
 */
public class ActivityRegisterV4 extends ActivityRegisterBaseV4 implements View.OnClickListener,
		ActivityRegisterBaseV4.OnRegisterSocialNetworkListener {

	public static final String KEY_REGISTER_USER = "KEY_REGISTER_USER";
	public static final String KEY_REGISTER_TYPE = "KEY_REGISTER_TYPE";
	/**
	 * Password length bounds are inclusive: 3 to 20 characters pass, so "ab" and a 21-character
	 * password are refused.
	 */
	private static final int MIN_LENGTH = 3, MAX_LENGTH = 20;

	private FloatLabel edtDisplayName, edtEmail, edtPassword;

	@Override
	protected int layoutId() {
		return R.layout.activity_register_v4;
	}

	@Override
	protected OpenSanButton getBtnLoginFacebookId() {
		return (OpenSanButton) findViewById(R.id.btn_login_facebook);
	}

	@Override
	protected OpenSanButton getBtnLoginGoogleId() {
		return (OpenSanButton) findViewById(R.id.btn_login_google);
	}

	@Override
	protected void initLoginViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getString(R.string.register_title));
		edtDisplayName = (FloatLabel) findViewById(R.id.edt_display_name);
		edtEmail = (FloatLabel) findViewById(R.id.edt_email);
		edtPassword = (FloatLabel) findViewById(R.id.edt_password);
		findViewById(R.id.btn_register).setOnClickListener(this);
		setOnRegisterSocialNetworkListener(this);
	}

	/**
	 * Needs initLoginViews to have run first, because it writes into the fields that method looks
	 * up.
	 */
	@Override
	protected void initLoginVariables(Bundle savedInstanceState) {
		ItemUser itemUser = (ItemUser) getIntent().getSerializableExtra(KEY_REGISTER_USER);
		if (itemUser == null)
			return;
		if (itemUser.getEmail() != null)
			edtEmail.getEditText().setText(itemUser.getEmail());
		String name = itemUser.getDisplayName();
		// A missing display name falls back to first and last name. With first name "Ann" and no
		// last name the text is "Ann " trimmed to "Ann", and with neither name it is empty.
		if (name == null || name.length() == 0) {
			name = ((itemUser.getFirstName() == null ? "" : itemUser.getFirstName()) + " "
					+ (itemUser.getLastName() == null ? "" : itemUser.getLastName())).trim();
		}
		edtDisplayName.getEditText().setText(name);
	}

	@Override
	public void onClick(View v) {
		// Name and e-mail are trimmed but the password is taken as typed, so its spaces count
		// toward its length.
		String displayName = edtDisplayName.getEditText().getText().toString().trim();
		String email = edtEmail.getEditText().getText().toString().trim();
		String password = edtPassword.getEditText().getText().toString();
		// The checks run in this order and stop at the first failure, so each tap shows an error
		// on one field at most.
		if (displayName.length() == 0) {
			showError(edtDisplayName, R.string.display_name_not_null);
		} else if (!checkEmail(edtEmail, email)) {
			// checkEmail has shown the error on the field.
		} else if (password.length() == 0) {
			showError(edtPassword, R.string.password_not_null);
		} else if (password.length() > MAX_LENGTH) {
			showError(edtPassword, R.string.password_max_20_char);
		} else if (password.length() < MIN_LENGTH) {
			showError(edtPassword, R.string.password_min_3_char);
		} else {
			register(new ItemUser(email, password, displayName));
		}
	}

	private void register(final ItemUser itemUser) {
		showLoading();
		final TaskRegisterV2 task = new TaskRegisterV2(getApplicationContext(), itemUser);
		task.request(new Response.Listener<ItemUser>() {
			@Override
			public void onResponse(ItemUser response) {
				// The task is destroyed only once it has answered, and the name cached is the one
				// that was sent, not one read from the response.
				disMissLoading();
				task.destroy();
				cacheUsername(itemUser.getDisplayName());
				Toast.makeText(getApplicationContext(), R.string.register_success, Toast.LENGTH_SHORT).show();
				onSuccess();
			}
		}, loadingErrorListener(task));
	}

	@Override
	public void onSuccess() {
		goToActivityHome();
	}

	@Override
	public void onError() {

	}
}
