/*
 * Inserts each distance item into the distance table, converting it first with
 * DBUtils.convertDistanceItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemDistance;

import java.util.List;

public class DBInsertListDistance extends AsyncTask<List<ItemDistance>, Void, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemDistance>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction. SQLiteDatabase.insert
		// returns -1 for a failed row, and that result is ignored here.
		for (int i = 0 ; i < size ; i++) {
			
			ItemDistance itemDistance = args[0].get(i);

			values = DBUtils.convertDistanceItemToDB(itemDistance);
			
			db.insert("distance", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
