package com.belbetec.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemPhotoComment;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.network.network_v2.TaskPostCommentV2;
import com.belbetec.app.network.network_v2.TaskUploadImage;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Steps the review tests share: jane logged in, a photo in the gallery, a photo comment of hers, finding what a user sees. */
final class Reviews {
	/**
	 * Only static helpers; never instantiated.
	 */
	private Reviews() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the server and logs jane in through the app's own login request. */
	static void login() throws Exception {
		AppHost.startServer();
		ItemUser user = new ItemUser();
		user.setEmail("jane@example.com");
		user.setPassword("jane1234");
		// The reply is ignored. The idle below is what waits for the login to be stored.
		new TaskLoginByEmailV2(app(), user).request(response -> { }, null);
		AppHost.idle(1500);
	}

	private static byte[] jpeg(int color) {
		// A small solid-colour 64×48 bitmap compressed at JPEG quality 90. The colour lets tests
		// tell their photos apart.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Adds a JPEG to the gallery: a MediaStore row and the file its DATA column names. */
	static void galleryPhoto(int color) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
		// The provider gives the new row its DATA path. The file at that path is written below.
		Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File file;
		try (Cursor c = app().getContentResolver().query(uri, null, null, null, null)) {
			// The uri names the one row just inserted, so the first row is that row.
			c.moveToFirst();
			file = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
		}
		// Parent folders are made first, or opening the file would fail.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(color));
		}
	}

	/** Posts a comment of jane's with one photo through the app's upload and post requests; returns its id. */
	static long postWithPhoto(int shopId, String text) throws Exception {
		// An array, so the lambdas can write to it. ids[0] is the upload's id and ids[1] is the
		// comment's. Each stays 0 if its reply never comes within the idle.
		final long[] ids = {0, 0};
		// The upload's id arrives as text. A non-numeric id throws NumberFormatException here.
		new TaskUploadImage(app(), new ByteArrayInputStream(jpeg(0xff00ff00)), "image.jpg").request(id -> ids[0] = Integer.parseInt(id), null);
		AppHost.idle(1500);
		ItemComment comment = new ItemComment();
		comment.setComment(text);
		comment.setImages(new ArrayList<ItemPhotoComment>());
		comment.getImages().add(new ItemPhotoComment((int) ids[0]));
		new TaskPostCommentV2(app(), comment, new ItemRestaurant(shopId)).request(posted -> ids[1] = posted.getIdComment(), null);
		AppHost.idle(1500);
		return ids[1];
	}

	/** The last activity the app asked Android to start. */
	static Intent next() {
		Intent last = null;
		// Drains every started intent. Returns null when nothing was started.
		for (Intent i = AppHost.nextStarted(); i != null; i = AppHost.nextStarted()) {
			last = i;
		}
		return last;
	}

	/** Starts it as Android would and lets it load. */
	static Activity start(Intent intent) throws Exception {
		Activity a = AppHost.start(intent);
		AppHost.idle(1500);
		return a;
	}

	static String shown(Activity a) {
		return AppHost.text(a.findViewById(android.R.id.content));
	}

	/** The view that shows the text, or null. */
	static View find(View v, String text) {
		// contentEquals compares any CharSequence, so styled text matches too. The match must be
		// exact, not a substring.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		// Depth-first: the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The clickable row (or cell) around the text a user sees. */
	static View row(View root, String text) {
		View v = find(root, text);
		// The text must be shown and must sit inside a view that has a click listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		return v;
	}
}
