/*
 * Holds an error code and message for one error and, for a fixed set of server and network codes,
 * shows a short localized toast. showCommonError reports whether it handled the code, so a caller
 * can fall back to its own handling when it returns false.
 */
package com.belbetec.app.utils;

import android.content.Context;
import android.widget.Toast;

import th.co.systena.bang_guru.R;

public class ToastExceptionVolleyHelper {
	/**
	 * Used only to build toasts, so it must stay valid for as long as showCommonError may be
	 * called.
	 */
	private Context mContext;
	private int errorCode;
	/**
	 * Stored and exposed through the getter and setter, but showCommonError never reads it.
	 */
	private String message;

	public ToastExceptionVolleyHelper(Context context, int error, String errorMessage) {
		mContext = context;
		errorCode = error;
		message = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private void showShortToast(int id) {
		Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}

	public boolean showCommonError() {

		// Unlisted codes, such as 1002 or 1008, show nothing and return false, while 702 shows
		// no_network and returns true.
		switch (errorCode) {

		case 100:
			showShortToast(R.string.server_maintain);
			return true;
		case 701:
			showShortToast(R.string.server_busy);
			return true;
		case 702:
			showShortToast(R.string.no_network);
			return true;
		case 1001:
			showShortToast(R.string.session_invalid);
			return true;
		case 1003:
			showShortToast(R.string.error_email_pass_wrong);
			return true;
		case 1004:
			showShortToast(R.string.error_email_not_exist);
			return true;
		case 1005:
			showShortToast(R.string.error_email_existed);
			return true;
		case 1006:
			showShortToast(R.string.error_param_invalid);
			return true;
		case 1007:
			showShortToast(R.string.error_account_blocked);
			return true;
		case 1009:
			showShortToast(R.string.error_account_not_active);
			return true;
		case 1010:
			showShortToast(R.string.error_account_not_exist);
			return true;
		case 1011:
			showShortToast(R.string.error_permision_denied);
			return true;
		case 1012:
			showShortToast(R.string.error_comment_id_not_exist);
			return true;
		case 1013:
			showShortToast(R.string.error_shop_id_not_exist);
			return true;
		case 1014:
			showShortToast(R.string.error_code_active_is_wrong);
			return true;
		case 1015:
			showShortToast(R.string.error_server_cannot_complete_task);
			return true;
		default:
			return false;
		}
	}
}
