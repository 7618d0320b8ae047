/*
 * Current-time helpers that give Unix seconds as a String or a Long, plus a caption with the
 * current date and time.
 */
package com.lanridor.dcej.utils;

import android.content.Context;
import android.text.format.DateUtils;

public class TimeUtil {
	/**
	 * 获取时间戳
	 *
	 * @return
	 */
	public static String getTimeStamp() {
		// Integer division drops the milliseconds, so 12999 ms gives "12".
		Long tsLong = System.currentTimeMillis() / 1000;
		return tsLong.toString();
	}
	
	/**
	 * 获取时间戳
	 *
	 * @return
	 */
	public static Long getTimeLongStamp() {
		return System.currentTimeMillis() / 1000;
	}
	
	public static String getLabel(Context context) {
		return "上次更新: " + DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
	}
}
