package com.lanridor.dcej.utils;

import android.content.Context;

import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryResult;

/**
 * 团购类别缓存, the last category list from the server as JSON in LocalStorage.
 */
public class CategoryCacheUtil {
	private final static String KEY_CATEGORY_CACHE = "groupbuy_category_cache";

	/**
	 * 获取类别缓存
	 *
	 * @param context
	 * @return null when nothing is cached
	 */
	public static GroupBuyCategoryResult getCategoryCache(Context context) {
		String json = LocalStorage.getIntance(context).getItem(KEY_CATEGORY_CACHE);
		if (Utils.textIsNull(json)) {
			return null;
		}
		try {
			return GsonUtil.Json2Bean(json, GroupBuyCategoryResult.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 缓存类别
	 *
	 * @param context
	 * @param result
	 */
	public static void setCategoryCache(Context context, GroupBuyCategoryResult result) {
		LocalStorage.getIntance(context).setItem(KEY_CATEGORY_CACHE, GsonUtil.Bean2Json(result));
	}
}
