/*
 * Helpers that parse and reshape date-time strings and read the clock.
 */
package com.belbetec.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	public static long timeStringtoMilis(String time) {
		long m = 0;
		try {
			// The text is parsed in the device time zone, then that zone's raw offset is added;
			// any failure, such as text not matching the pattern, returns 0.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = (Date) sd.parse(time);
			long timeZone = (long) TimeZone.getDefault().getRawOffset();
			m = date.getTime() + timeZone;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m;
	}

	public static String convertTime(String time) {
		// Keeps the text before the first space: "a b" gives "a".
		String[] temp = time.split(" ");
		String firstPart = temp[0];
		return firstPart;
	}

	/**
	 * create long type time from string type time
	 */
	public static long convertTimeToLong(String time) {
		long trueTime = timeStringtoMilis(time);
		return trueTime;
	}

	public static long unixTime() {
		Calendar c = Calendar.getInstance();
		int seconds = (int) (c.getTimeInMillis() / 1000);
		long unixTime = seconds;
		return unixTime;
	}

	public static int gmt(long timeStamp) {

		// Division gives whole hours, cut toward zero: 25200000 gives 7, and 1800000 gives 0.
		int timeZone = (int) (timeStamp / 3600000);
		return timeZone;
	}
}
