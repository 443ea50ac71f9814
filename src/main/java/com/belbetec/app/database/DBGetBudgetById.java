/*
 * Loads two budget rows on a background thread, given a list holding two row ids, and returns them
 * as [from, to]. It scans the whole budget table and copies each matching row through
 * fillDataToObject. That method also picks the display title and value for the language passed to
 * the constructor. A slot whose id matches no row keeps a default-constructed ItemBudget.
 */
package com.belbetec.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.belbetec.app.item.ItemBudget;

import java.util.ArrayList;

public class DBGetBudgetById extends AsyncTask<ArrayList<Integer>, Void, ArrayList<ItemBudget>>{
	
	/**
	 * Compared case-insensitively with "th" and "ja"; any other code selects the English title and
	 * USD value.
	 */
	private String mCurrentLanguage;

	public DBGetBudgetById(String mCurrentLanguage) {
		super();
		this.mCurrentLanguage = mCurrentLanguage;
		
	}

	@Override
	protected ArrayList<ItemBudget> doInBackground(ArrayList<Integer>... args) {

		ArrayList<ItemBudget> datas = new ArrayList<ItemBudget>();
		ItemBudget itemBudgetFrom = new ItemBudget();
		ItemBudget itemBudgetTo = new ItemBudget();
		
		DatabaseManager manager = DatabaseManager.getInstance();
		SQLiteDatabase db = manager.openDatabase();
		Cursor cur = db.rawQuery("Select id,budget_id,title_en,title_thai,title_kana,value_usd,"
				+ "value_thb,value_jpy FROM budget ORDER BY value_usd",null);
		
		while (cur.moveToNext()) {

			// The list holds Integer values, which are unboxed for this comparison. Example: ids
			// [3, 7] fill slot 0 from the row with id 3 and slot 1 from the row with id 7. Passing
			// the same id twice fills both slots from one row.
			if (args[0].get(0) == (cur.getInt(0))) {
				itemBudgetFrom = fillDataToObject(cur);
			}
			
			if (args[0].get(1) == cur.getInt(0)) {
				itemBudgetTo = fillDataToObject(cur);
			}
		}
		
		if (itemBudgetFrom == null) {
			itemBudgetFrom = new ItemBudget(0);
			itemBudgetFrom.setValue(0);
		}
		
		if (itemBudgetTo == null) {
			itemBudgetTo = new ItemBudget(0);
			itemBudgetTo.setValue(0);
		}
		
		cur.close();
		manager.closeDatabase();
		// Callers rely on fixed positions: index 0 is from and index 1 is to.
		datas.add(0, itemBudgetFrom);
		datas.add(1, itemBudgetTo);
		
		
		return datas;
	}
	
	private ItemBudget fillDataToObject(Cursor cur) {
		ItemBudget itemBudget = new ItemBudget();
		itemBudget.setId(cur.getInt(0));
		itemBudget.setBudgetId(cur.getInt(1));	
		itemBudget.setTitleEng(cur.getString(2));
		itemBudget.setTitleThai(cur.getString(3));
		itemBudget.setTitleKana(cur.getString(4));
		itemBudget.setValueUSD(cur.getInt(5));
		itemBudget.setValueTHB(cur.getInt(6));
		itemBudget.setValueJPY(cur.getInt(7));
		
		// Example: "TH" gives the Thai title and the THB value, while "fr" gives the English title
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
		
		return itemBudget;
	}
}
