/*
 * Static front for android.util.Log. The one-argument forms use the DCEJ tag, and every message
 * passes through String.valueOf, so null logs as "null".
 */
package com.lanridor.dcej.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class EJLog {
	/**
	 * 日志开关, false turns every call into a no-op.
	 */
	private static final boolean LOG_ON = true;
	private static final String TAG = "DCEJ";

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (LOG_ON) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (LOG_ON) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void v(String msg) {
		if (LOG_ON) {
			Log.v(TAG, String.valueOf(msg));
		}
	}
}
