package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belbetec.app.network.TaskBase;
import com.belbetec.app.network.exceptions.VolleyErrorHelper;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.DLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request API need to extend this class and implement all necessary member
 * 
 */
public abstract class TaskNetworkBaseV2<T> {

	// Code and Message Json name response
	private static final String MESSAGE = "message";
	private static final String CODE = "code";
	// Timeout measure in millisecond
	private static final int NETWORK_TIME_OUT = 60000;
	
	/**
	 * Context of the current activity. We will hold a reference in for the whole class life cycle
	 */
	private Context mContext;

	/**
	 * Use for authentication user for the whole project
	 */
	private String session;
	
	// Preferences to instance use to save session key
	private SharedPreferences sharedPreferences;
	
	// Editor to edit content of the shared preferences above
	private SharedPreferences.Editor editor;
	
	/**
	 * Use for request data to server, added to the shared {@link RequestQueue}
	 */
	private MyRequest mRequest;
	/**
	 * Use for listen and easy to health up error.
	 * This will keep reference until the instance of this object goes out of scope {@link MyErrorListener}
	 */
	private MyErrorListener mErrorListener;
	/**
	 * {@link Volley} queue, shared by all requests
	 */
	private RequestQueue mRequestQueue;

	protected TaskNetworkBaseV2(Context context) {
		super();
		mContext = context;
		sharedPreferences = mContext.getSharedPreferences(
				"NETWORK SESSION", 0);
		// The session is read once, here. A session saved later by another task does not reach
		// this instance's headers.
		session = sharedPreferences.getString("SESSION", "");
	}

	/**
	 * Parse the response JSON into the result data
	 * 
	 * @return
	 */
	protected abstract T genDataFromJSON(String json)  throws JSONException;

	/**
	 * Generate param for post request <br>
	 * <i>Return null to send an empty body</i>
	 * 
	 * @return JSONObject
	 * @throws JSONException
	 *             Throw exception to escape throwing message
	 */
	public abstract JSONObject genBodyParam() throws JSONException;

	/**
	 * getting URL server to query data<br>
	 * <i>Return empty String to gen request with no url</i>
	 * 
	 * @return URL server
	 */
	public abstract String genURL();

	/**
	 * Generate method POST/GET to server <br><p>
	 * {@link Request.Method} type of POST or GET
	 * @return METHOD
	 */
	public abstract int genMethod();

	/**
	 * Each call adds a new request to the shared Volley queue. The request uses a 60000 ms timeout
	 * with Volley's default retry count and backoff.
	 */
	public final void request(Response.Listener<T> responseListenter,
			ErrorListener errorListener) {
		mErrorListener = new MyErrorListener();
		mErrorListener.mMyErrorListener = errorListener;
		mRequest = new MyRequest(genMethod(), genURL(),
				mErrorListener);
		mRequest.mResponseListener = responseListenter;
		mRequestQueue = TaskBase.sharedQueue(mContext);
		RetryPolicy retryPolicy = new DefaultRetryPolicy(NETWORK_TIME_OUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		mRequest.setRetryPolicy(retryPolicy);
		mRequestQueue.add(mRequest);
	}

	/**
	 * A valid response return must satisfy
	 * {@code
	 * {
	 * 	code: int = 0, message: varchar
	 * }
	 * }
	 * 
	 * @param json
	 * @return null if data correct otherwise equals message and defCode
	 */
	private VolleyErrorHelper validData(String json) {
		// 703 is the code reported when the response body is not JSON or has no integer "code"
		// field.
		int defCode = 703;
		VolleyErrorHelper error = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			int code = jsonObj.getInt(CODE);

			// When have error happens
			if (code != 0) {
				String message = " $_$ "
						+ jsonObj.getString(MESSAGE);
				error = new VolleyErrorHelper(message, code);
			}

			return error;
		} catch (JSONException e) {
			e.printStackTrace();

			// When error JSON
			error = new VolleyErrorHelper(" $_$ "
					+ e.getMessage(), defCode);

			return error;
		}
	}

	/**
	 * Generate custom error listenter instead of using original function
	 * 
	 */
	public interface ErrorListener {
		void onErrorListener(int code, String message);
	}

	private class MyErrorListener implements Response.ErrorListener {

		private ErrorListener mMyErrorListener;

		/**
		 * Receive netWork Error to convert custom error listener
		 */
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			VolleyErrorHelper error = null;

			// Errors produced by validData arrive already typed, so their code and message pass
			// through unchanged. Other Volley errors are wrapped first.
			if (volleyError instanceof VolleyErrorHelper) {
				error = (VolleyErrorHelper) volleyError;
			} else {
				error = new VolleyErrorHelper(volleyError);
			}

			// This throws if destroy() has already cleared the listener before an error is
			// delivered.
			mMyErrorListener.onErrorListener(error.getErrorCode(),
					error.getMessageError());
		}

