// Stand-in for Google+ Account API: the e-mail of the connected account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Account {

	Account() {
	}

	public String getAccountName(GoogleApiClient client) {
		String[] fields = Plus.accountFields(client);
		return fields == null ? null : fields[0];
	}

	/** The account comes from a setting, so there is no stored default to clear. */
	public void clearDefaultAccount(GoogleApiClient client) {
	}

	public void revokeAccessAndDisconnect(GoogleApiClient client) {
		// Only disconnects; unlike Google+, no granted access is revoked.
		client.disconnect();
	}
}
