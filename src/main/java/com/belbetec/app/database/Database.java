/*
 * Builds and maintains the app's local SQLite store of lookup tables (language, budget, distance,
 * genre, open times, prefecture, ward and keywords) through Android's SQLiteOpenHelper. The
 * framework calls onCreate the first time the file is opened, which runs the CREATE statements and
 * then seeds the language table. When a stored schema is older than DATABASE_VERSION, the
 * framework calls onUpgrade instead, which either marks one ward row as visited or rebuilds the
 * keywords table. For the rebuild, getNewKeywords parses an embedded JSON list into ItemSituation
 * objects, and DBUtils turns each one into ContentValues for insertion.
 */
package com.belbetec.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belbetec.app.item.ItemSituation;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android opens the database file lazily and calls onCreate or onUpgrade on the first
 * getReadableDatabase or getWritableDatabase call, not in the constructor.
 */
public class Database extends SQLiteOpenHelper {
	private AtomicInteger mOpenCounter = new AtomicInteger();
	/**
	 * Table names passed to insert, update and delete must match the quoted names in the CREATE
	 * strings below, or those calls fail with "no such table".
	 */
	private static final String TABLE_LANGUAGE = "language";
	public static final String TABLE_BUDGET = "budget";
	public static final String TABLE_DISTANCE = "distance";
	public static final String TABLE_GENRE = "genre";
	public static final String TABLE_OPENTIME = "opentimes";
	public static final String TABLE_PREFECTURE = "prefecture";
	public static final String TABLE_WARD = "ward";
	public static final String TABLE_RATE = "rate";
	public static final String TABLE_KEYWORDS = "keywords";
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file, so raising it is
	 * what triggers onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 3;
	// Table Create Statements
	// Language table
	private static final String CREATE_TABLE_LANGUAGE = "CREATE TABLE IF NOT EXISTS \"language\" (\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"local\" NVARCHAR(140))";

	// Budget table
	private static final String CREATE_TABLE_BUDGET = "CREATE TABLE IF NOT EXISTS \"budget\" ( \"id\" INTEGER PRIMARY KEY NOT NULL , "
			+ "\"budget_id\" INTEGER NOT NULL , "
			+ "\"title_en\" NVARCHAR(140)  , "
			+ "\"title_thai\" NVARCHAR(140)  , "
			+ "\"title_kana\" NVARCHAR(140)  , "
			+ "\"value_usd\" FLOAT , "
			+ " \"value_thb\" FLOAT , "
			+ " \"value_jpy\" FLOAT )";
	private static final String CREATE_TABLE_DISTANCE = "CREATE TABLE IF NOT EXISTS \"distance\" (\"id\" INTEGER PRIMARY KEY NOT NULL , \"distance_id\" INTEGER NOT NULL , \"title_en\" NVARCHAR(140)  , "
			+ "\"title_thai\" NVARCHAR(140)  , \"title_kana\" NVARCHAR(140)  , \"value\" FLOAT )";

	// Genre table
	private static final String CREATE_TABLE_GENRE = "CREATE TABLE IF NOT EXISTS \"genre\" (\"id\" INTEGER PRIMARY KEY NOT NULL , "
			+ "\"genre_id\" INTEGER NOT NULL , "
			+ "\"title_en\" NVARCHAR(140)  , "
			+ "\"title_kana\" NVARCHAR(140)  , "
			+ "\"title_thai\" NVARCHAR(140)  , "
			+ "\"open_url\" NVARCHAR(140)  , "
			+ "\"date_time\" DATETIME  , "
			+ "\"is_reading\" BOOLEAN , "
			+ "\"language_id\" INTEGER )";

	// OpenTimes table
	private static final String CREATE_TABLE_OPENTIMES = "CREATE TABLE IF NOT EXISTS \"opentimes\" (\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"opentime_id\" INTEGER NOT NULL ,"
			+ "\"title_en\" NVARCHAR(140) ,"
			+ "\"title_kana\" NVARCHAR(140) ,"
			+ "\"title_thai\" NVARCHAR(140) ,"
			+ "\"time_type\" NVARCHAR(100) )";

	// Prefecture table
	private static final String CREATE_TABLE_PREFECTURE = "CREATE TABLE IF NOT EXISTS \"prefecture\" (\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"prefecture_id\" INTEGER NOT NULL ,"
			+ " \"title_kana\" NVARCHAR(140)  , "
			+ "\"title_thai\" NVARCHAR(140)  , "
			+ "\"title_en\" NVARCHAR(140))";

