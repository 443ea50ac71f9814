// Stand-in for Facebook SDK 3 GraphObject: a JSON object of the Graph API.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {

	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}

	/** The named field, or null when absent. */
	public Object getProperty(String name) {
		return json.opt(name);
	}
}
