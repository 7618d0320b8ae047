/*
 * Two network helpers: isConnected asks ConnectivityManager whether an active network is
 * connected, and openNetSetting opens the system wireless settings screen.
 */
package com.lanridor.dcej.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络工具
 */
public class NetUtils {

	/**
	 * 判断网络是否连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, which returns false here.
		return info != null && info.isConnected();
	}

	/**
	 * 打开网络设置界面
	 *
	 * @param activity
	 */
	public static void openNetSetting(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// The screen is started from the given activity, so no NEW_TASK flag is needed.
		activity.startActivity(intent);
	}
}
