package com.lanridor.dcej.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储, all values are strings in one SharedPreferences file.
 */
public class LocalStorage {
	private static final String PREFS_NAME = "dcej_local_storage";
	private static LocalStorage instance;

	private Context context;
	private SharedPreferences sp;

	private LocalStorage(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One instance per application context; a new application context gets a new one.
	 */
	public static synchronized LocalStorage getIntance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		if (instance == null || instance.context != app) {
			instance = new LocalStorage(app);
		}
		return instance;
	}

	/**
	 * 获取值
	 *
	 * @param key
	 * @return the stored text, "" (never null) for a key never set
	 */
	public String getItem(String key) {
		return sp.getString(key, "");
	}

	/**
	 * 存储值
	 *
	 * @param key
	 * @param val
	 */
	public void setItem(String key, String val) {
		sp.edit().putString(key, val).commit();
	}
}
