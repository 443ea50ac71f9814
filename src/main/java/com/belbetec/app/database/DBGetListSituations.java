/*
 * Loads keyword rows as ItemSituation objects on a background thread. The language code arrives as
 * the first execute argument rather than through a constructor, and each item picks its own title
 * from it.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemSituation;

import java.util.ArrayList;

public class DBGetListSituations extends AsyncTask<String, Void, ArrayList<ItemSituation>> {

	private String mCurrentLanguage;

	@Override
	protected ArrayList<ItemSituation> doInBackground(String... args) {

		// execute must be given at least one string, and the first one is taken as the language
		// code.
		mCurrentLanguage = args[0];
		ArrayList<ItemSituation> data = new ArrayList<ItemSituation>();

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		Cursor cur = db.rawQuery(
				"Select keyword_id,title_en,title_thai,title_kana From keywords", null);

		while (cur.moveToNext()) {

			ItemSituation itemGenre = new ItemSituation();

			// keyword_id becomes the item's id.
			itemGenre.setId(cur.getInt(0));
			itemGenre.setTitleEn(cur.getString(1));
			itemGenre.setTitleThai(cur.getString(2));
			itemGenre.setTitleKana(cur.getString(3));

			itemGenre.updateCurrentLanguage(mCurrentLanguage);

			data.add(itemGenre);
		}
		cur.close();
		manager.closeDatabase();

		return data;
	}
}
