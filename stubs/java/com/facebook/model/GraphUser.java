// Stand-in for Facebook SDK 3 GraphUser: the signed-in user's Graph object.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return (String) getProperty("id");
	}

	public String getFirstName() {
		return (String) getProperty("first_name");
	}

	public String getMiddleName() {
		return (String) getProperty("middle_name");
	}

	public String getLastName() {
		return (String) getProperty("last_name");
	}
}
