package com.belbetec.app.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the centre square whose side is the image's short side.
 */
public class ShortTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		// E.g. 400x300 gives a 300 square starting at x 50, y 0.
		Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		// For an already square source, createBitmap may return the source itself, which must not
		// be recycled.
		if (result != source)
			source.recycle();
		return result;
	}

	@Override
	public String key() {
		return "short";
	}
}
