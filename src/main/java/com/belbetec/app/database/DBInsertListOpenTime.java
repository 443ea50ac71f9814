/*
 * Inserts each open-time item into the opentimes table, converting it first with
 * DBUtils.convertOpenTimeItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemOpenTime;

import java.util.List;

public class DBInsertListOpenTime extends AsyncTask<List<ItemOpenTime>, Void, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemOpenTime>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction. The row ids that insert
		// returns are ignored, and an empty list still yields true.
		for (int i = 0 ; i < size; i++) {
			
			ItemOpenTime item = args[0].get(i);

			values = DBUtils.convertOpenTimeItemToDB(item);
			
			db.insert("opentimes", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
