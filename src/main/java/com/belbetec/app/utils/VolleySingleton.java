/*
 * Lazily builds one Volley RequestQueue with no response cache and starts it at once. It then
 * wraps the queue in an ImageLoader whose bitmap cache lives in memory only, and callers share
 * both through getInstance.
 */
package com.belbetec.app.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * One Volley queue for the app's images, with an ImageLoader that keeps decoded bitmaps in a
 * memory cache of an eighth of the VM memory.
 */
public class VolleySingleton {

	private static VolleySingleton instance;

	private final RequestQueue mRequestQueue;
	private final ImageLoader mImageLoader;

	private VolleySingleton() {
		mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		mRequestQueue.start();
		// The budget is in bytes, because sizeOf counts each bitmap by getByteCount. With a 256 MB
		// heap limit this allows 32 MB of bitmaps before the least recently used ones are dropped.
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(cacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};

			@Override
			public Bitmap getBitmap(String url) {
				return mCache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				mCache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized so that two threads asking at the same time cannot build two queues.
	 */
	public static synchronized VolleySingleton getInstance() {
		if (instance == null) {
			instance = new VolleySingleton();
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
