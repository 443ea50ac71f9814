/*
 * Looks up one distance row by its id column on a background thread. If no id matches, it returns
 * the first row of the unordered query instead. The columns are copied by fillDataToObject without
 * setting a current title.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemDistance;

public class DBGetDistanceById extends AsyncTask<Integer, Void, ItemDistance>{
	
	@Override
	protected ItemDistance doInBackground(Integer... args) {
		
		ItemDistance itemDistance = null;		

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		Cursor cur = db.rawQuery("Select id,distance_id,title_en,title_thai,title_kana,value From " +
				"distance",null);
		
		while (cur.moveToNext()) {

			// args[0] is unboxed for the comparison, and break keeps the first row that matches.
			if (args[0] == (cur.getInt(0))) {
				itemDistance = fillDataToObject(cur);
				break;
			} 
		}
		
		// Example: asking for id 99 when no row has it returns whatever row the query yields
		// first.
		if(itemDistance == null) {
			cur.moveToFirst();
			itemDistance = fillDataToObject(cur);
		}
		
		cur.close();
		manager.closeDatabase();
		
		return itemDistance;
	}
	
	private ItemDistance fillDataToObject(Cursor cur) {

		ItemDistance itemDistance = new ItemDistance();

		itemDistance.setId(cur.getInt(0));
		itemDistance.setIdDistance(cur.getInt(1));
		itemDistance.setTitleEng(cur.getString(2));
		itemDistance.setTitleThai(cur.getString(3));
		itemDistance.setTitleKana(cur.getString(4));
		itemDistance.setValue(cur.getFloat(5));
		
		return itemDistance;
	}

}
