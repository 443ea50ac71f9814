// Stand-in for Facebook SDK 3 Request: answers the Graph calls the app makes from a small in-memory graph of the signed-in user.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/** Posts and likes made through the stand-in, by id. */
	private static final Map<String, JSONObject> GRAPH = new LinkedHashMap<String, JSONObject>();
	/**
	 * These ids and the map above live only in process memory, so posts and likes are lost on
	 * restart, unlike Graph objects kept on the server.
	 */
	private static int lastId;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod method;
	final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.method = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphUser user = response.getError() == null ? new GraphUser(response.getGraphObject().getInnerJSONObject()) : null;
				callback.onCompleted(user, response);
			}
		});
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, GraphUserCallback callback) {
		return newMeRequest(session, callback).executeAsync();
	}

	public RequestAsyncTask executeAsync() {
		return new RequestAsyncTask(this).execute();
	}

	/**
	 * Answers from the in-memory map with no network call, so it returns at once on any thread,
	 * unlike the SDK, which sends an HTTP request on the calling thread.
	 */
	public Response executeAndWait() {
		JSONObject user = session != null && session.isOpened() ? session.user : null;
		if (user == null)
			return error(190, "An active access token must be used to query information about the current user.");
		String userId = user.optString("id");
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		String object = parameters.getString("object");
		try {
			if (method == HttpMethod.GET && path.equals("me"))
				return answer(user);
			if (method == HttpMethod.GET && path.equals("me/og.likes")) {
				JSONArray data = new JSONArray();
				for (JSONObject item : GRAPH.values())
					if (isLike(item, userId, object))
						data.put(item);
				return answer(new JSONObject().put("data", data));
			}
			if (method == HttpMethod.POST && (path.equals("me/feed") || path.equals("me/photos") || path.equals("me/og.likes"))) {
				if (!session.getPermissions().contains("publish_actions"))
					return error(200, "(#200) The user hasn't authorized the application to perform this action");
				boolean like = path.equals("me/og.likes");
				for (JSONObject item : GRAPH.values())
					if (like && isLike(item, userId, object))
						return error(3501, "User is already associated to the object");
				JSONObject item = new JSONObject().put("id", (like ? "" : userId + "_") + (++lastId)).put("from", userId).put("type", path);
				for (String key : parameters.keySet())
					if (parameters.get(key) instanceof String)
						item.put(key, parameters.getString(key));
				GRAPH.put(item.getString("id"), item);
				return answer(new JSONObject().put("id", item.getString("id")));
			}
			if (method == HttpMethod.DELETE && GRAPH.containsKey(path) && userId.equals(GRAPH.get(path).optString("from"))) {
				GRAPH.remove(path);
				return answer(new JSONObject().put("success", true));
			}
		} catch (JSONException e) {
			return error(1, e.getMessage());
		}
		return error(2500, "Unknown path components: /" + path);
	}

	private static boolean isLike(JSONObject item, String userId, String object) {
		return "me/og.likes".equals(item.optString("type")) && userId.equals(item.optString("from"))
				&& (object == null || object.equals(item.optString("object")));
	}

	private static Response answer(JSONObject json) {
		return new Response(new GraphObject(json), null);
	}

	private static Response error(int code, String message) {
		return new Response(new GraphObject(new JSONObject()), new FacebookRequestError(code, message));
	}
}
