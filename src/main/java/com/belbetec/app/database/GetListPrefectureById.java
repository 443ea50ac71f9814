/*
 * Looks up one prefecture by id in the background and returns it with its display title set for
 * the language given to the constructor.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemPrefecture;

public class GetListPrefectureById extends AsyncTask<Integer, Void, ItemPrefecture>{
    private final String mLanguageSelected;

    public GetListPrefectureById(String languageSelected) {
        this.mLanguageSelected = languageSelected;
    }

    @Override
    protected ItemPrefecture doInBackground(Integer... params) {
        // The object is created before the query, so an id with no matching row yields an
        // ItemPrefecture with unset fields rather than null.
        ItemPrefecture itemPrefecture = new ItemPrefecture();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.openDatabase();
        Cursor cursor;

		// QUERY PREFECTURE BY ID
        cursor = db.rawQuery("Select prefecture_id,title_kana,title_thai,title_en FROM prefecture WHERE prefecture_id = ?", new String[]{params[0] + ""});

		//Seek for cursor
        if (cursor.moveToNext()) {
            itemPrefecture.setId(cursor.getInt(0));
            itemPrefecture.setTitleKana(cursor.getString(1));
            itemPrefecture.setTitleThai(cursor.getString(2));
            itemPrefecture.setTitleEng(cursor.getString(3));

            itemPrefecture.updateCurrentLanguage(mLanguageSelected);
        }

		//CLOSE CURSOR
        cursor.close();

        //CLOSE CONNECTION DATABASE
        databaseManager.closeDatabase();

        return itemPrefecture;
    }
}
