package com.belbetec.app.ui.ui_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.network.network_v2.TaskResetPasswordV2;
import com.belbetec.app.views.FloatLabel;

import th.co.systena.bang_guru.R;

/**
 * Asks the server to reset the password of the account with the typed e-mail
 * (TaskResetPasswordV2). An empty or malformed e-mail is refused before any request; the server's
 * answer is shown as a toast, and the screen closes once the mail is sent.
 */
public class ActivityForgotPasswordV2 extends ActivityBaseV2 implements View.OnClickListener {

	private FloatLabel edtEmail;

	@Override
	protected int layoutId() {
		return R.layout.activity_forgot_password_v2;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getString(R.string.forgot_password_title));
		edtEmail = (FloatLabel) findViewById(R.id.edt_email);
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// Trimmed so surrounding spaces neither fail the check nor reach the server.
		String email = edtEmail.getEditText().getText().toString().trim();
		if (checkEmail(edtEmail, email)) {
			resetPassword(email);
		}
	}

	private void resetPassword(String email) {
		// Both the success listener and loadingErrorListener close the dialog and destroy the
		// task.
		showLoading();
		final TaskResetPasswordV2 task = new TaskResetPasswordV2(getApplicationContext(), email);
		task.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				disMissLoading();
				task.destroy();
				Toast.makeText(getApplicationContext(), R.string.forgot_password_sent, Toast.LENGTH_SHORT).show();
				// The screen closes only on success; on an error it stays open for another try.
				finish();
			}
		}, loadingErrorListener(task));
	}

	@Override
	protected void onConfigChanged() {

	}
}
