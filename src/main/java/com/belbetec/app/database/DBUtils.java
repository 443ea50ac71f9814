/*
 * Builds one ContentValues row per master item, keyed by the column names of the table it goes
 * into. The prefecture, ward, genre, opentimes, budget, distance and keywords rows are built for
 * the two insert threads, and there is also a converter for rate items. Each method copies getters
 * into a new ContentValues and returns it without null checks, so a null item throws before
 * anything is inserted.
 */
package com.belbetec.app.database;

import android.content.ContentValues;

import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;

/**
 * Package-private with only static methods, so only classes in com.belbetec.app.database can call
 * it.
 */
class DBUtils {
	
	//======================================= Convert To DB =========================================== //
	
	public static ContentValues convertPrefectureItemToDB(ItemPrefecture item){
		// Ward rows store getPrefId() under this same prefecture_id column name.
		ContentValues values = new ContentValues();
		values.put("prefecture_id", item.getId());
		values.put("title_kana",item.getTitleKana());
		values.put("title_thai",item.getTitleThai());
		values.put("title_en",item.getTitleEng());
		return values;
	}
	
	public static ContentValues convertWardItemToDB(ItemWard wardItem){
		ContentValues values = new ContentValues();
		values.put("ward_id", wardItem.getId());
		values.put("prefecture_id",wardItem.getPrefId());
		values.put("title_kana",wardItem.getTitleKana());
		values.put("title_thai",wardItem.getTitleThai());
		values.put("title_en",wardItem.getTitlEng());
		// isMostVisited() is written under is_visited through the Boolean overload of put, which
		// SQLite stores as 1 or 0.
		values.put("is_visited",wardItem.isMostVisited());
		return values;
	}
	
	public static ContentValues convertGenreItemToDB(ItemGenre genreItem){
		ContentValues values = new ContentValues();
		values.put("genre_id", genreItem.getId());
		values.put("title_en", genreItem.getTitleEng());
		values.put("title_kana",genreItem.getTitleKana());
		values.put("title_thai",genreItem.getTitleThai());
		return values;
	}
	
	public static ContentValues convertOpenTimeItemToDB(ItemOpenTime timeItem){
		ContentValues values = new ContentValues();
		values.put("opentime_id", timeItem.getId());
		values.put("title_en", timeItem.getTitleEng());
		values.put("title_kana",timeItem.getTitleKana());
		values.put("title_thai",timeItem.getTitleThai());
		values.put("time_type",timeItem.getTimeType());
		return values;
	}
	
	public static ContentValues convertBudgetItemToDB(ItemBudget budgetItem){
		ContentValues values = new ContentValues();
		values.put("budget_id", budgetItem.getId());
		values.put("title_en", budgetItem.getTitleEng());
		values.put("title_kana",budgetItem.getTitleKana());
		values.put("title_thai",budgetItem.getTitleThai());
		// Each budget row holds three separate amounts, one column per currency.
		values.put("value_usd",budgetItem.getValueUSD());
		values.put("value_thb",budgetItem.getValueTHB());
		values.put("value_jpy",budgetItem.getValueJPY());
		return values;
	}
	
	public static ContentValues convertDistanceItemToDB(ItemDistance distanceItem){
		ContentValues values = new ContentValues();
		// Both casts select the Float overload of put. A float keeps every whole number only up to
		// 16,777,216, so for example 16,777,217 would be stored as 16,777,216.
		values.put("distance_id", (float) distanceItem.getIdDistance());
		values.put("title_en", distanceItem.getTitleEng());
		values.put("title_kana",distanceItem.getTitleKana());
		values.put("title_thai",distanceItem.getTitleThai());
		values.put("value",(float) distanceItem.getValue());
		return values;
	}
	
	
	public static ContentValues convertRateItemToDB(ItemRate rateItem){
		ContentValues values = new ContentValues();
		// The cast selects the Long overload, and the id goes under prefecture_id.
		values.put("prefecture_id", (long) rateItem.getId());
		values.put("title", rateItem.getTitle());
		return values;
	}
	/**
	 * Built from ItemSituation getters, so rows in the keywords table come from the list handed to
	 * setKeywords.
	 */
	public static ContentValues convertKeywordItemToDB(ItemSituation rateItem){
		ContentValues values = new ContentValues();
		values.put("keyword_id", rateItem.getId());
		values.put("title_en", rateItem.getTitleEn());
		values.put("title_kana", rateItem.getTitleKana());
		values.put("title_thai", rateItem.getTitleThai());
		return values;
	}
}
