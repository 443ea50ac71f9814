/*
 * Holds app-wide settings: DEBUG_MODE mirrors BuildConfig.DEBUG, four mutable static strings carry
 * runtime values, and nested classes group locale codes, currency symbols and setting keys.
 */
package com.belbetec.app.utils;

public class Config {

	public static final boolean DEBUG_MODE = BuildConfig.DEBUG;
	/**
	 * These four fields start null and are shared by the whole process, so any reader must cope
	 * with null until some code assigns them.
	 */
	public static String CURRENT_LOCAL;
	public static String DEVICE_UUID;
	public static String USER_AGENT;
	public static String CURRENCY_SYMBOL;

	public static class Local {
		public static final String ENGLISH = "en";
		public static final String THAILAND = "th";
		public static final String JAPANESE = "ja";
	}
	
	public static class CURRENCY {
		public static final String CURRENCY_YEN = "\u00A5";
		public static final String CURRENCY_USD = "$";
		public static final String CURRENCY_BATH = "฿";
	}

	public static class SETTING {
		public static final String CURRENT_LANGUAGE = "CURRENT_LANGUAGE";
		public static final String CURRENT_PRICE = "CURRENT PRICE";
		public static final String CURRENT_DISTANCE = "CURRENT DISTANCE";
		public static final String CURRENT_AREA = "CURRENT AREA";
		public static final String CURRENT_ITEM_BUDGET_FROM = "CURRENT ITEM BUDGET FROM";
		public static final String CURRENT_ITEM_BUDGET_TO = "CURRENT ITEM BUDGET TO";
	}
}
