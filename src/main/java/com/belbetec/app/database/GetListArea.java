/*
 * Loads wards in the background and flattens them into one list in this order: the visited-section
 * header, each ward whose is_visited is 1, the unvisited-section header, then each ward whose
 * is_visited is 0. The caller supplies both header objects, and they are inserted into the list as
 * they are. One listPosition counter runs across headers and wards alike. Each ward copies its
 * header's sectionPosition, so every row carries the section it sits under.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemWard;

import java.util.ArrayList;

public class GetListArea extends AsyncTask<Object, Void, ArrayList<ItemWard>> {
    private ItemWard mSectionVisited;
    private ItemWard mSectionUnVisit;
    /**
     * This counter is never reset, and an AsyncTask runs only once, so positions start at 0 for
     * each run. Example: 2 visited and 3 unvisited wards give the header 0, wards 1-2, the header
     * 3 and wards 4-6.
     */
    private int listPosition = 0;
    private Integer prefectureId = 0;
    private String languageSelected;

    public GetListArea(String languageSelected) {
        this.languageSelected = languageSelected;
    }
    @Override
    protected ArrayList<ItemWard> doInBackground(Object... param) {
        // param must hold an Integer and two ItemWard headers, in that order. Wrong types throw
        // ClassCastException, and fewer items throw ArrayIndexOutOfBoundsException.
        prefectureId = (Integer) param[0];
        mSectionVisited = ((ItemWard) param[1]);
        mSectionUnVisit = ((ItemWard) param[2]);

        ArrayList<ItemWard> data = new ArrayList<>();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        SQLiteDatabase db = databaseManager.openDatabase();

        Cursor cursor;

        mSectionVisited.listPosition = listPosition++;
        data.add(mSectionVisited);

        cursor = db.rawQuery("SELECT ward_id,prefecture_id,title_kana,title_thai,title_en,is_visited FROM ward WHERE is_visited = 1 AND prefecture_id = 76", new String[]{});

        getWardItem(mSectionVisited, data, cursor);

        // CLOSE CURSOR
        cursor.close();

        mSectionUnVisit.listPosition = listPosition++;
        data.add(mSectionUnVisit);

        cursor = db.rawQuery("SELECT ward_id,prefecture_id,title_kana,title_thai,title_en,is_visited FROM ward WHERE is_visited = ? AND prefecture_id = ?", new String[]{"0", "76"});

        getWardItem(mSectionUnVisit, data, cursor);

        // CLOSE CURSOR AND CONNECTION DATABASE
        cursor.close();
        // Called only after both queries have used the one handle opened at the start.
        databaseManager.closeDatabase();

        return data;
    }

    /**
     * Appends one ItemWard for each remaining cursor row and reads the columns by index. The
     * SELECT column order must therefore stay ward_id, prefecture_id, title_kana, title_thai,
     * title_en, is_visited. Any is_visited above 0 marks the item as most visited. An empty cursor
     * leaves the header with no wards under it.
     */
    private void getWardItem(ItemWard ward, ArrayList<ItemWard> data, Cursor cursor) {
        ItemWard item;
        while (cursor.moveToNext()) {

            int ward_id = cursor.getInt(0);
            int pref_id = cursor.getInt(1);
            String title_kana = cursor.getString(2);
            String title_thai = cursor.getString(3);
            String title_en = cursor.getString(4);
            int num = cursor.getInt(5);
            boolean isMostVisit = false;
            if (num > 0) {
                isMostVisit = true;
            }

            item = new ItemWard(0);
            item.listPosition = listPosition++;
            item.setId(ward_id);
            item.setPrefId(pref_id);
            item.setTitleKana(title_kana);
            item.setTitleThai(title_thai);
            item.setTitlEng(title_en);
            item.setMostVisited(isMostVisit);
            item.updateCurrentLanguage(languageSelected);

            if (isMostVisit) {
                item.sectionPosition = ward.sectionPosition;
            } else {
                item.sectionPosition = ward.sectionPosition;
            }

            data.add(item);

        }
    }
}
