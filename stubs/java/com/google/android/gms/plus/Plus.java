// Stand-in for Google+ sign-in (Plus): the signed-in user is the account that GoogleApiClient connected with.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Plus {

	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");
	public static final Account AccountApi = new Account();
	public static final People PeopleApi = new People();

	private Plus() {
	}

	/** The fields of the connected account line (email|id|display name|gender|image url), or null when not connected. */
	static String[] accountFields(GoogleApiClient client) {
		String account = client.getConnectedAccount();
		return account == null ? null : account.split("\\|", -1);
	}
}
