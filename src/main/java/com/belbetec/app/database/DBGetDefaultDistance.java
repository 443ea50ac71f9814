/*
 * Reads every distance row and returns a single ItemDistance, with the id, titles and value copied
 * by fillDataToObject. No current title is set on the returned item.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemDistance;

/**
 * To get default distance
 * 
 * Default distance is the one with value 1000, otherwise the first row
 *
 */
public class DBGetDefaultDistance extends AsyncTask<Void, Void, ItemDistance>{

	
	@Override
	protected ItemDistance doInBackground(Void... args) {
		
		ItemDistance itemDistance = null;		

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		Cursor cur = db.rawQuery("Select id,distance_id,title_en,title_thai,title_kana,value From " +
				"distance",null);
		
		while (cur.moveToNext()) {

			// The float value is truncated to an int before comparing, so 1000.7 also matches. The
			// loop does not stop at a match, so the last matching row wins.
			if (1000 == (int) cur.getFloat(5)) {
				itemDistance = fillDataToObject(cur);
			} 
		}
		
        if(itemDistance == null){
            // With no match, the row read first by the unordered query is used instead.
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
