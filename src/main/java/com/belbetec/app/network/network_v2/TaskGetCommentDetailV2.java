/*
 * Requests the detail of one comment, addressed by the id of the comment passed in, with no
 * request body. The response text is turned into a new ItemComment by JsonUtils.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetCommentDetailV2 extends TaskNetworkBaseV2<ItemComment> {
    /**
     * Only its id is read, when the URL is built.
     */
    private ItemComment itemComment;

    public TaskGetCommentDetailV2(Context mContext, ItemComment itemComment) {
        super(mContext);
        this.itemComment = itemComment;
    }

    /**
     * Parsing is left wholly to JsonUtils, so the result comes from the response alone and not
     * from the comment given to the constructor.
     */
    @Override
    protected ItemComment genDataFromJSON(String data) throws JSONException {
        ItemComment itemComment = JsonUtils.genDataFromGetDetailCommentV2(data);
        return itemComment;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        return "http://www.food-ranking.example/api/comments/" + itemComment.getIdComment() + "/comment_detail.json";
    }

    @Override
    public int genMethod() {
        return 0;
    }
}
