// Stand-in for Facebook SDK 3 LoginButton: a click logs the active session in (or out when it is open).
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

	private List<String> publishPermissions = Collections.emptyList();

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					// Logs out at once; the real button asks first by default.
					session.closeAndClearTokenInformation();
					return;
				}
				if (session == null || session.isClosed()) {
					session = new Session(getContext());
					Session.setActiveSession(session);
				}
				session.open(publishPermissions);
			}
		});
	}

	/** Login results reach the screen through the session callbacks, so the fragment is not needed. */
	public void setFragment(Fragment fragment) {
	}

	public void setPublishPermissions(List<String> permissions) {
		publishPermissions = permissions;
	}
}
