/*
 * Inserts each ward item into the ward table, converting it first with
 * DBUtils.convertWardItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemWard;

import java.util.List;

public class DBInsertListWard extends AsyncTask<List<ItemWard>, String, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemWard>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction. The row ids that insert
		// returns are ignored, and an empty list still yields true.
		for (int i = 0 ; i < size ; i++) {
			
			ItemWard itemPrefecture = args[0].get(i);

			values = DBUtils.convertWardItemToDB(itemPrefecture);
			
			db.insert("ward", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