	/**
	 * is_visited starts at 0 for every inserted row unless a value is given, and the version 2
	 * upgrade branch sets it to 1.
	 */
	private static final String CREATE_TABLE_WARD = "CREATE TABLE IF NOT EXISTS \"ward\"(\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"ward_id\" INTEGER NOT NULL ,"
			+ "\"prefecture_id\" INTEGER NOT NULL ,"
			+ " \"title_kana\" NVARCHAR(140) , "
			+ "\"title_thai\" NVARCHAR(140) , "
			+ "\"title_en\" NVARCHAR(140) , "
			+ "\"is_visited\" INTEGER DEFAULT 0)";

	private static final String CREATE_TABLE_RATE = "CREATE TABLE IF NOT EXISTS \"rate\"(\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"prefecture_id\" INTEGER NOT NULL ,"
			+ " \"title\" NVARCHAR(140))";
	
	/**
	 * Unlike the other *_id columns, keyword_id has no NOT NULL constraint, so ALTER TABLE can add
	 * it to tables that already hold rows.
	 */
	private static final String CREATE_TABLE_KEYWORDS = "CREATE TABLE IF NOT EXISTS \"keywords\" (\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"keyword_id\" INTEGER ,"
			+ "\"title_en\" NVARCHAR(140) ,"
			+ "\"title_kana\" NVARCHAR(140) ,"
			+ "\"title_thai\" NVARCHAR(140))";

	// Article table
	private static final String CREATE_TABLE_ARTICLE = "CREATE TABLE IF NOT EXISTS \"article\" (\"id\" INTEGER PRIMARY KEY NOT NULL ,"
			+ "\"article_id\" INTEGER NOT NULL ,"
			+ "\"title\" NVARCHAR(140)  ,"
			+ "\"headline\" NVARCHAR(140)  ,"
			+ "\"description\" NVARCHAR(140) ,"
			+ "\"image_url\" VARCHAR(200) ,"
			+ "\"open_url\" VARCHAR(200))";

	public Database(final Context context) {
		// A null cursor factory makes SQLiteOpenHelper use the default cursor.
		super(context, "BangGourmet.db", null, DATABASE_VERSION);
	}

