/*
 * Reads every genre row into an ItemGenre, and each item chooses its display title from the
 * language passed to the constructor. Debug logs record when the task starts and how many rows the
 * query returned.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.utils.DLog;

import java.util.ArrayList;

public class DBGetListGenre extends AsyncTask<Void, Void, ArrayList<ItemGenre>>{
	
	private final String mCurrentLanguage;

	public DBGetListGenre(String mCurrentLanguage) {
		this.mCurrentLanguage = mCurrentLanguage;
	}

	@Override
	protected ArrayList<ItemGenre> doInBackground(Void... args) {
		new DLog().Log("DBGetListGenre -> doInBackground nomi");
		ArrayList<ItemGenre> data = new ArrayList<ItemGenre>();

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		// Only columns 0 to 4 are copied into each item.
		Cursor cur = db.rawQuery("SELECT id,genre_id,title_en,title_thai,title_kana,open_url,date_time FROM" +
				" genre", null);
		new DLog().Log("DBGetListGenre -> doInBackground " + cur.getCount());
		while (cur.moveToNext()) {
			
			ItemGenre itemGenre = new ItemGenre();
			
			itemGenre.setId(cur.getInt(0));
			itemGenre.setGenreId(cur.getInt(1));
			itemGenre.setTitleEng(cur.getString(2));
			itemGenre.setTitleThai(cur.getString(3));
			itemGenre.setTitleKana(cur.getString(4));
			// Called last, once all three titles have been set on the item.
			itemGenre.updateCurrentLanguage(mCurrentLanguage);
			
			data.add(itemGenre);
		}
		cur.close();
		manager.closeDatabase();
		
		return data;
	}
	
}
