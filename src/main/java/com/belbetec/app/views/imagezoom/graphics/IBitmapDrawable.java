/*
 * Contract for objects that can hand back their backing Bitmap.
 */
package com.belbetec.app.views.imagezoom.graphics;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
	Bitmap getBitmap();
}
