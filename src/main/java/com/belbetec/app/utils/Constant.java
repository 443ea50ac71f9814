/*
 * Gathers shared constants, mostly strings used as lookup keys and as names, such as the database
 * file and the master config file, plus a few numeric settings.
 */
package com.belbetec.app.utils;

@SuppressWarnings("unused")
public class Constant {

	public static final int ANIM_DURATION = 350;
	public static final String CHECK_LOGIN = "check_login";
	public static final String CHOICE_BANGKOK = "choice_bangkok";
	/**
	 * Values such as this one mix spaces, dots and underscores, and each string is compared
	 * exactly, so changing one stops it matching any entries stored under the old text.
	 */
	public static final String PREF_NAME = "com.belbetec";
	public static final String PREF_RESGUIDE_VN = "resguide-vn";
	public static final String FIRST_RUN = "FIRST RUN";
	public static final String IS_USER_AUTHORIZATION = "IS USER AUTHORIZATION";
	public static final String HAS_SESSION = "HAS SESSION";
	public static final String IS_GUEST = "IS GUEST";
	public static final String SESSION = "SESSION";
	public static final String REGIST_USER = "REGIST USER";
	public static final String USER_NAME = "USER NAME";
	public static final String USER_ID = "USER ID";
	public static final String KIND = "kind";
	public static final String KIND_EMAIL = "register_by_email";
	public static final String ACTION_HAVE_AVATAR = "ACTION HAVE AVATAR";
	public static final String ACTION_TYPE = "ACTION TYPE";
	public static final String AVATAR_NAME = "avatarSocialNetwork.png";
	public static final String URI_AVATAR = "uri_avatar";
	/**
	 * Names the database file, and DataUtils looks up this same name both under the app's database
	 * path and among its assets, so the two must match.
	 */
	public static final String DATABASE_NAME = "BangGourmet.db";
	public static final int SETTING_LANGUAGE = 0;

	// timeout server
	public static final int CONNECT_TIMEOUT = 30000;
	public static final int READ_TIMEOUT = 30000;

	// bugsense
	public static final String BUGSENSE_APIKEY = "YOUR_BUGSENSE_API_KEY";
	
	// fake app 0s
	public static final int FAKE_DURATION = 0;

	/**
	 * Unlike Config.CURRENT_LOCAL and Config.CURRENCY_SYMBOL, which hold values, these two hold
	 * key strings, so matching names refer to different things.
	 */
	public static final String CURRENT_LOCAL = "CURRENT LOCAL";		
	public static final String CURRENCY_SYMBOL = "CURRENCY SYMBOL";
	public static final String SETTING_TYPE = "SETTING TYPE";
	public static final String DEVICE_ID = "DEVICE ID";
	public static final String CURRENT_PREFECTURE = "CURRENT PREFECTURE";

	/**
	 * Not final, so any code can reassign it, and every use sees whatever value was stored last.
	 */
	public static String ActionSettingsChanged = "Action Setting Changed";
	
	//genric
	public static final String PREFECTURES = "prefectures";
	public static final String WARDS = "wards";
	public static final String DISTANCES = "distances";
	public static final String SITUATIONS = "key_words";
	public static final String GENRES = "genres";
	public static final String BUDGETS = "budgets";	
	public static final String SEARCH_OPEN_TIMES = "search_open_times";
	
	/**
	 * Also not final, so the value can be replaced at run time.
	 */
	public static String HELP_EMAIL = "help@support.example";
	
	public static final String PREF_GCM_NAME = "GCM PREFS";
	public static final String PREF_SHOP_LIKED_ID_NAME = "com.belbetec.shop_liked_id";
	public static final String UPDATE_COMMENT_FILTER = "com.belbetec.app.update_comment";	

	// for master data
	public static final String PROFILE_NAME = "PROFILE";
	public static final String HAS_LOAD_MASTER_DATA = "HasLoadMasterData";
	public static final String MASTER_CONFIG = "master.json";
}
