/*
 * Sends an edited comment with PUT to the comment's own path under its shop. The response body is
 * not read beyond the base class's code check, so any accepted response delivers true.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.Request.Method;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUpdateCommentV2 extends TaskNetworkBaseV2<Boolean> {

	private ItemComment itemComment;
	private int shopId;

	public TaskUpdateCommentV2(Context mContext,ItemComment itemComment,int shopId) {
		super(mContext);
		this.itemComment = itemComment;
		this.shopId = shopId;
	}

	@Override
	protected Boolean genDataFromJSON(String json)
			throws JSONException {
		return true;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		// Reuses the body builder for posting a new comment.
		JSONObject jsonObject = JsonUtils.genParamToPostComment(itemComment);
		return jsonObject;
	}

	@Override
	public String genURL() {
		// Example: shopId 7 and comment id 42 give .../api/shops/7/comments/42.json.
		return "https://www.dining-api.example/api/shops/" + shopId + "/"
				+ "comments/" + itemComment.getIdComment()
				+ ".json";
	}

	@Override
	public int genMethod() {
		return Method.PUT;
	}

}
