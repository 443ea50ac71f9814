/*
 * Inserts each prefecture item into the prefecture table, converting it first with
 * DBUtils.convertPrefectureItemToDB. It logs the row id returned by every insert.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.belbetec.app.item.ItemPrefecture;

import java.util.ArrayList;

public class DBInsertListPrefecture extends AsyncTask<ArrayList<ItemPrefecture>,String,Boolean>{
	
	
	
	
	@Override
	protected Boolean doInBackground(ArrayList<ItemPrefecture>... args) {
		
		//To start database manager
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		ContentValues values = null;
		
		int size = args[0].size();
		
		// One insert statement per item, with no surrounding transaction.
		for(int i=  0; i<size;i++ ){
			
			ItemPrefecture itemPrefecture = args[0].get(i);
			
			values = DBUtils.convertPrefectureItemToDB(itemPrefecture);
			Log.e("Insert","PRE inserting.....");
			// SQLiteDatabase.insert returns the new row id, or -1 when the row failed. The id is
			// only logged, so the task returns true either way.
			long id = db.insert("prefecture", null, values);
			Log.e("InsertPre","Id = "+id);
			
		}
		
		manager.closeDatabase();
		
		return true;
		
	}
	
	

}
