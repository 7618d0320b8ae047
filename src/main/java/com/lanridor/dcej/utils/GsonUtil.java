package com.lanridor.dcej.utils;

import com.google.gson.Gson;

/**
 * Json与Bean互转
 */
public class GsonUtil {
	private static Gson gson = new Gson();

	/**
	 * Json转Bean; throws JsonSyntaxException on text that does not parse, null for "".
	 */
	public static <T> T Json2Bean(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	/**
	 * Bean转Json
	 */
	public static String Bean2Json(Object obj) {
		return gson.toJson(obj);
	}
}
