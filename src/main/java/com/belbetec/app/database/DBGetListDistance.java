/*
 * Returns every distance row as an ItemDistance, ordered by distance_id. Each item's current title
 * is picked for the language passed to the constructor. The numeric value is the same in every
 * language.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemDistance;

import java.util.ArrayList;

public class DBGetListDistance extends AsyncTask<Void, Void, ArrayList<ItemDistance>>{
	
	private final String currentLanguage;

	public DBGetListDistance(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	@Override
	protected ArrayList<ItemDistance> doInBackground(Void... args) {

		ArrayList<ItemDistance> data = new ArrayList<ItemDistance>();

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		// The SQL ORDER BY is the only ordering; the list is not sorted again afterwards.
		Cursor cur = db.rawQuery("SELECT id,distance_id,title_en,title_thai,title_kana,value FROM" +
				" distance ORDER BY distance_id", null);
		
		while (cur.moveToNext()) {
			getDistanceItem(data, cur);
		}
		cur.close();
		manager.closeDatabase();
		
		return data;
	}

	private void getDistanceItem(ArrayList<ItemDistance> data, Cursor cur) {

		ItemDistance itemDistance = new ItemDistance();
		
		itemDistance.setId(cur.getInt(0));
		itemDistance.setIdDistance(cur.getInt(1));
		itemDistance.setTitleEng(cur.getString(2));
		itemDistance.setTitleThai(cur.getString(3));
		itemDistance.setTitleKana(cur.getString(4));
		// The value is read as a float, and this does not depend on the language.
		itemDistance.setValue(cur.getFloat(5));
		
		// Only the title depends on the language: "th" gives Thai, "ja" gives kana, and anything
		// else gives English.
		if (currentLanguage.equalsIgnoreCase("th")) {
			itemDistance.setCurrentTitle(itemDistance.getTitleThai());
		} else if (currentLanguage.equalsIgnoreCase("ja")) {
			itemDistance.setCurrentTitle(itemDistance.getTitleKana());
		} else {
			itemDistance.setCurrentTitle(itemDistance.getTitleEng());
		}
		
		data.add(itemDistance);
	}
}
