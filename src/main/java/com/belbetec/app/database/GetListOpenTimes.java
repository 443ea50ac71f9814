/*
 * Reads every row of the opentimes table in the background and returns each row as an ItemOpenTime
 * whose display title is already chosen for the language passed to the constructor.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemOpenTime;

import java.util.ArrayList;

public class GetListOpenTimes extends AsyncTask<Void, Void, ArrayList<ItemOpenTime>>{
	private final String currentLanguage;

	public GetListOpenTimes(String currentLanguage) {
		this.currentLanguage = currentLanguage;
	}

	@Override
	protected ArrayList<ItemOpenTime> doInBackground(Void... params) {
		ArrayList<ItemOpenTime> data = new ArrayList<ItemOpenTime>();
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		// QUERY ALL DATA
		Cursor cursor = db.rawQuery("Select id,opentime_id,title_en,title_thai,title_kana,time_type FROM opentimes", null);
		//Seek for cursor
		while (cursor.moveToNext()) {
			getOpenTimeItem(data, cursor);
		}

		//CLOSE CURSOR
		cursor.close();

		//close connection DATABASE
		databaseManager.closeDatabase();
		return data;
	}

	/**
	 * Columns are read by index, and their order differs from the ward and prefecture queries: the
	 * English title is at 2, Thai at 3 and kana at 4. The query and these getters must change
	 * together.
	 */
	private void getOpenTimeItem(ArrayList<ItemOpenTime> data, Cursor cursor) {

		ItemOpenTime item = new ItemOpenTime();
		item.setId(cursor.getInt(0));
		item.setIdOpenTime(cursor.getInt(1));
		item.setTitleEng(cursor.getString(2));
		item.setTitleThai(cursor.getString(3));
		item.setTitleKana(cursor.getString(4));
		item.setTimeType(cursor.getString(5));

		// The match ignores case. "th" picks the Thai title, "ja" the kana title, and any other
		// code, such as "en", falls back to English. A null language throws here.
		if(currentLanguage.equalsIgnoreCase("th")){
			item.setCurrentTitle(item.getTitleThai());
		}else if(currentLanguage.equalsIgnoreCase("ja")){
			item.setCurrentTitle(item.getTitleKana());
		}else{
			item.setCurrentTitle(item.getTitleEng());
		}
		data.add(item);
	}

}
