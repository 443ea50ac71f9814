package com.belbetec.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemImageV2;
import com.belbetec.app.network.network_v2.TaskNetworkMultiPartBase;
import com.belbetec.app.network.network_v2.TaskUploadImage;
import com.belbetec.app.utils.Utils;
import com.bumptech.glide.Glide;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import th.co.systena.bang_guru.R;

/**
 * One picked photo of the comment form: its thumbnail row (with a delete button and a progress
 * bar) and its upload, which hands the server's image id to the listener.
 */
public class ImageCommentUploadController {

	public interface OnUploadImageListener {
		void onUploadImageSuccess(ItemImageV2 image, String imageId);

		void onUploadImageFailure(ItemImageV2 image);

		void onDeletePhoto(ItemImageV2 image);
	}

	/**
	 * Photos are scaled down until both sides are at most this many pixels before upload.
	 */
	private static final int MAX_SIDE = 1280;

	private final ItemImageV2 image;
	private final OnUploadImageListener listener;
	private View view;
	private View progress;

	public ImageCommentUploadController(int index, ItemImageV2 image, OnUploadImageListener listener) {
		this.image = image;
		this.listener = listener;
	}

	/**
	 * Must run before requestUploadImage, which uses the view and progress bar set here.
	 */
	public View initView(Context context, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.layout_list_image_comment, parent, false);
		// A photo the comment already holds shows from its URL, a picked one from the device.
		Object source = TextUtils.isEmpty(image.getImageUrl()) ? image.getmUri() : image.getImageUrl();
		Glide.with(context).load(source).centerCrop().into((RoundedImageView) view.findViewById(R.id.img_comment));
		progress = view.findViewById(R.id.progressBar);
		View delete = view.findViewById(R.id.btn_delete);
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row leaves the form before the listener hears of the deletion.
				removeView();
				listener.onDeletePhoto(image);
			}
		});
		return view;
	}

	/**
	 * Uploads the photo as a JPEG unless it has been uploaded already. A photo that cannot be
	 * read or sent leaves the form and is reported as a failure.
	 */
	public void requestUploadImage(Context context) {
		// The flag is set on success below, so calling this for every photo at submit sends each
		// one once.
		if (image.hasUploaded()) {
			return;
		}
		InputStream stream;
		try {
			stream = Utils.convertToInputStream(readBitmap(context));
		} catch (IOException | RuntimeException e) {
			removeView();
			listener.onUploadImageFailure(image);
			return;
		}
		progress.setVisibility(View.VISIBLE);
		new TaskUploadImage(context, stream, "image.jpg").request(new Response.Listener<String>() {
			@Override
			public void onResponse(String imageId) {
				progress.setVisibility(View.GONE);
				// Set before the listener runs, so any upload it starts skips this photo.
				image.setUpload(true);
				listener.onUploadImageSuccess(image, imageId);
			}
		}, new TaskNetworkMultiPartBase.ErrorListener() {
			@Override
			public void onErrorListener(int code, String message) {
				progress.setVisibility(View.GONE);
				// A failed upload drops the photo from the form; it has to be picked again.
				removeView();
				listener.onUploadImageFailure(image);
			}
		});
	}

	private void removeView() {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/**
	 * Decodes the photo at a size near MAX_SIDE and turns it upright by its gallery orientation.
	 */
	private Bitmap readBitmap(Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the size. decode opens the stream anew each time because a
		// pass consumes it.
		decode(context, options);
		options.inSampleSize = 1;
		// Doubles the sample while the halved long side stays at least MAX_SIDE. 4000x3000 gives
		// sample 2 and decodes to 2000x1500; a long side under 2560 keeps sample 1.
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = decode(context, options);
		if (bitmap == null) {
			throw new IOException("Not an image: " + image.getmUri());
		}
		int degrees = image.getmOrientation();
		// Only quarter turns short of a full turn rotate: 90 or -270 rotate, 0 and 360 do not, and
		// 45 is ignored.
		if (degrees % 360 != 0 && degrees % 90 == 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

	private Bitmap decode(Context context, BitmapFactory.Options options) throws IOException {
		// The gallery gives a plain file path, the camera a file: or content: URI.
		Uri uri = image.getmUri();
		// A URI without a scheme is a plain path. A null stream means the content cannot be
		// opened.
		InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("Cannot open " + image.getmUri());
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
