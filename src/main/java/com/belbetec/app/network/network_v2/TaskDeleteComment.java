/*
 * Sends a bodyless request to one comment's detail URL and yields true on success, without parsing
 * the reply.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.item.item_v2.ItemComment;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDeleteComment extends TaskNetworkBaseV2<Boolean> {
    private ItemComment itemComment;

    /**
     * Protected, so only this package or subclasses can construct it; TaskDeleteCommentV2 sends
     * the same request through a public constructor.
     */
    protected TaskDeleteComment(Context mContext, ItemComment itemComment) {
        super(mContext);
        this.itemComment = itemComment;
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        return true;
    }

    @Override
    public JSONObject genBodyParam() throws JSONException {
        return null;
    }

    @Override
    public String genURL() {
        return "http://www.api-host.example/api/comments/" + itemComment.getIdComment() + "/comment_detail.json";
    }

    @Override
    public int genMethod() {
        // 3 equals Volley's Request.Method.DELETE value.
        return 3;
    }
}
