/*
 * Builds and queues a Volley upload of one file. The constructor reads the stored session,
 * request() wraps the subclass's method and URL in a MultiPartRequest, and getBody assembles the
 * multipart body from the subclass's stream and names. Any failure reaches the caller's
 * ErrorListener as a code and message taken from VolleyErrorHelper; on success genDataFromJSON's
 * result goes to the Response.Listener.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belbetec.app.network.TaskBase;
import com.belbetec.app.network.exceptions.VolleyErrorHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * Upload twin of {@link TaskNetworkBaseV2}: sends one file (getInputStream, named getFileName) as
 * the multipart/form-data part getNameEntity, with the headers and the {"code":0,"message":..}
 * envelope of TaskBase.EnvelopeRequest.
 */
public abstract class TaskNetworkMultiPartBase<T> {

	/**
	 * Timeout in milliseconds for each attempt, handed to DefaultRetryPolicy with Volley's default
	 * retry count and backoff multiplier.
	 */
	private static final int NETWORK_TIME_OUT = 60000;
	/**
	 * Fixed when the class loads, so every upload in the process shares one boundary;
	 * getBodyContentType and getBody must use the same value.
	 */
	private static final String BOUNDARY = "BelbeTecBoundary" + Long.toHexString(System.currentTimeMillis());

	private final Context mContext;
	/**
	 * The session stored when the task is built ("" when none).
	 */
	private final String session;

	protected TaskNetworkMultiPartBase(Context context) {
		mContext = context;
		// Mode 0 is Context.MODE_PRIVATE; the session is read once here, so a login after the task
		// is built does not reach it.
		session = context.getSharedPreferences("NETWORK SESSION", 0).getString("SESSION", "");
	}

	protected abstract T genDataFromJSON(String json) throws JSONException;

	/**
	 * getBody reads this stream to its end once and then closes it.
	 */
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
				// Errors that are not already a VolleyErrorHelper are wrapped, so every error
				// yields a code and a message.
				VolleyErrorHelper error = volleyError instanceof VolleyErrorHelper
						? (VolleyErrorHelper) volleyError : new VolleyErrorHelper(volleyError);
				errorListener.onErrorListener(error.getErrorCode(), error.getMessageError());
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(NETWORK_TIME_OUT,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		TaskBase.sharedQueue(mContext).add(request);
	}

	private class MultiPartRequest extends TaskBase.EnvelopeRequest<T> {

		/**
		 * Built once: the file stream can be read only once, and a retry sends the body again.
		 */
		private byte[] mBody;

		MultiPartRequest(Response.Listener<T> listener, Response.ErrorListener errorListener) {
			// genMethod and genURL run when request() builds the request, after the subclass
			// constructor has set its fields.
			super(genMethod(), genURL(), session, listener, errorListener);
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
				// Part header: the opening boundary line, Content-Disposition with the part name
				// and file name, a fixed image/jpeg type, then the blank line that ends the
				// headers.
				body.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + getNameEntity()
						+ "\"; filename=\"" + getFileName() + "\"\r\n"
						+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				InputStream inputStream = getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				// Copies in 4096-byte chunks until read returns -1; a 10,000-byte file takes reads
				// of 4096, 4096 and 1808 bytes.
				while ((length = inputStream.read(buffer)) != -1) {
					body.write(buffer, 0, length);
				}
				inputStream.close();
				// A CRLF ends the file data, then the closing boundary with its two trailing
				// dashes.
				body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			} catch (IOException e) {
				// getBody may only throw AuthFailureError, so the read failure is wrapped in one.
				throw new AuthFailureError("cannot read the file to upload", e);
			}
			mBody = body.toByteArray();
			return mBody;
		}

		@Override
		protected T genDataFromJSON(String json) throws JSONException {
			return TaskNetworkMultiPartBase.this.genDataFromJSON(json);
		}
	}
}
