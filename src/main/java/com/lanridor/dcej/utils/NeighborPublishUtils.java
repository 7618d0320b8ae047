package com.lanridor.dcej.utils;

import android.content.Context;

/**
 * Each value is kept as a string in LocalStorage under one of these fixed keys. Changing a key's
 * text leaves values saved under the old text unread.
 */
public class NeighborPublishUtils {
	private final static String KEY_USER_CONTEXT = "publish_context";
	private final static String KEY_PUB_BACK_LIST = "publish_back";
	/**
	 * The stored key text must stay exactly as written, whatever the constant is called, or saved
	 * positions are lost.
	 */
	private final static String KEY_NEIGHBOR_POSITION = "neighbor_pisition";
	private final static String KEY_NEIGHBOR_SAYNUM = "neighbor_saynum";
	private final static String KEY_NEIGHBOR_HEART = "neighbor_heart";	
	private final static String KEY_NEIGHBOR_HEART_NUM = "neighbor_heart_num";

	/**
	 * 获得key 值
	 * 
	 * @return
	 */
	private static String getStringByKey(Context context, String key) {
		// Nothing here supplies a default. Callers get whatever LocalStorage returns for a key
		// that was never set, so they must handle that case.
		return LocalStorage.getIntance(context).getItem(key);
	}

	/**
	 * 设置key值
	 * 
	 * @param context
	 * @param key
	 */
	private static void setStringByKey(Context context, String key, String val) {
		// The value is stored as given, with no trimming or checks, and it overwrites any earlier
		// value under the key.
		LocalStorage.getIntance(context).setItem(key, val);
	}
	
	/**
	 * 获取输入内容
	 * 
	 * @param context
	 * @return
	 */
	public static String getInput(Context context) {
		return getStringByKey(context, KEY_USER_CONTEXT);
	}

	/**
	 * 存储输入内容
	 * 
	 * @param context
	 * @param input
	 */
	public static void setInput(Context context, String input) {
		setStringByKey(context, KEY_USER_CONTEXT, input);
	}
	
	/**
	 * 获取发布说的返回内容
	 * @param context
	 * @return
	 */
	public static String getKeyPubBackList(Context context) {
		return getStringByKey(context, KEY_PUB_BACK_LIST);
	}
	
	/**
	 * 存储发布说的返回内容
	 * 
	 * @param context
	 * @param val
	 */
	public static void setKeyPubBackList(Context context,String val) {
		setStringByKey(context, KEY_PUB_BACK_LIST, val);
	}
	
	/**
	 * 存储首页选择的按钮位置
	 * 
	 * @param context
	 * @param val
	 */
	public static void setKeyNeighborPosition(Context context, String val) {
		// Position and count values go in as strings. Callers convert them both ways and must
		// handle text that does not parse.
		setStringByKey(context, KEY_NEIGHBOR_POSITION, val);
	}

	/**
	 * 获取首页选择的按钮位置
	 * 
	 * @return
	 */
	public static String getKeyNeighborPosition(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_POSITION);
	}
	
	/**
	 * 邻里列表中说 被点击的条数
	 * @param context
	 * @return
	 */
	public static String getKeyNeighborSaynum(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_SAYNUM);
	}
	
	/**
	 * 邻里列表中说 被点击的条数
	 * @param context
	 * @param val
	 */
	public static void setKeyNeighborSaynum(Context context,String val) {
		setStringByKey(context, KEY_NEIGHBOR_SAYNUM, val);
	}
	
	/**
	 * 邻里列表中心 被点击的值
	 * @return
	 */
	public static String getKeyNeighborHeart(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_HEART);
	}
	
	/**
	 * 邻里列表中心 被点击的值
	 * @param context
	 * @param heart
	 */
	public static void setKeyNeighborHeart(Context context,String heart) {
		setStringByKey(context, KEY_NEIGHBOR_HEART, heart);
	}
	
	/**
	 * 邻里列表中心 被点击的条数
	 * @return
	 */
	public static String getKeyNeighborHeartNum(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_HEART_NUM);
	}
	
	/**
	 * 邻里列表中心 被点击的条数
	 * @param context
	 * @param heartNum
	 */
	public static void setKeyNeighborHeartNum(Context context,String heartNum) {
		setStringByKey(context, KEY_NEIGHBOR_HEART_NUM, heartNum);
	}
}
