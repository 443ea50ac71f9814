/*
 * Writes the same seven master lists into SQLite as one transaction on a worker thread, but waits
 * once up front instead of once per table. The setters store their lists, and the budget,
 * distance, genre, keyword and ward setters also raise a flag. checkSetAll releases run() when all
 * five flags are raised, and setError releases it as well. After release, run() writes each table
 * whose last-update entry needs an update and whose list is non-empty, commits unless the error
 * flag is set, and reports through the Handler. setItemLastUpdate must be called before the
 * release.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemMaster;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;

import java.util.ArrayList;
import java.util.List;

public class DBInsertMasterDataV2 extends Thread {
	
	private List<ItemPrefecture> prefectureList;
	private List<ItemWard> wardList;
	private List<ItemGenre>	genreList;
	private List<ItemBudget> budgetList;
	private List<ItemDistance> distanceList;
	private List<ItemOpenTime> openTimeList;
	private List<ItemRate> rateList;
	private ArrayList<ItemSituation> keyWords;
	
	private ArrayMap<String, ItemMaster> mItemLastUpdate;
	
	private int currentLoad;
	/**
	 * setError writes this before taking the monitor that run() waits on, so a value set through
	 * setError before release is seen after the wait.
	 */
	private boolean error;
	//Handler để xử lý callback khi load dữ liệu xong
	private Handler handler = new Handler();
	/**
	 * Invoked through handler, on the Looper of the thread that constructed this object, which
	 * therefore needs a Looper.
	 */
	private OnInsertMasterListener listener;
	public interface OnInsertMasterListener{
		public void onInsertSuccess();
		public void onInsertError();
	}
	
	public DBInsertMasterDataV2(OnInsertMasterListener listener){
		this.listener = listener;
	}
	
	/**
	 * Releases the waiting run() whatever value is passed. With true, run() then skips the
	 * database entirely: it opens nothing and posts no listener call. With false, it only lets
	 * run() start writing before all five flagged lists have arrived.
	 */
	public void setError(boolean error) {
		this.error = error;
		synchronized (this) {
			released = true;
			notifyAll();
		}
	}

	@Override
	public void run() {
		
		// wait until all lists are set or an error is reported
		synchronized (this) {
			// released is set under this monitor by checkSetAll or setError. The while loop
			// rechecks it so a spurious wakeup keeps waiting, and a release that happened before
			// run() started skips the wait. An interrupt ends the wait with the exception
			// swallowed, and run() continues with whatever lists are set.
			try {
				while (!released) {
					wait();
				}
			} catch (InterruptedException e) {
				
			}
		}
		
		// An error set before release means nothing is opened or written.
		if(error == false){
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			// The steps share one transaction, so if error becomes true while they run, the
			// endTransaction below without success rolls all of them back.
			db.beginTransaction();
			this.currentLoad = 0;
			insertPrefectureList(db);
			this.currentLoad = 1;
			insertWardList(db);
			this.currentLoad = 2;
			insertGenreList(db);
			this.currentLoad = 3;
			insertOpenTimeList(db);
			this.currentLoad = 4;
			insertListBudget(db);
			this.currentLoad = 5;
			insertListDistance(db);
			this.currentLoad = 6;
			insertKeyWordsList(db);
			if(error == false){
				db.setTransactionSuccessful();
				db.endTransaction();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onInsertSuccess();
					}
				});
			}else{
				db.endTransaction();
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onInsertError();
					}
				});
			}
			DatabaseManager.getInstance().closeDatabase();
			Log.e("MasterData","Load success");
		}
	}
	
	
	
	/**
	 * Steps here never block. A list that is still null or empty after release leaves its table as
	 * it was.
	 */
	private void insertKeyWordsList(SQLiteDatabase db){
		ItemSituation item;
		ContentValues values;
		
		if(!mItemLastUpdate.get("key_words").needUpdate()){
			return;
		}
		
		if(error == false && keyWords != null && keyWords.size() > 0){
			db.delete("keywords", null, null);
			int size = keyWords.size();
			for (int j = 0; j < size; j++) {
				item = keyWords.get(j);
				values = DBUtils.convertKeywordItemToDB(item);
				db.insert("keywords", null, values);
			}
			Log.e("DBInsertMasterData --> insertKeyWordsList","insert success Situation");
		}
	}
	
	private void insertListBudget(SQLiteDatabase db){
		ItemBudget itemBudget;
		ContentValues values;
		
		if(!mItemLastUpdate.get("budgets").needUpdate()){
			return;
		}
		
		// The table is cleared only when there is at least one item to put back.
		if(error == false && budgetList != null && budgetList.size() > 0){
			db.delete("budget", null, null);
			int size = budgetList.size();
			for (int j = 0; j < size; j++) {
				itemBudget = budgetList.get(j);
				values = DBUtils.convertBudgetItemToDB(itemBudget);
				db.insert("budget", null, values);
			}
		
		}
		
	}
	
	
	private void insertListDistance(SQLiteDatabase db){
		ItemDistance itemDistance;
		ContentValues values;
		
		if(!mItemLastUpdate.get("distances").needUpdate()){
			
			return;
		}
		
		if(error == false && distanceList != null && distanceList.size() > 0){
			db.delete("distance", null, null);
			int size = distanceList.size();
			for (int j = 0; j < size; j++) {
				itemDistance = distanceList.get(j);
				values = DBUtils.convertDistanceItemToDB(itemDistance);
				db.insert("distance", null, values);
			}
			Log.e("DBInsertMasterData --> insertListDistance","insert success Distance");
		}
		
	}
	private void insertGenreList(SQLiteDatabase db){
		ItemGenre itemGenre;
		ContentValues values;
		
		if(!mItemLastUpdate.get("genres").needUpdate()){
			return;
		}
		
		if(error == false && genreList != null && genreList.size() > 0){
			
				db.delete("genre", null, null);
				int size = genreList.size();
				for (int j = 0; j < size; j++) {
					itemGenre = genreList.get(j);
					values = DBUtils.convertGenreItemToDB(itemGenre);
					db.insert("genre", null, values);
				}
				Log.e("DBInsertMasterData --> insertGenreList","insert success Genre");
			}
		
		
	}

	/**
	 * openTimeList has no flag in checkSetAll, so it is written only if setOpenTimeList ran before
	 * run() was released. Otherwise this table is left unchanged.
	 */
	private void insertOpenTimeList(SQLiteDatabase db){
		ItemOpenTime item;
		ContentValues values;
		
		if(!mItemLastUpdate.get("search_open_times").needUpdate()){
			return;
		}
		
		if(error == false && openTimeList != null && openTimeList.size() > 0){
			//drop database old if have data new
			db.delete("opentimes", null, null);
			int size = openTimeList.size();
			for (int j = 0; j < size; j++) {
				item = openTimeList.get(j);
				values = DBUtils.convertOpenTimeItemToDB(item);
				db.insert("opentimes", null, values);
			}
		}
	}	
	
	/**
	 * prefectureList likewise counts toward no release flag and is written only if set before
	 * release.
	 */
	private void insertPrefectureList(SQLiteDatabase db){
		ItemPrefecture itemPrefecture;
		ContentValues values;
		
		if(!mItemLastUpdate.get("prefectures").needUpdate()){
			return;
		}
		
		if(error == false && prefectureList != null && prefectureList.size() > 0){
			db.delete("prefecture", null, null);
			int size = prefectureList.size();
			for (int j = 0; j < size; j++) {
				itemPrefecture = prefectureList.get(j);
				values = DBUtils.convertPrefectureItemToDB(itemPrefecture);
				db.insert("prefecture", null, values);
			}
		}
	}	
	
	private void insertWardList(SQLiteDatabase db){
		ItemWard itemWard;
		ContentValues values;
		
		if(!mItemLastUpdate.get("wards").needUpdate()){
			return;
		}
		
		if(error == false && wardList != null && wardList.size() > 0){
			db.delete("ward", null, null);
			int size = wardList.size();
			for (int j = 0; j < size; j++) {
				itemWard = wardList.get(j);
				values = DBUtils.convertWardItemToDB(itemWard);
				db.insert("ward", null, values);
			}
			Log.e("DBInsertMasterData --> insertWardList","insert success Ward");
		}
	}	

	
	/**
	 * Each flagged setter records that its list arrived, even when that list is null. A null list
	 * still counts toward release, and its table is then skipped.
	 */
	public void setKeywords(ArrayList<ItemSituation> items){
		this.keyWords = items;
		isSetSituations = true;
		checkSetAll();
	}
	public void setItemLastUpdate(ArrayMap<String, ItemMaster> lastUpdate){
		this.mItemLastUpdate = lastUpdate;
	}

	public void setBudgetList(List<ItemBudget> list) {
		this.budgetList = list;
		isSetBudgets = true;
		checkSetAll();
	}
	public void setDistanceList(List<ItemDistance> list) {
		this.distanceList = list;
		isSetDistance = true;
		checkSetAll();
	}
	
	public void setGenreList(List<ItemGenre> list){
		this.genreList = list;
		isSetGenres = true;
		checkSetAll();
	}
	/**
	 * Sets no flag and does not call checkSetAll, so it neither counts toward the release nor
	 * wakes run().
	 */
	public void setPrefectureList(List<ItemPrefecture> list){
		this.prefectureList = list;
	}
	
	public void setOpenTimeList(List<ItemOpenTime> list){
		this.openTimeList = list;
	}
	
	public void setWardList(List<ItemWard> list){
		this.wardList = list;
		isSetWards = true;
		checkSetAll();
	}
	
	/**
	 * One flag per list that gates the release. Only these five are checked, in checkSetAll.
	 */
	private boolean isSetWards = false;
	private boolean isSetGenres = false;
	private boolean isSetDistance = false;
	private boolean isSetSituations = false;
	private boolean isSetBudgets = false;
	/**
	 * Set true under this object's monitor by checkSetAll or setError, and never set back to
	 * false.
	 */
	private boolean released = false;
	
	/**
	 * Called by each flagged setter after raising its flag. Only a call that finds all five true
	 * releases run(). Example: once wards, genres, distance and budgets are set, the setKeywords
	 * call is the one that notifies.
	 */
	private void checkSetAll() {
		if(isSetBudgets && isSetDistance && isSetGenres && isSetSituations && isSetWards){
			synchronized (this) {
				released = true;
				notifyAll();
			}
		}
	}

}
