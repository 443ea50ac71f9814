package com.belbetec.app.network.network_v2;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Downloads an image and scales it to the given width, keeping its aspect ratio. A width of 0 or
 * less uses the image view's width; when that is 0 too, the image keeps its own size.
 */
public class TaskLoadImage extends TaskLoadAvatarFromUrl {

	private ImageView mImageView;
	private float mWidth;

	public TaskLoadImage(ImageView imageView, float width) {
		mImageView = imageView;
		mWidth = width;
	}

	/**
	 * Runs on the UI thread, so the view's width is read here. Before layout it can still be 0.
	 */
	@Override
	protected void onPreExecute() {
		if (mWidth <= 0)
			mWidth = mImageView.getWidth();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap source = loadBitmap(params[0]);
		// The cast truncates, so a width between 0 and 1 counts as 0 and keeps the source size.
		int width = (int) mWidth;
		if (source == null || width <= 0 || source.getWidth() == width)
			return source;
		// Keeps the aspect ratio, with at least 1 row. Example: 800x600 at width 400 gives
		// 400x300.
		int height = Math.max(1, (int) ((double) source.getHeight() * width / source.getWidth()));
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
