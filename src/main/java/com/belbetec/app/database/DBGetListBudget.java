/*
 * Loads every budget row on a background thread into an ItemBudget. Each item gets its title and
 * value chosen for the language given to the constructor. The list is then sorted with
 * ItemBudget.compareTo before it is returned, so the final order comes from compareTo and not from
 * the ORDER BY value_usd in the query.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemBudget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DBGetListBudget extends AsyncTask<Void, Void, ArrayList<ItemBudget>>{
	
	/**
	 * Language code matched case-insensitively with "th" and "ja"; anything else falls back to
	 * English and USD.
	 */
	private String mCurrentLanguage;

	public DBGetListBudget(String mCurrentLanguage) {
		super();
		this.mCurrentLanguage = mCurrentLanguage;
		
	}

	@Override
	protected ArrayList<ItemBudget> doInBackground(Void... args) {

		ArrayList<ItemBudget> data = new ArrayList<ItemBudget>();

		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		Cursor cur = db.rawQuery("Select id,budget_id,title_en,title_thai,title_kana,value_usd,"
				+ "value_thb,value_jpy FROM budget ORDER BY value_usd",null);
		
		while (cur.moveToNext()) {
			getBudgetItem(data, cur);
		}
		cur.close();
		manager.closeDatabase();
		// Sorting happens after the cursor and database are closed and works only on the in-memory
		// list.
		sortBudgetsByValue(data);
		return data;
	}
	
	private void sortBudgetsByValue(ArrayList<ItemBudget> data) {
		// The comparator simply delegates to ItemBudget.compareTo. Collections.sort is stable, so
		// items that compare equal keep their query order.
		Collections.sort(data, new Comparator<ItemBudget>() {

			@Override
			public int compare(ItemBudget itemBudget1, ItemBudget itemBudget2) {
				return itemBudget1.compareTo(itemBudget2);
			}
		});
	}

	/**
	 * Appends one item built from the cursor's current row to data; it returns nothing.
	 */
	private void getBudgetItem(ArrayList<ItemBudget> data, Cursor cur) {

		ItemBudget itemBudget = new ItemBudget();
		
		itemBudget.setId(cur.getInt(0));
		itemBudget.setBudgetId(cur.getInt(1));		
		itemBudget.setTitleEng(cur.getString(2));
		itemBudget.setTitleThai(cur.getString(3));
		itemBudget.setTitleKana(cur.getString(4));
		itemBudget.setValueUSD(cur.getInt(5));
		itemBudget.setValueTHB(cur.getInt(6));
		itemBudget.setValueJPY(cur.getInt(7));
		
		// Example: "ja" gives the kana title and the JPY value, while "en" gives the English title
		// and the USD value.
		if (mCurrentLanguage.equalsIgnoreCase("th")) {
			itemBudget.setCurrentTitle(itemBudget.getTitleThai());
			itemBudget.setValue(itemBudget.getValueTHB());
		} else if (mCurrentLanguage.equalsIgnoreCase("ja")) {
			itemBudget.setCurrentTitle(itemBudget.getTitleKana());
			itemBudget.setValue(itemBudget.getValueJPY());
		} else {
			itemBudget.setCurrentTitle(itemBudget.getTitleEng());
			itemBudget.setValue(itemBudget.getValueUSD());
		}

		data.add(itemBudget);
	}
}