	/**
	 * Creates Tables if doesn't exist
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Each statement uses IF NOT EXISTS, so running it against tables that already exist does
		// nothing. The tables have to exist before insertDefaultData runs, because its inserts
		// target the language table.
		db.execSQL(CREATE_TABLE_LANGUAGE); // Language table
		db.execSQL(CREATE_TABLE_BUDGET); // Budget table
		db.execSQL(CREATE_TABLE_DISTANCE); // Distance table
		db.execSQL(CREATE_TABLE_GENRE); // Genre table
		db.execSQL(CREATE_TABLE_OPENTIMES); // OpenTimes table
		db.execSQL(CREATE_TABLE_PREFECTURE); // Prefecture table
		db.execSQL(CREATE_TABLE_WARD); // Ward table
		db.execSQL(CREATE_TABLE_KEYWORDS); // Keywords table
		insertDefaultData(db);
	}

	/*
	 *  Insert default values for language table
	 */
	private void insertDefaultData(SQLiteDatabase db) {
		ContentValues cvEN = new ContentValues();
		cvEN.put("local", "en");

		ContentValues cvJA = new ContentValues();
		cvJA.put("local", "ja");

		ContentValues cvTH = new ContentValues();
		cvTH.put("local", "th");

		// The id column is INTEGER PRIMARY KEY, an alias for SQLite's rowid, so leaving it out
		// auto-assigns ids. On a fresh table this gives en = 1, ja = 2 and th = 3, in insertion
		// order.
		db.insert(TABLE_LANGUAGE, null, cvEN);
		db.insert(TABLE_LANGUAGE, null, cvJA);
		db.insert(TABLE_LANGUAGE, null, cvTH);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only newVersion chooses the branch and oldVersion is never read. With DATABASE_VERSION
		// at 3, any upgrade, for example from 1 to 3, runs only the keywords branch.
		if(newVersion == 2){
			ContentValues cv = new ContentValues();
			cv.put("is_visited", 1);
			// The arguments are bound as strings, and SQLite's integer affinity on ward_id and
			// prefecture_id lets them match stored integers. If no row matches, the update changes
			// nothing and raises no error.
			db.update(TABLE_WARD, cv, "ward_id = ? AND prefecture_id = ?", new String[]{"17","76"});
		}else if(newVersion == 3){
			// Existing rows get NULL in the new column, but they are removed on the next line
			// anyway. SQLite accepts ADD without the COLUMN keyword.
			db.execSQL("ALTER TABLE keywords ADD keyword_id INTEGER");
			// A null where clause deletes every row, so the reinsert below starts from an empty
			// table and cannot duplicate entries.
			db.delete(TABLE_KEYWORDS, null, null);
			// If parsing throws, the exception is only printed and the keywords table stays empty
			// after the delete. onUpgrade still returns normally, so the framework records version
			// 3 and will not run this branch again.
			try{
				ArrayList<ItemSituation> items = getNewKeywords();
				for(ItemSituation item : items){
					// Each item is mapped to column values by DBUtils.convertKeywordItemToDB
					// before insertion, and the rows are inserted in list order.
					ContentValues values = DBUtils.convertKeywordItemToDB(item);
					db.insert(TABLE_KEYWORDS, null,values);
				}
				// This logs at error level even though it runs only after every insert has
				// completed.
				Log.e("Database", "Version " + newVersion + " has updated");
			}catch (JSONException e){
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds the keyword list from an embedded JSON document rather than a network call. Every
	 * element of "data" must have id, title_en, title_kana and title_thai, or a JSONException
	 * aborts the whole parse and no partial list is returned.
	 */
	private ArrayList<ItemSituation> getNewKeywords() throws JSONException{
		ArrayList<ItemSituation> items = new ArrayList<>();
		String jsonString = "{\"code\":0,\"message\":\"Success\",\"data\":[{\"id\":1,\"title_en\":\"Can have a lunch\",\"title_kana\":\"ランチが出来るお店\",\"title_thai\":\"สามารถทานกลางวันได้\"},{\"id\":7,\"title_en\":\"Eat alone\",\"title_kana\":\"一人で\",\"title_thai\":\"ทานคนเดียว\"},{\"id\":6,\"title_en\":\"Friends,Business Partner\",\"title_kana\":\"友人、同僚\",\"title_thai\":\"เพื่อนสนิท, เพื่อนร่วมงาน\"},{\"id\":5,\"title_en\":\"Family\",\"title_kana\":\"家族\",\"title_thai\":\"ครอบครัว\"},{\"id\":4,\"title_en\":\"date\",\"title_kana\":\"デート\",\"title_thai\":\"ออกเดท\"},{\"id\":2,\"title_en\":\"Party\",\"title_kana\":\"宴会\",\"title_thai\":\"งานเลี้ยง\"},{\"id\":3,\"title_en\":\"Buisiness dinner\",\"title_kana\":\"接待\",\"title_thai\":\"อาหารค่ำสำหรับเรื่องธุรกิจ\"},{\"id\":11,\"title_en\":\"Birthday,Memorialday spend two persons\",\"title_kana\":\"誕生日、記念日を二人で過ごす\",\"title_thai\":\"วันเกิด, วันครบรอบ 2 คน\"},{\"id\":12,\"title_en\":\"Birthday,Memorialday parties\",\"title_kana\":\"誕生日、記念日を大勢で過ごす\",\"title_thai\":\"วันเกิด, จัดเลี้ยงวันครบรอบ\"},{\"id\":9,\"title_en\":\"Private Room for under 10 persons\",\"title_kana\":\"10人以下で個室\",\"title_thai\":\"ห้องส่วนตัวน้อยกว่า 10 คน\"},{\"id\":10,\"title_en\":\"Private Room for over 10 persons\",\"title_kana\":\"10人以上で個室\",\"title_thai\":\"ห้องส่วนตัวมากกว่า 10 คน\"},{\"id\":36,\"title_en\":\"Can Charter\",\"title_kana\":\"貸切が出来る\",\"title_thai\":\"จองเหมาร้าน\"},{\"id\":8,\"title_en\":\"Entertaiment\",\"title_kana\":\"エンターテイメント\",\"title_thai\":\"เอนเตอร์เทนเม้นท์\"},{\"id\":15,\"title_en\":\"Live!\",\"title_kana\":\" 生バンドがいる\",\"title_thai\":\"ดนตรีสด!\"},{\"id\":16,\"title_en\":\"Sports Bar\",\"title_kana\":\"スポーツ観戦が出来る\",\"title_thai\":\"สามารถดูกีฬาได้\"},{\"id\":37,\"title_en\":\"Can read Japanese cartoon\",\"title_kana\":\"日本の漫画が読める\",\"title_thai\":\"อ่านการ์ตูนญี่ปุ่นได้\"},{\"id\":38,\"title_en\":\"Can watch japanese TV\",\"title_kana\":\"日本のTVが見れる\",\"title_thai\":\"Can watch japanese TV\"},{\"id\":19,\"title_en\":\"Available from 10PM\",\"title_kana\":\"夜10時以降もやっている\",\"title_thai\":\"บริการหลัง 4 ทุ่มเป็นต้นไป\"},{\"id\":20,\"title_en\":\"Available from 01AM\",\"title_kana\":\"夜12時以降もやっている\",\"title_thai\":\"บริการหลังเที่ยงคืนเป็นต้นไป\"},{\"id\":21,\"title_en\":\"All Night Long\",\"title_kana\":\"朝までやっている\",\"title_thai\":\"ตลอดทั้งคืน\"},{\"id\":17,\"title_en\":\"Free Drinking\",\"title_kana\":\"飲み放題がある\",\"title_thai\":\"ดื่มฟรี\"},{\"id\":22,\"title_en\":\"Japanese Sake\",\"title_kana\":\"日本酒にこだわる\",\"title_thai\":\"สาเกญี่ปุ่น\"},{\"id\":23,\"title_en\":\"Wine\",\"title_kana\":\"ワインにこだわる\",\"title_thai\":\"ไวน์\"},{\"id\":24,\"title_en\":\"Japanese Shouchu\",\"title_kana\":\"焼酎にこだわる\",\"title_thai\":\"โซจูญี่ปุ่น\"},{\"id\":25,\"title_en\":\"Draft Beer\",\"title_kana\":\"生ビールにこだわる\",\"title_thai\":\"เบียร์สด\"},{\"id\":26,\"title_en\":\"Can bring bottle\",\"title_kana\":\"お酒の持ち込みが出来る\",\"title_thai\":\"นำเหล้าเข้าไปได้\"},{\"id\":27,\"title_en\":\"Thai people\",\"title_kana\":\"タイ人が多い\",\"title_thai\":\"เน้นคนไทย\"},{\"id\":28,\"title_en\":\"Japanese\",\"title_kana\":\"日本人が多い\",\"title_thai\":\"เน้นคนญี่ปุ่น\"},{\"id\":29,\"title_en\":\"Foreigner\",\"title_kana\":\"ファランが多い\",\"title_thai\":\"มีชาวต่างชาติ\"},{\"id\":13,\"title_en\":\"Good Night View\",\"title_kana\":\"夜景がキレイ\",\"title_thai\":\"บรรยากาศยามค่ำคืน\"},{\"id\":14,\"title_en\":\"Japanese songs\",\"title_kana\":\"日本の歌が聴ける\",\"title_thai\":\"เพลงญี่ปุ่น\"},{\"id\":18,\"title_en\":\"Horigotatsu\",\"title_kana\":\"掘りごたつがある\",\"title_thai\":\"นั่งห้อยขาแบบญี่ปุ่น\"},{\"id\":33,\"title_en\":\"Smoking\",\"title_kana\":\"タバコが吸える\",\"title_thai\":\"สูบบุหรี่\"},{\"id\":30,\"title_en\":\"Use Club Thailand\",\"title_kana\":\"クラブタイランドが使える\",\"title_thai\":\"ใช้คลับไทยแลนด์\"},{\"id\":31,\"title_en\":\"Caupon\",\"title_kana\":\"クーポンが使える\",\"title_thai\":\"ใช้คูปอง\"},{\"id\":35,\"title_en\":\"JCB\",\"title_kana\":\"JCBが使える\",\"title_thai\":\"ใช้บัตรJCB\"},{\"id\":34,\"title_en\":\"Parking\",\"title_kana\":\"駐車場がある\",\"title_thai\":\"มีที่จอดรถ\"}]}";
		JSONObject Jroot = new JSONObject(jsonString);
		// Only "data" is read; the code and message fields are ignored. getJSONArray throws if the
		// key is missing or is not an array.
		JSONArray Jdata = Jroot.getJSONArray("data");
		int dataLength = Jdata.length();

		// The list keeps the array's order, not id order, so the first three items have ids 1, 7
		// and 6.
		for(int i = 0 ; i < dataLength ; i++){
			JSONObject jItem = Jdata.getJSONObject(i);
			ItemSituation item = new ItemSituation();
			// getInt also accepts a numeric string and throws if the value cannot be read as a
			// number. getString throws if a key is absent.
			item.setId(jItem.getInt("id"));
			item.setTitleEn(jItem.getString("title_en"));
			item.setTitleKana(jItem.getString("title_kana"));
			item.setTitleThai(jItem.getString("title_thai"));
			items.add(item);
		}
		return items;
	}
}
