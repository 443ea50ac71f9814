// Stand-in for Facebook SDK 3 Session: logs in as the user that the system property stub.facebook.user names, and fails when none is set.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {

	/** "id|name|email|first name|last name|gender"; email and gender may be empty. Unset or empty: login fails. */
	public static final String USER_PROPERTY = "stub.facebook.user";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Fragment fragment, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	JSONObject user;

	/**
	 * Ignores the context and always starts in CREATED, while the SDK reads a cached token from
	 * the app's preferences and may start with it loaded.
	 */
	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** The screens' callbacks follow the active session, as UiLifecycleHelper's do. */
	public static void setActiveSession(Session session) {
		if (activeSession != null && session != null && activeSession != session)
			session.callbacks.addAll(activeSession.callbacks);
		if (activeSession != null)
			activeSession.callbacks.clear();
		activeSession = session;
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(permissions);
	}

	/** Logs in later on the main thread, as the login screen would answer, with the given permissions. */
	public void open(final List<String> requested) {
		state = SessionState.OPENING;
		post(new Runnable() {
			@Override
			public void run() {
				user = configuredUser();
				if (user == null) {
					change(SessionState.CLOSED_LOGIN_FAILED, new Exception("Facebook login failed: no user is set"));
					return;
				}
				permissions.clear();
				permissions.add("public_profile");
				permissions.addAll(requested);
				change(SessionState.OPENED, null);
			}
		});
	}

	/**
	 * Grants every requested permission with no dialog, while the SDK asks the user, who may
	 * refuse.
	 */
	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!isOpened())
					return;
				for (String permission : request.permissions)
					if (!permissions.contains(permission))
						permissions.add(permission);
				change(SessionState.OPENED_TOKEN_UPDATED, null);
			}
		});
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		user = null;
		change(SessionState.CLOSED, null);
	}

	private void change(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks))
			callback.call(this, newState, exception);
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static JSONObject configuredUser() {
		String value = System.getProperty(USER_PROPERTY, "");
		if (value.isEmpty())
			return null;
		String[] f = (value + "|||||").split("\\|", -1);
		try {
			JSONObject json = new JSONObject().put("id", f[0]).put("name", f[1]).put("first_name", f[3]).put("last_name", f[4]);
			if (!f[2].isEmpty())
				json.put("email", f[2]);
			if (!f[5].isEmpty())
				json.put("gender", f[5]);
			return json;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
