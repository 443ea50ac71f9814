// Stand-in for Google Play services' GoogleApiClient: signs in with the account that the system property stub.google.account names.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	/** "email|id|display name|gender|image url"; gender and image url may be left out. Unset or empty: sign-in fails. */
	public static final String ACCOUNT_PROPERTY = "stub.google.account";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener extends GooglePlayServicesClient.OnConnectionFailedListener {
	}

	public static final class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		/** Every API and scope is granted with the account, so they are not kept. */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder builder;
	private boolean connecting;
	private String account;

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	/** Answers later on the main thread, as the service does: onConnected with the account, else onConnectionFailed. */
	public void connect() {
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				String value = System.getProperty(ACCOUNT_PROPERTY, "");
				account = value.isEmpty() ? null : value;
				if (account != null) {
					for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(builder.callbacks))
						callback.onConnected(null);
				} else {
					// The real services attach a sign-in resolution to this error; this result has
					// none.
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
					for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(builder.failedListeners))
						listener.onConnectionFailed(result);
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** The account line this client signed in with, or null; read by the Plus stand-in. */
	public String getConnectedAccount() {
		return account;
	}
}
