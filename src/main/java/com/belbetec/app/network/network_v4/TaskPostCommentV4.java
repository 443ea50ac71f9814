/*
 * Posts a comment on a restaurant and returns the comment as the server sends it back.
 * genBodyParam has JsonUtils build the body from the restaurant and the comment passed in, and
 * genMethod returns 1 like the other posting tasks. genDataFromJSON replaces the stored
 * itemComment with the parsed reply, so until then the field holds the comment that was sent.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskPostCommentV4 extends TaskNetworkBaseV2<ItemComment> {
	private ItemComment itemComment;
	private ItemRestaurant itemRestaurant;

	public TaskPostCommentV4(Context context, ItemComment itemComment, ItemRestaurant itemRestaurant) {
		super(context);
		this.itemComment = itemComment;
		this.itemRestaurant = itemRestaurant;
	}

	@Override
	protected ItemComment genDataFromJSON(String result) throws JSONException {
		// Because the field is overwritten here, calling genBodyParam after parsing would build
		// the body from the server's copy instead of the one passed to the constructor.
		itemComment = JsonUtils.genDataFromGetComment(result);
		return itemComment;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		JSONObject jsonObject = JsonUtils.genParamToPostCommentV4(itemRestaurant, itemComment);
		return jsonObject;
	}

	@Override
	public int genMethod() {
		return 1;
	}

	@Override
	public String genURL() {
		StringBuilder builder = new StringBuilder("http://api.restaurant-app.example/api/");
		builder.append("v4/user_comment.json");
		return builder.toString();
	}
}
