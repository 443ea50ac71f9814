// Stand-in for Google+ People API: the profile of the connected account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class People {

	People() {
	}

	public Person getCurrentPerson(GoogleApiClient client) {
		String[] fields = Plus.accountFields(client);
		if (fields == null || fields.length < 3)
			return null;
		return new Person(fields[1], fields[2], fields.length > 3 ? fields[3] : "", fields.length > 4 ? fields[4] : null);
	}
}
