package com.lanridor.dcej.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
	/**
	 * 11 digits: 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 判断是否为手机号
	 *
	 * @param phone
	 * @return false for null
	 */
	public static boolean isMobilePhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
