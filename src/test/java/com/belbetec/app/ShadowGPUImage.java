package com.belbetec.app;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/** Stand-in for the phone's GPU, which Robolectric lacks: GPUImage starts no GL thread and hands back its image unfiltered. */
@Implements(GPUImage.class)
public class ShadowGPUImage {
	@RealObject
	private GPUImage real;

	/**
	 * Left empty so no GL surface or render thread is ever attached.
	 */
	@Implementation
	protected void setGLSurfaceView(GLSurfaceView view) {
	}

	@Implementation
	protected Bitmap getBitmapWithFilterApplied() {
		// Reads GPUImage's private field by name, so the image comes back exactly as it was set,
		// with no filter.
		return ReflectionHelpers.getField(real, "mCurrentBitmap");
	}
}
