package com.lanridor.dcej.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class DeviceUtil {
	/**
	 * LocalStorage key of the Baidu push channel id; NetCon.flushToken sends the same value.
	 */
	private static final String KEY_BAIDU_ID = "key_baidu_id";

	/**
	 * 获取渠道号
	 *
	 * @param context
	 * @param metaKey manifest meta-data name, e.g. UMENG_CHANNEL
	 * @return the meta-data value, "" when absent
	 */
	public static String getCHANNEL(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(metaKey);
				if (value != null) {
					return value.toString();
				}
			}
		} catch (Exception e) {
			EJLog.e(e.toString());
		}
		return "";
	}

	/**
	 * 获取设备号
	 *
	 * @param context
	 * @return the IMEI; where the system withholds it, ANDROID_ID; "" when neither is known
	 */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			// Newer systems refuse the IMEI to ordinary apps.
		}
		if (Utils.textIsNull(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * 获取百度推送的channelId
	 *
	 * @param context
	 * @return the stored channel id, "" before push has bound
	 */
	public static String getKeyBaiduDeviceid(Context context) {
		return LocalStorage.getIntance(context).getItem(KEY_BAIDU_ID);
	}
}
