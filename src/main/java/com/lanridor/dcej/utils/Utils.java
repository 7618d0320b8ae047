package com.lanridor.dcej.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.security.MessageDigest;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 判断字符串是否为空
	 *
	 * @param str
	 * @return true for null, "" or text of blanks only
	 */
	public static boolean textIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 获取版本名称
	 *
	 * @param context
	 * @return the manifest's versionName, or "" when it cannot be read
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * MD5加密
	 *
	 * @param str
	 * @return 32 lower-case hex digits of the UTF-8 text's MD5
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
