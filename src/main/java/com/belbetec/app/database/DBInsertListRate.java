/*
 * Inserts each rate item into the rate table on a background thread, converting it first with
 * DBUtils.convertRateItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemRate;

import java.util.List;

/**
 * Converts rate items and inserts them into the rate table; always returns true.
 */
public class DBInsertListRate extends AsyncTask<List<ItemRate>, Void, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemRate>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction. The row ids that insert
		// returns are not read, and an empty list simply inserts nothing.
		for (int i = 0 ; i < size; i++) {
			
			ItemRate item = args[0].get(i);
			values = DBUtils.convertRateItemToDB(item);
			db.insert("rate", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
