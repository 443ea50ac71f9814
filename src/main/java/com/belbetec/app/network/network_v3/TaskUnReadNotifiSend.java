package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the user has read one item (for example a coupon, type "shop_coupon").
 * The result is the response's "data" as text, or "" when there is none.
 */
public class TaskUnReadNotifiSend extends TaskNetworkBaseV2<String> {

	private String mUserId;
	private String mItemId;
	private String mType;

	public TaskUnReadNotifiSend(Context context, String userId, String itemId, String type) {
		super(context);
		mUserId = userId;
		mItemId = itemId;
		mType = type;
	}

	@Override
	protected String genDataFromJSON(String json) throws JSONException {
		// A missing "data" gives "". Any other value gives its text, e.g. {"a":1} as a string.
		// Text that is not JSON throws JSONException.
		return new JSONObject(json).optString("data", "");
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject object = new JSONObject();
		// Values are sent as given. A null one drops its key from the body.
		object.put("user_id", mUserId);
		object.put("item_id", mItemId);
		object.put("type", mType);
		return object;
	}

	@Override
	public String genURL() {
		return "https://www.dining-portal.example/api/v4/unread_notifications/read";
	}

	@Override
	public int genMethod() {
		// 1 is Volley's Request.Method.POST.
		return 1;
	}
}
