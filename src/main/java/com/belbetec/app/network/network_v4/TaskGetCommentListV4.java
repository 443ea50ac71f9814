/*
 * Fetches one page of comments from the user_comments endpoint. genURL builds the query from the
 * page and page size given to the constructor. genDataFromJSON turns each element of the
 * response's "data" array into an ItemComment through JsonUtils, passing the stored context. The
 * body and method hooks return null and 0, the same pair the other fetching tasks in this package
 * return.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetCommentListV4 extends TaskNetworkBaseV2<ArrayList<ItemComment>> {

	/**
	 * Set only by the three-argument constructor; it is handed to JsonUtils for every parsed
	 * comment.
	 */
	private Context mContext;
	private int user_id;
	private int shop_id;
	private int total = 0;

	public int mPage;
	public int mPerPage;

	public TaskGetCommentListV4(Context context) {
		super(context);
	}

	public TaskGetCommentListV4(Context context, int page, int per_page) {
		super(context);
		mContext = context;
		this.mPage = page;
		this.mPerPage = per_page;
	}

	@Override
	protected ArrayList<ItemComment> genDataFromJSON(String result) throws JSONException {
		// Keeps the order of the response array; an empty "data" array yields an empty list, while
		// a missing "data" key makes getJSONArray throw JSONException.
		ArrayList<ItemComment> itemComments = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(result);
		JSONArray jsonArray = jsonObject.getJSONArray("data");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jData = jsonArray.getJSONObject(i);
			ItemComment itemComment = JsonUtils.getItemCommentFromJson(mContext, jData);
			itemComments.add(itemComment);
		}

		return itemComments;
	}

	@Override
	public JSONObject genBodyParam() throws JSONException {
		return null;
	}

	@Override
	public int genMethod() {

		return 0;
	}

	@Override
	public String genURL() {
		// The address is built twice, once for the log line and once for the return; both calls
		// read the same fields, so they agree.
		new DLog().Log("genURLRequest = " + genURLRequest());
		return genURLRequest();
	}

	private String genURLRequest() {
		StringBuilder builder = new StringBuilder("http://api.restaurant-app.example/api/");
		builder.append("v4/user_comments?");
		// With mPage 2 and mPerPage 10 the query becomes page=2&per=10.
		builder.append("page=" + mPage + "&per=" + mPerPage);
		String url = builder.toString();
		return url;
	}

	public int getTotal() {
		return total;
	}

}
