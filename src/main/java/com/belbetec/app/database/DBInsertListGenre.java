/*
 * Inserts each genre item into the genre table, converting it first with
 * DBUtils.convertGenreItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemGenre;

import java.util.List;

public class DBInsertListGenre extends AsyncTask<List<ItemGenre>, String, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemGenre>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction. The row ids that insert
		// returns are ignored, and an empty list still yields true.
		for (int i = 0 ; i < size ; i++) {
			
			ItemGenre itemPrefecture = args[0].get(i);

			values = DBUtils.convertGenreItemToDB(itemPrefecture);
			
			db.insert("genre", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
