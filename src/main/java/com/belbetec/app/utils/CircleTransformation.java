/*
 * Crops a bitmap to its centre square with ShortTransform, then paints that square through a
 * clamped shader as a circle on a new transparent ARGB bitmap.
 */
package com.belbetec.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: the centre square of the image drawn as a circle.
 */
public class CircleTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap square = new ShortTransform().transform(source);
		int size = square.getWidth();
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		float radius = size / 2f;
		new Canvas(result).drawCircle(radius, radius, radius, paint);
		// The square is only the shader's source, so once the circle is drawn it can be recycled;
		// the caller gets the new circle bitmap.
		square.recycle();
		return result;
	}

	@Override
	public String key() {
		return "circle";
	}
}
