package com.belbetec.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The one connection to the app's database (Database). Initialise once with initializeInstance;
 * every access is wrapped in openDatabase()/closeDatabase(), and the connection is closed when the
 * last user closes it.
 */
public class DatabaseManager {

	private static DatabaseManager instance;

	private final Database mDatabaseHelper;
	/**
	 * Number of openDatabase calls not yet matched by closeDatabase.
	 */
	private int mOpenCounter;
	private SQLiteDatabase mDatabase;

	private DatabaseManager(Context context) {
		// The application context keeps the helper from holding on to an activity.
		mDatabaseHelper = new Database(context.getApplicationContext());
	}

	public static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			// initializeInstance must run before the first getInstance.
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) first.");
		}
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		// Only the first open fetches the database; later users share the same connection.
		if (++mOpenCounter == 1) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		// A close without an open (some error paths do one) is ignored.
		if (mOpenCounter > 0 && --mOpenCounter == 0) {
			// Closes only when the last user closes; the next open fetches a new connection.
			mDatabase.close();
		}
	}
}
