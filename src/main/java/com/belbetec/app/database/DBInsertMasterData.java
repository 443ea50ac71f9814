/*
 * Writes downloaded master lists (prefectures, wards, genres, open times, budgets, distances,
 * keywords) into local SQLite tables on a worker thread, in one transaction. Other threads hand
 * over each list through a setter that stores it and notifies that list's own lock object. run()
 * walks the seven tables in a fixed order. For each table the last-update map marks as needing an
 * update, it blocks on that lock until the list arrives or setError wakes it. setItemLastUpdate
 * must be called before start(), and at the end the transaction is committed or rolled back by the
 * error flag and the listener is told through the Handler.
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

public class DBInsertMasterData extends Thread {
	
	/**
	 * Each list stays null until its setter runs. A null list makes the matching step wait, and a
	 * list still null or empty after waking leaves that table untouched.
	 */
	private List<ItemPrefecture> prefectureList;
	private List<ItemWard> wardList;
	private List<ItemGenre>	genreList;
	private List<ItemBudget> budgetList;
	private List<ItemDistance> distanceList;
	private List<ItemOpenTime> openTimeList;
	private List<ItemRate> rateList;
	private ArrayList<ItemSituation> keyWords;
	/**
	 * One monitor per waiting step. A setter notifies only the monitor of its own list, so a list
	 * that arrives early wakes nobody and is picked up when run() reaches that step. keySituation
	 * guards the keyword step.
	 */
	private Object keyPref = new Object();
	private Object keyWard = new Object();
	private Object keyGenre = new Object();
	private Object keyBudget = new Object();
	private Object keyDistance = new Object();
	private Object keyOpenTime = new Object();
	private Object keySituation = new Object();
	
	/**
	 * Maps prefectures, wards, genres, search_open_times, budgets, distances and key_words to
	 * items whose needUpdate() decides whether each step runs. Every one of these keys must be
	 * present, because each get result is dereferenced without a null check.
	 */
	private ArrayMap<String, ItemMaster> mItemLastUpdate;
	
	/**
	 * Index of the step run() is in, 0 to 6 in call order, which setError uses to pick the monitor
	 * to notify. It is volatile so a caller thread sees the value the worker last wrote.
	 */
	private volatile int currentLoad;
	/**
	 * Once true, every later step skips both waiting and writing, and run() ends the transaction
	 * without marking it successful.
	 */
	private volatile boolean error;
	//Handler để xử lý callback khi load dữ liệu xong
	private Handler handler = new Handler();
	/**
	 * Called once at the end of run(), through handler. new Handler() takes the Looper of the
	 * thread that constructs this object, so that thread needs one, and the callbacks run there
	 * rather than on the worker.
	 */
	private OnInsertMasterListener listener;
	public interface OnInsertMasterListener{
		public void onInsertSuccess();
		public void onInsertError();
	}
	
	public DBInsertMasterData(OnInsertMasterListener listener){
		this.listener = listener;
	}
	
	/**
	 * Stores the flag first, then wakes the step named by currentLoad so a wait in progress
	 * returns. The woken step finds its list null and skips it, and later steps see the flag and
	 * never wait. Example: with currentLoad 2, keyGenre is notified, genres are skipped, open time
	 * through keywords skip too, and run() rolls back and posts onInsertError.
	 */
	public void setError(boolean error) {
		this.error = error;
		switch (this.currentLoad) {
		case 0:
			
			synchronized (keyPref) {
				Log.e("MasterData","Error load prefecture");
				keyPref.notify();
			}
			break;
		case 1:
			
			synchronized (keyWard) {
				
				Log.e("MasterData","Error load ward");
				keyWard.notify();
			}
			break;
		case 2:
			
			synchronized (keyGenre) {
				Log.e("MasterData","Error load genre");
				keyGenre.notify();
			}
			break;
		case 3:
			
			// Case numbers follow the call order in run(), so 3 is open time and 4 is budget, not
			// the order the fields are declared in.
			synchronized (keyOpenTime) {
				Log.e("MasterData","Error load opentime");
				keyOpenTime.notify();
			}
			break;
		case 4:
			
			synchronized (keyBudget) {
				Log.e("MasterData","Error load budget");
				keyBudget.notify();
			}
			break;
		case 5:
			
			synchronized (keyDistance) {
				Log.e("MasterData","Error load distance");
				keyDistance.notify();
			}
			break;
		case 6:
			
			// Step 6 is the keyword step, which waits on keySituation.
			synchronized (keySituation) {
				Log.e("MasterData","Error load rate");
				keySituation.notify();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void run() {
		
		// All seven steps share one transaction, so rows already deleted and inserted by earlier
		// steps are rolled back if a later step sets the error flag. The transaction stays open
		// for as long as the worker waits for lists.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.beginTransaction();
		// Each assignment comes before its step so that setError notifies the monitor that step
		// actually waits on.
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
		
		// Commits only if no error was reported by the time the last step returns. endTransaction
		// without setTransactionSuccessful rolls every table back.
		if(error == false){
			db.setTransactionSuccessful();
			db.endTransaction();
			// Posting keeps listener calls off the worker thread, and the callback may run after
			// closeDatabase below.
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
	
	
	
	/**
	 * Skipped entirely when key_words needs no update. Otherwise it waits for the keyword list
	 * unless an error is set, then clears the keywords table and inserts one row per item.
	 */
	private void insertKeyWordsList(SQLiteDatabase db){
		ItemSituation item;
		ContentValues values;
		
		if(!mItemLastUpdate.get("key_words").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keySituation) {
				// The wait is entered only while the list is still null and no error is set. A list
				// set earlier is used at once. After a wake-up, whether from setError or an
				// interrupt, the null check below skips the table.
				if(this.keyWords == null && !error){
					try {
						keySituation.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			// A null or empty list leaves the old rows in place. Only a non-empty list replaces
			// the table.
			if(keyWords != null && keyWords.size() > 0){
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
	}
	
	/**
	 * Replaces the budget table from budgetList through convertBudgetItemToDB, waiting on
	 * keyBudget while the list has not arrived.
	 */
	private void insertListBudget(SQLiteDatabase db){
		ItemBudget itemBudget;
		ContentValues values;
		
		if(!mItemLastUpdate.get("budgets").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keyBudget) {
				// setters take this same monitor before they notify, so checking the list while
				// holding it means a list set before this block skips the wait. A notify sent
				// during the wait still reaches it, because wait releases the monitor.
				if(budgetList == null && !error){
					try {
						keyBudget.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(budgetList != null && budgetList.size() > 0){
				db.delete("budget", null, null);
				int size = budgetList.size();
				for (int j = 0; j < size; j++) {
					itemBudget = budgetList.get(j);
					values = DBUtils.convertBudgetItemToDB(itemBudget);
					db.insert("budget", null, values);
				}
			
			}
		}
	}
	
	
	/**
	 * Replaces the distance table from distanceList, waiting on keyDistance while the list is
	 * missing and no error is set.
	 */
	private void insertListDistance(SQLiteDatabase db){
		ItemDistance itemDistance;
		ContentValues values;
		
		if(!mItemLastUpdate.get("distances").needUpdate()){
			
			return;
		}
		
		if(error == false){
			synchronized (keyDistance) {
				if(distanceList == null && !error){
					try {
						keyDistance.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(distanceList != null && distanceList.size() > 0){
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
	}
	/**
	 * Replaces the genre table from genreList. This is step 2, so an error reported here is what
	 * setError routes to keyGenre.
	 */
	private void insertGenreList(SQLiteDatabase db){
		ItemGenre itemGenre;
		ContentValues values;
		
		if(!mItemLastUpdate.get("genres").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keyGenre) {
				if(genreList == null && !error){
					try {
						keyGenre.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(genreList != null && genreList.size() > 0){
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
	}

	/**
	 * Replaces the opentimes table. It waits on keyOpenTime, the monitor setError picks for step
	 * 3.
	 */
	private void insertOpenTimeList(SQLiteDatabase db){
		ItemOpenTime item;
		ContentValues values;
		
		if(!mItemLastUpdate.get("search_open_times").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keyOpenTime) {
				if(openTimeList == null && !error){
					try {
						keyOpenTime.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(openTimeList != null && openTimeList.size() > 0){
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
	}	
	
	/**
	 * First step. If prefectureList has not arrived, the worker blocks here before any table is
	 * touched.
	 */
	private void insertPrefectureList(SQLiteDatabase db){
		ItemPrefecture itemPrefecture;
		ContentValues values;
		
		if(!mItemLastUpdate.get("prefectures").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keyPref) {
				if(prefectureList == null && !error){
					try {
						keyPref.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(prefectureList != null && prefectureList.size() > 0){
				db.delete("prefecture", null, null);
				int size = prefectureList.size();
				for (int j = 0; j < size; j++) {
					itemPrefecture = prefectureList.get(j);
					values = DBUtils.convertPrefectureItemToDB(itemPrefecture);
					db.insert("prefecture", null, values);
				}
			}
		}
	}	
	
	/**
	 * Replaces the ward table from wardList, waiting on keyWard as step 1.
	 */
	private void insertWardList(SQLiteDatabase db){
		ItemWard itemWard;
		ContentValues values;
		
		if(!mItemLastUpdate.get("wards").needUpdate()){
			return;
		}
		
		if(error == false){
			synchronized (keyWard) {
				if(wardList == null && !error){
					try {
						keyWard.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if(wardList != null && wardList.size() > 0){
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
	}	

	
	/**
	 * Stores the list, then notifies keySituation. The notify wakes the worker only if it is
	 * already waiting on the keyword step; otherwise the stored list is read when that step is
	 * reached.
	 */
	public void setKeywords(ArrayList<ItemSituation> items){
		this.keyWords = items;
		synchronized (keySituation) {
			keySituation.notify();
		}
	}
	/**
	 * Must be called before start(), since every step reads this map before doing anything else.
	 */
	public void setItemLastUpdate(ArrayMap<String, ItemMaster> lastUpdate){
		this.mItemLastUpdate = lastUpdate;
	}

	/**
	 * Like every list setter, it assigns before notifying, so a woken step finds the list
	 * non-null.
	 */
	public void setBudgetList(List<ItemBudget> list) {
		this.budgetList = list;
		synchronized (keyBudget) {
			keyBudget.notify();
		}
	}
	public void setDistanceList(List<ItemDistance> list) {
		this.distanceList = list;
		synchronized (keyDistance) {
			keyDistance.notify();
		}
	}
	
	public void setGenreList(List<ItemGenre> list){
		this.genreList = list;
		synchronized (keyGenre) {
			keyGenre.notify();
		}
	}
	public void setPrefectureList(List<ItemPrefecture> list){
		this.prefectureList = list;
		synchronized (keyPref) {
			keyPref.notify();
		}
	}
	
	public void setOpenTimeList(List<ItemOpenTime> list){
		this.openTimeList = list;
		synchronized (keyOpenTime) {
			keyOpenTime.notify();
		}
	}
	
	public void setWardList(List<ItemWard> list){
		this.wardList = list;
		synchronized (keyWard) {
			keyWard.notify();
		}
	}

}
