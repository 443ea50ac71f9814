/*
 * Inserts a list of budget items into the budget table, one row per item. Each item is converted
 * by DBUtils.convertBudgetItemToDB.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemBudget;

import java.util.List;

public class DBInsertListBudget extends AsyncTask<List<ItemBudget>, Void, Boolean> {

	@Override
	protected Boolean doInBackground(List<ItemBudget>... args) {
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// Each insert runs as its own statement with no surrounding transaction. An empty list
		// inserts nothing and still returns true.
		for (int i = 0 ; i < size ; i++) {
			
			ItemBudget itemBudget = args[0].get(i);

			values = DBUtils.convertBudgetItemToDB(itemBudget);
			
			db.insert("budget", null, values);
		}
		
		manager.closeDatabase();
		return true;
	}
}
