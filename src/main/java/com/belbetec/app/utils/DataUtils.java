/*
 * Seeds the app database from a copy bundled in the assets, only when no database file exists yet.
 */
package com.belbetec.app.utils;

import android.content.Context;

import com.belbetec.app.database.DatabaseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataUtils {

	/**
	 * Returns true only when the file was absent and the copy finished; an existing file gives
	 * false and is left untouched.
	 */
	public static final boolean copyDatabaseDefault(Context context) {
		boolean rs = false;
		rs = copyDataBase(context);
		return rs;
	}

	private static boolean copyDataBase(Context context) {
		boolean b = false;
		File databaseFile = context.getDatabasePath(Constant.DATABASE_NAME);
		if (!databaseFile.exists()) {
			try {
				DatabaseManager.initializeInstance(context);
				DatabaseManager.getInstance().openDatabase();
				DatabaseManager.getInstance().closeDatabase();
				copyDatabase(context, databaseFile);
				b = true;
			} catch (IOException e) {
				e.printStackTrace();
				// Removing the file lets the next call see no file and try again.
				databaseFile.delete();
			}
		}
		return b;
	}

	private static void copyDatabase(Context context, File databaseFile) throws IOException {
		InputStream inputStream = context.getAssets().open(Constant.DATABASE_NAME);
		OutputStream outputStream = new FileOutputStream(databaseFile);
		byte[] buffer = new byte[1024];
		int length;
		// A read result of 0 or -1 ends the loop, and each pass writes only the bytes just read.
		while ((length = inputStream.read(buffer)) > 0) {
			outputStream.write(buffer, 0, length);
		}
		outputStream.flush();
		outputStream.close();
		inputStream.close();
	}
}
