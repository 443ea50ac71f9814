/*
 * Withdraws a like from one comment image and returns the like count the server reports
 * afterwards. It has the same attachment_id body, genMethod value of 1 and like_count parsing as
 * the like task. Only the path it posts to differs: dislike instead of like.
 */
package com.belbetec.app.network.network_v4;

import android.content.Context;

import com.belbetec.app.network.network_v3.TaskPostBaseV3;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUnLikesImage extends TaskPostBaseV3<Integer> {

    private Context mContext;
	private int id = 0;
    public TaskUnLikesImage(Context context, int id) {
        super(context);
        this.mContext = context;
        this.id = id;
    }

    @Override
    protected Integer genDataFromJSON(String result) throws JSONException {
        // "data" must be present with like_count inside it, or JSONException is thrown; the int is
        // boxed into the Integer result.
        String dataObject = new JSONObject(result).getString("data");
        int likeCount = new JSONObject(dataObject).getInt("like_count");
        return likeCount;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("attachment_id", id);
        return object;
    }

    @Override
    public int genMethod() {
        return 1;
    }

    @Override
    public String genURL() {
        StringBuilder builder = new StringBuilder("http://api.restaurant-app.example/api/");
        // No query is added, because the image is named only by attachment_id in the body.
        builder.append("v4/comment_images/dislike.json");
        return builder.toString();
    }
}
