// Stand-in for the helloyako ImageCropView: shows a file's image centre-cropped and crops it to the set aspect ratio, with no zoom or pan.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

	private Bitmap bitmap;
	private int aspectX = 1;
	private int aspectY = 1;

	public ImageCropView(Context context) {
		this(context, null);
	}

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageFilePath(String path) {
		bitmap = BitmapFactory.decodeFile(path);
		setImageBitmap(bitmap);
	}

	public void setAspectRatio(int x, int y) {
		aspectX = x;
		aspectY = y;
	}

	/** With no zoom or pan the view always shows the centre crop, so there is no matrix to reset. */
	public void resetMatrix() {
		setScaleType(ScaleType.CENTER_CROP);
	}

	public boolean isChangingScale() {
		// Always false; the library reports true while a zoom animation runs.
		return false;
	}

	/** The largest centred part of the image with the set aspect ratio, or null when no image is loaded. */
	public Bitmap getCroppedImage() {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if ((long) width * aspectY > (long) height * aspectX)
			width = height * aspectX / aspectY;
		else
			height = width * aspectY / aspectX;
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
	}
}
