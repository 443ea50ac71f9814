package com.belbetec.app.ui.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.Constant;

import java.util.UUID;

/**
 * The app's start: fills what the network tasks read (Config.USER_AGENT, DEVICE_UUID,
 * CURRENT_LOCAL, CURRENCY_SYMBOL) and registers MyLifecycleHandler.
 */
public class BelbeTecApplication extends Application {

	/**
	 * The app's settings; CONFIG.CURRENT_LOCAL and CONFIG.CURRENCY_SYMBOL are Config's statics.
	 */
	public static final Config CONFIG = new Config();
	/**
	 * Stays "" if the package info cannot be read.
	 */
	public static String VERSION_NAME = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered first, so every activity start and stop is counted.
		registerActivityLifecycleCallbacks(new MyLifecycleHandler());

		try {
			VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String agent = System.getProperty("http.agent");
		// The http.agent property can be absent, in which case "Android" is sent.
		Config.USER_AGENT = agent != null ? agent : "Android";

		SharedPreferences prefs = getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(Constant.DEVICE_ID, null);
		// An id is generated only on first launch and then reused on every later start.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is used.
			prefs.edit().putString(Constant.DEVICE_ID, uuid).commit();
		}
		Config.DEVICE_UUID = uuid;

		// Same default and symbols as the language switches of the screens.
		Config.CURRENT_LOCAL = prefs.getString(Constant.CURRENT_LOCAL, Config.Local.ENGLISH);
		if (Config.CURRENT_LOCAL.equalsIgnoreCase(Config.Local.ENGLISH)) {
			Config.CURRENCY_SYMBOL = Config.CURRENCY.CURRENCY_USD;
		} else if (Config.CURRENT_LOCAL.equalsIgnoreCase(Config.Local.JAPANESE)) {
			Config.CURRENCY_SYMBOL = Config.CURRENCY.CURRENCY_YEN;
		} else {
			Config.CURRENCY_SYMBOL = Config.CURRENCY.CURRENCY_BATH;
		}
	}
}