		/**
		 * Add this method to unbind reference between variable
		 */
		public void destroy() {
			mMyErrorListener = null;
		}
		/**
		 * Add this method to help system clean up correct
		 */
		@Override
		public final void finalize() {
			try {
				super.finalize();
			} catch (Throwable throwable) {

			}
			destroy();
		}
	}

	private class MyRequest extends Request<T> {

		private Response.Listener<T> mResponseListener;

		/**
		 * Creates a new request with the given method.
		 * 
		 * @param method
		 *            the request {@link Request.Method} to use
		 * @param url
		 *            URL to fetch the string at
		 * @param listener
		 *            Error listener, or null to ignore errors
		 */
		public MyRequest(int method, String url, Response.ErrorListener listener) {
			super(method, url, listener);
		}

		/**
		 * Add common attribute header to server name are
		 * "Content-Type","app-session-id" <br>
		 * <i>Override this method instead of using original method attribute</i>
		 */
		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Content-Type", "application/json");
			// The session comes from the preferences at construction time. It is an empty string
			// when none is stored.
			headers.put("app-session-id", session);

			headers.put("os", "2");
			
			new DLog().Log("User session present: " + (session != null && session.length() > 0));
			
			// Encode base 64 agent name
			try {
				// The user agent is Base64 encoded and then URL encoded. Base64.DEFAULT adds a
				// trailing newline, which becomes %0A after encoding.
				String encodeBase64Agent = Base64.encodeToString(Config.USER_AGENT.getBytes("UTF-8"), Base64.DEFAULT);
				Log.e("TAG", "BASE 64 =" + encodeBase64Agent);
				
				// Note: urlencode(encoded agent name)
				headers.put("agent", URLEncoder.encode(encodeBase64Agent, "UTF-8"));
				
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				
				// This fallback agent is used only if UTF-8 is reported as unsupported.
				headers.put("agent", "Android");
			}
			
			headers.put("udid", Config.DEVICE_UUID);
			headers.put("locale", Config.CURRENT_LOCAL);
			return headers;
		}

		/**
		 * Add json encode to body post send to server
		 */
		@Override
		public byte[] getBody() throws AuthFailureError {
			JSONObject json = null;
			try {
				json = genBodyParam();
				if (json != null)
					new DLog().Log("TaskNetworkBase Body = "
						+ json.toString().getBytes());
				else
					new DLog().Log("TaskNetworkBase Body = is NULL");
			} catch (JSONException e) {
				e.printStackTrace();
				VolleyErrorHelper errors = new VolleyErrorHelper(
						e.getMessage(),
						703);
				// The Response.error result is discarded, so a JSONException from genBodyParam
				// leaves json null and an empty body is sent.
				Response.error(errors);
			}

			// A null parameter object sends a zero-length body, which is what GET tasks rely on.
			if (json == null) {
				// Log for debug when error happens
				Log.e("REQUEST -->", "request with no parameter");
				return "".getBytes();
			} else {
				return json.toString().getBytes();
			}
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			// The bytes are decoded with the platform default charset. Charset headers in the
			// response are not used.
			String requestData = new String(response.data);
			Response<T> responseData = null;

			try {
				VolleyErrorHelper error = validData(requestData);
				if (error == null) {
					T data = genDataFromJSON(requestData);
					// Success is built only when validData returns null. A JSONException thrown by
					// genDataFromJSON becomes error 703.
					responseData = Response.success(data, getCacheEntry());
				} else {
					responseData = Response.error(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();

				// Exception Json
				VolleyErrorHelper errors = new VolleyErrorHelper(
						" Error code parser json ",
						703);

				responseData = Response.error(errors);
			}
			return responseData;
		}

		@Override
		protected void deliverResponse(T responseObject) {
			// Throws if destroy() cleared the listener before delivery.
			mResponseListener.onResponse(responseObject);
		}

		public void destroy() {
			mResponseListener = null;
		}
		
		/**
		 * Add this method to navigate link reference can release data
		 */
		@Override
		public final void finalize() {
			try {
				super.finalize();
			} catch (Throwable throwable) {

			}
			destroy();
		}
	}
	
	/**
	 * Call this method to cancel the running request
	 */
	public void cancelRequest(){
		if (mRequest != null)
			mRequest.cancel();
	}
	
	/**
	 * Save user login session
	 * 
	 * @param session
	 */
	protected final void saveSession(String session) {
		editor = sharedPreferences.edit();
		editor.putString("SESSION", session);
		editor.commit();
	}

	
	/**
	 * Save User id 
	 * 
	 * @param id
	 */
	protected final void saveUserId(String id) {
		editor = sharedPreferences.edit();
		editor.putString("USER ID", id);
		editor.commit();
		
		// The user id is written twice: to "NETWORK SESSION" and to the separate "PROFILE"
		// preferences file.
		SharedPreferences sharedPreferences = mContext
				.getSharedPreferences("PROFILE", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("USER ID", id);
		editor.commit();
	}
	
	/**
	 * Save user kind
	 * 
	 * @param kind
	 */
	protected final void saveKind(String kind) {
		editor = sharedPreferences.edit();
		editor.putString("kind", kind);
		editor.commit();
	}

	/**
	 * Remove user session at logout.
	 */
	protected final void removeSession() {
		editor = sharedPreferences.edit();
		// The commit happens only when a session exists. Otherwise the editor is left unused.
		if (sharedPreferences.contains("SESSION")) {
			editor.remove("SESSION");
			editor.commit();
		}
	}

	protected final void setUserAuthorization(boolean value) {
		editor = sharedPreferences.edit();
		editor.putBoolean("IS USER AUTHORIZATION", value);
		editor.commit();
	}
	
	
	/**
	 * Drops the references to the listeners, the queue and the context. After this, a new
	 * request() call throws because mContext is null.
	 */
	public void destroy() {
		if (mErrorListener != null) {
			mErrorListener.destroy();
			mErrorListener = null;
		}

		if (mRequest != null) {
			mRequest.destroy();
			mRequest = null;
		}

		mRequestQueue = null;

		mContext = null;
	}

	@Override
	public final void finalize() {
		try {
			super.finalize();
		} catch (Throwable throwable) {

		}
		destroy();
	}

}
