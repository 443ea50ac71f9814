package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belbetec.app.network.exceptions.VolleyErrorHelper;
import com.belbetec.app.utils.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload twin of {@link TaskNetworkBaseV2}: sends one file (getInputStream, named getFileName) as
 * the multipart/form-data part getNameEntity, with the same headers, and reads the same
 * {"code":0,"message":..} envelope.
 */
public abstract class TaskNetworkMultiPartBase<T> {

	private static final int NETWORK_TIME_OUT = 60000;
	private static final String BOUNDARY = "BelbeTecBoundary" + Long.toHexString(System.currentTimeMillis());

	private final Context mContext;
	/**
	 * The session stored when the task is built ("" when none).
	 */
	private final String session;

	protected TaskNetworkMultiPartBase(Context context) {
		mContext = context;
		session = context.getSharedPreferences("NETWORK SESSION", 0).getString("SESSION", "");
	}

	protected abstract T genDataFromJSON(String json) throws JSONException;

	protected abstract InputStream getInputStream();

	protected abstract String getFileName();

	/**
	 * @return the name of the file part
	 */
	protected abstract String getNameEntity();

	public abstract String genURL();

	/**
	 * @return {@link Request.Method}, e.g. 1 POST, 2 PUT
	 */
	public abstract int genMethod();

	public interface ErrorListener {
		void onErrorListener(int code, String message);
	}

	public final void request(final Response.Listener<T> responseListener, final ErrorListener errorListener) {
		MultiPartRequest request = new MultiPartRequest(responseListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				VolleyErrorHelper error = volleyError instanceof VolleyErrorHelper
						? (VolleyErrorHelper) volleyError : new VolleyErrorHelper(volleyError);
				errorListener.onErrorListener(error.getErrorCode(), error.getMessageError());
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(NETWORK_TIME_OUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		Volley.newRequestQueue(mContext).add(request);
	}

	private class MultiPartRequest extends Request<T> {

		private final Response.Listener<T> mListener;
		/**
		 * Built once: the file stream can be read only once, and a retry sends the body again.
		 */
		private byte[] mBody;

		MultiPartRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
			super(genMethod(), genURL(), errorListener);
			mListener = listener;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("app-session-id", session);
			headers.put("os", "2");
			try {
				String agent = Base64.encodeToString(Config.USER_AGENT.getBytes("UTF-8"), Base64.DEFAULT);
				headers.put("agent", URLEncoder.encode(agent, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				headers.put("agent", "Android");
			}
			headers.put("udid", Config.DEVICE_UUID);
			headers.put("locale", Config.CURRENT_LOCAL);
			return headers;
		}

		@Override
		public String getBodyContentType() {
			return "multipart/form-data; boundary=" + BOUNDARY;
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			if (mBody != null)
				return mBody;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				body.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + getNameEntity()
						+ "\"; filename=\"" + getFileName() + "\"\r\n"
						+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				InputStream inputStream = getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				while ((length = inputStream.read(buffer)) != -1) {
					body.write(buffer, 0, length);
				}
				inputStream.close();
				body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			} catch (IOException e) {
				throw new AuthFailureError("cannot read the file to upload", e);
			}
			mBody = body.toByteArray();
			return mBody;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			try {
				String json = new String(response.data, "UTF-8");
				JSONObject jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("code");
				if (code != 0) {
					return Response.error(new VolleyErrorHelper(" $_$ " + jsonObject.getString("message"), code));
				}
				return Response.success(genDataFromJSON(json), null);
			} catch (UnsupportedEncodingException e) {
				return Response.error(new VolleyErrorHelper(e.getMessage(), 703));
			} catch (JSONException e) {
				return Response.error(new VolleyErrorHelper(" Error code parser json ", 703));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			mListener.onResponse(response);
		}
	}
}
