/*
 * Runs one image download on an AsyncTask: doInBackground passes the first parameter to
 * loadBitmap, which opens the URL, decodes the response stream into a Bitmap and returns null on
 * any exception. Subclasses reuse loadBitmap with URLs of their own.
 */
package com.belbetec.app.network.network_v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the image at the given URL; the result is null when the download or decoding fails.
 */
public class TaskLoadAvatarFromUrl extends AsyncTask<String, Void, Bitmap> {

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params[0]);
	}

	protected static Bitmap loadBitmap(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 30 seconds; exceeding either throws, ends in the catch and gives a
			// null result.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
