/*
 * Static helpers that cut an image to the shape of a template's opaque pixels and then frame it
 * with a border bitmap. cropDiscoverImage scales the image to cover the template, draws the
 * template centred as an alpha mask, and paints the scaled image over it with SRC_IN. It then cuts
 * out a template-sized region and passes it to addBorder, which centres the result on a canvas the
 * size of the border bitmap and draws the border over it.
 */
package com.belbetec.app.views.imagezoom.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

public class ImageProcess {
	
	/**
	 * 	Crop discover image to the template shape and add its border
	 */
	public static Bitmap cropDiscoverImage(Bitmap image, Bitmap templateImage,
			Bitmap templateImageWithBorder) {
		
		Log.e("ImageProcess -->", "templateImage " + templateImage.getWidth()
				+ " | " + templateImage.getHeight());
		Log.e("ImageProcess -->", "templateImageWithBorder "
				+ templateImageWithBorder.getWidth() + " | "
				+ templateImageWithBorder.getHeight());
		Log.e("ImageProcess -->", "image " + image.getWidth() + " | "
				+ image.getHeight());

		// Scaled with aspect ratio kept so that it covers the template, e.g. 800x600 onto a
		// 200x200 template gives 266x200, so the offsets below are never negative.
		boolean wider = (long) image.getWidth() * templateImage.getHeight() > (long) templateImage.getWidth() * image.getHeight();
		// Aspect ratios are compared by cross-multiplying in long, so large sizes cannot overflow
		// int. A relatively wider image is matched to the template height and a taller one to its
		// width.
		Bitmap croppedBitmap = Bitmap.createScaledBitmap(image,
				wider ? templateImage.getHeight() * image.getWidth() / image.getHeight() : templateImage.getWidth(),
				wider ? templateImage.getHeight() : templateImage.getWidth()
						* image.getHeight() / image.getWidth(), true);

		// A fresh ARGB_8888 bitmap starts fully transparent, so pixels outside the mask stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(croppedBitmap.getWidth(),
				croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The template is centred, e.g. at (33, 0) for a 266x200 scaled image and a 200x200
		// template. Only its alpha matters to the next pass.
		canvas.drawBitmap(templateImage, croppedBitmap.getWidth() / 2 - templateImage.getWidth() / 2, croppedBitmap.getHeight() / 2 - templateImage.getHeight() / 2, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the image only where the template already left alpha, scaled by that alpha.
		canvas.drawBitmap(croppedBitmap, rect, rect, paint);
		
		// Takes the template-sized region at the same centred offset, so the crop lines up exactly
		// with the mask.
		output = Bitmap.createBitmap(output, croppedBitmap.getWidth() / 2 - templateImage.getWidth() / 2, croppedBitmap.getHeight() / 2 - templateImage.getHeight() / 2, templateImage.getWidth(), templateImage.getHeight());

		output = addBorder(output, templateImageWithBorder);

		return output;
	}

	/**
	 * 	Add border discover image
	 */
	public static Bitmap addBorder(Bitmap image, Bitmap templateImageWithBorder) {

		// The canvas takes the border bitmap's size; a 200x200 image on a 220x220 border is drawn
		// at (10, 10).
		Bitmap output = Bitmap.createBitmap(templateImageWithBorder.getWidth(),
				templateImageWithBorder.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, image.getWidth(), image.getHeight());
		canvas.drawBitmap(image, templateImageWithBorder.getWidth() / 2 - image.getWidth() / 2, templateImageWithBorder.getHeight() / 2 - image.getHeight() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		// The border is drawn last, with a null paint and so default blending, which lets its
		// opaque pixels cover the image edges.
		canvas.drawBitmap(templateImageWithBorder, 0, 0, null);

		return output;
	}
}
