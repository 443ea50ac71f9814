/*
 * The caller passes the share fields with setData before showing the dialog; the Bundle survives
 * recreation through onSaveInstanceState and is restored in initViews. On the positive button, a
 * copy of that Bundle plus the typed message becomes the parameters of a POST request sent
 * asynchronously, and the outcome is reported by a toast. The negative button keeps DialogBase's
 * dismiss behaviour.
 */
package com.belbetec.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import th.co.systena.bang_guru.R;

/**
 * Shows what is shared (setData: "name", "caption", "description", "link") with a message field;
 * the positive button posts it to the feed of the open Facebook session.
 */
public class DialogShareFacebook extends DialogBase implements View.OnClickListener {

	private Bundle mData;
	private EditText mEdtMessage;

	public void setData(Bundle data) {
		mData = data;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under its own key so that initViews can restore it after recreation, when setData
		// is not called again.
		outState.putBundle("share_data", mData);
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_share_facebook;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// A Bundle given through setData takes precedence over the saved one; mData must be set by
		// one of the two, as the lines below read it without a check.
		if (mData == null && savedInstanceState != null) {
			mData = savedInstanceState.getBundle("share_data");
		}
		setTitleDialog(getString(R.string.share_on_facebook));
		((TextView) view.findViewById(R.id.txt_name)).setText(mData.getString("name"));
		((TextView) view.findViewById(R.id.txt_description)).setText(mData.getString("description"));
		((TextView) view.findViewById(R.id.txt_link)).setText(mData.getString("link"));
		mEdtMessage = (EditText) view.findViewById(R.id.edt_comment);
		setOnPositiveListener(this);
	}

	@Override
	public void onClick(View v) {
		// The application context outlives this dialog, which is dismissed before the request
		// finishes, so the callback's toasts still have a context.
		final Context context = getActivity().getApplicationContext();
		Session session = Session.getActiveSession();
		if (session == null || !session.getState().isOpened()) {
			Toast.makeText(context, R.string.must_login_v2, Toast.LENGTH_SHORT).show();
		} else {
			// The whole Bundle is sent, caption included even though it is not displayed; copying
			// it keeps the message out of mData.
			Bundle params = new Bundle(mData);
			params.putString("message", mEdtMessage.getText().toString());
			new Request(session, "me/feed", params, HttpMethod.POST, new Request.Callback() {
				public void onCompleted(Response response) {
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(context, error.getErrorMessage(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, R.string.notif_share_success, Toast.LENGTH_SHORT).show();
					}
				}
			}).executeAsync();
		}
		// Dismissed at once in both branches, without waiting for the request; its result only
		// ever appears as a toast.
		dismiss();
	}
}
