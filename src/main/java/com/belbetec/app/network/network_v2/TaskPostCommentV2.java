/*
 * Posts a new comment for a restaurant. The body is built from the given comment and sent to that
 * shop's user_comment URL. Once the response code is 0, the comment parsed from the response is
 * delivered.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskPostCommentV2 extends TaskNetworkBaseV2<ItemComment> {

	private ItemComment itemComment;
	private ItemRestaurant itemRestaurant;

	public TaskPostCommentV2(Context mContext,ItemComment itemComment,ItemRestaurant itemRestaurant) {
		super(mContext);
		this.itemComment = itemComment;
		this.itemRestaurant = itemRestaurant;
	}

	@Override
	protected ItemComment genDataFromJSON(String json)
			throws JSONException {
		// Overwrites the itemComment field, so a later genBodyParam on this instance builds from
		// the server's comment rather than the one passed in.
		itemComment = JsonUtils.genDataFromGetComment(json);
		return itemComment;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject jsonObject = JsonUtils.genParamToPostComment(itemComment);
		return jsonObject;
	}

	@Override
	public String genURL() {
		// The URL is keyed by the restaurant id, e.g. id 12 gives
		// .../api/shops/12/user_comment.json.
		return "https://www.dining-api.example/api/shops/" + itemRestaurant.getId()
				+ "/user_comment.json";
	}

	@Override
	public int genMethod() {
		return Method.POST;
	}

}
