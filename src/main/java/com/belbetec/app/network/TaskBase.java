package com.belbetec.app.network;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.belbetec.app.network.exceptions.VolleyErrorHelper;
import com.belbetec.app.utils.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley task of the first API generation: the params of genParams go into the query of a GET or
 * into the form body of a POST, the headers carry the session as TaskNetworkBaseV2's do, and a
 * response with "code" 0 is parsed by genDataFromJSON.
 */
public abstract class TaskBase<T> {

	/**
	 * This is 60,000 ms for the first attempt. With Volley's default of one retry and a backoff
	 * multiplier of 1, the retry waits 120,000 ms.
	 */
	private static final int NETWORK_TIME_OUT = 60000;

	private Context mContext;
	/**
	 * The session stored when the task is built ("" when none).
	 */
	private final String session;
	private RequestQueue mRequestQueue;
	private MyRequest mRequest;
	/**
	 * One queue for the whole process, built lazily by sharedQueue.
	 */
	private static RequestQueue sRequestQueue;

	/** The one Volley queue that the tasks of every API generation share, on the application context. */
	public static synchronized RequestQueue sharedQueue(Context context) {
		// The queue is built on the application context, so this static field does not keep an
		// activity alive.
		if (sRequestQueue == null)
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		return sRequestQueue;
	}

	protected TaskBase(Context context) {
		mContext = context;
		// The session is read once, here, so a login that happens after the task is built is not
		// seen by it. Mode 0 is MODE_PRIVATE.
		session = context.getSharedPreferences("NETWORK SESSION", 0).getString("SESSION", "");
	}

	protected abstract T genDataFromJSON(String json) throws JSONException;

	/**
	 * @return {@link Request.Method}: 0 GET, 1 POST
	 */
	protected abstract int getMethod();

	protected abstract String getBaseURL();

	/**
	 * Adds the params every request carries; overrides call super first, then add their own.
	 */
	protected void genParams(HashMap<String, String> params) {
		// Config values may be null; request() drops null entries before sending.
		params.put("locale", Config.CURRENT_LOCAL);
		params.put("udid", Config.DEVICE_UUID);
		params.put("os", "2");
		params.put("agent", encodeAgent());
	}

	public void request(Response.Listener<T> listener, Response.ErrorListener errorListener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// genParams runs on each request() call, so each call reads Config as it is at that
		// moment.
		genParams(params);
		// null values are left out
		HashMap<String, String> sent = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() != null)
				sent.put(entry.getKey(), entry.getValue());
		}
		String url = getBaseURL();
		// Only a GET puts the params in the URL; a POST sends the same map as its form body
		// through getParams.
		if (getMethod() == Request.Method.GET && !sent.isEmpty()) {
			// This uses "&" when the base URL already has a query. For example, "/list?page=2"
			// becomes "/list?page=2&locale=..."; the order of params follows the HashMap and is
			// not fixed.
			url += (url.contains("?") ? "&" : "?") + encodeParams(sent);
		}
		// getMethod() is called again here and must return the same value as in the check above.
		mRequest = new MyRequest(getMethod(), url, sent, listener, errorListener);
		mRequest.setRetryPolicy(new DefaultRetryPolicy(NETWORK_TIME_OUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue = sharedQueue(mContext);
		mRequestQueue.add(mRequest);
	}

	public void cancelRequest() {
		if (mRequest != null)
			mRequest.cancel();
	}

	/**
	 * Cancels the request and drops the listeners and the context.
	 */
	public void destroy() {
		// Cancelling first also clears the request's listener, so a response already under way is
		// not delivered.
		cancelRequest();
		mRequest = null;
		mRequestQueue = null;
		mContext = null;
	}

	/**
	 * This is used for both the agent param and the agent header. Base64.DEFAULT wraps its output
	 * with line breaks, which later encoding escapes.
	 */
	private static String encodeAgent() {
		try {
			return Base64.encodeToString(Config.USER_AGENT.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			return "Android";
		}
	}

	private static String encodeParams(Map<String, String> params) {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (builder.length() > 0)
					builder.append('&');
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected to run.
			throw new RuntimeException(e);
		}
		return builder.toString();
	}

	private class MyRequest extends EnvelopeRequest<T> {

		private final Map<String, String> mParams;

		MyRequest(int method, String url, Map<String, String> params, Response.Listener<T> listener,
				Response.ErrorListener errorListener) {
			// The request gets the session read when the task was built, not the current one.
			super(method, url, session, listener, errorListener);
			mParams = params;
		}

		/**
		 * The form body of a POST.
		 */
		@Override
		protected Map<String, String> getParams() {
			return mParams;
		}

		@Override
		protected T genDataFromJSON(String json) throws JSONException {
			return TaskBase.this.genDataFromJSON(json);
		}
	}

	/**
	 * A request of this API, also used by TaskNetworkMultiPartBase's uploads: the headers carry the
	 * session and the device, and a response with "code" 0 is parsed by genDataFromJSON.
	 */
	public abstract static class EnvelopeRequest<T> extends Request<T> {

		private final String session;
		private Response.Listener<T> mListener;

		protected EnvelopeRequest(int method, String url, String session, Response.Listener<T> listener,
				Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.session = session;
			mListener = listener;
		}

		protected abstract T genDataFromJSON(String json) throws JSONException;

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> headers = new HashMap<String, String>();
			// This header is sent even when the session is "", which means no session.
			headers.put("app-session-id", session);
			headers.put("os", "2");
			try {
				// The Base64 text is URL-encoded again so its line breaks and "=" padding become
				// percent escapes, since raw line breaks cannot go in a header.
				headers.put("agent", URLEncoder.encode(encodeAgent(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				headers.put("agent", "Android");
			}
			// A null Config value leaves its header out, just as request() leaves out null params.
			if (Config.DEVICE_UUID != null)
				headers.put("udid", Config.DEVICE_UUID);
			if (Config.CURRENT_LOCAL != null)
				headers.put("locale", Config.CURRENT_LOCAL);
			return headers;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				String json = new String(response.data, "UTF-8");
				JSONObject jsonObject = new JSONObject(json);
				// getInt throws when "code" is missing or not a number, which ends in the
				// JSONException branch as 703.
				int code = jsonObject.getInt("code");
				if (code != 0) {
					// Any non-zero code becomes an error that carries that code, and
					// genDataFromJSON is never called.
					return Response.error(new VolleyErrorHelper(" $_$ " + jsonObject.optString("message"), code));
				}
				// genDataFromJSON gets the whole envelope text. The null cache entry keeps Volley
				// from caching the response.
				return Response.success(genDataFromJSON(json), null);
			} catch (UnsupportedEncodingException e) {
				return Response.error(new VolleyErrorHelper(e.getMessage(), 703));
			} catch (JSONException e) {
				// A parse failure inside genDataFromJSON also ends here, as 703.
				return Response.error(new VolleyErrorHelper(" Error code parser json ", 703));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			// The listener is null once cancel() has run.
			if (mListener != null)
				mListener.onResponse(response);
		}

		@Override
		public void cancel() {
			super.cancel();
			// Dropping the listener lets a cancelled request stop holding the screen that listens,
			// even while the queue still holds the request.
			mListener = null;
		}
	}
}
