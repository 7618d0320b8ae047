package com.lanridor.dcej.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 用户信息存取操作类
 *
 */
public class UserUtils {
	/**
	 * Every field is a string in LocalStorage under these keys. Changing a key's text makes values
	 * already stored under it unreachable.
	 */
	private final static String KEY_USER_ID = "user_id";
	private final static String KEY_USER_NAME = "user_name";
	private final static String KEY_USER_ADDRESS = "user_address";//用户登录后地址信息
	private final static String KEY_USER_TOKEN = "user_token";
    private final static String KEY_USER_SCORE = "user_score";
	private final static String KEY_NICK = "nick";
	private final static String KEY_INTRODUCE = "user_introduce_name";
	/**
	 * The key texts do not follow the constant names. Keep them exactly as they are so stored
	 * values stay readable.
	 */
	private final static String KEY_NEIGHBOR_TYPE = "topyID";
	private final static String KEY_NEIGHBOR_TYPETITLE = "topyTitle";
	private final static String KEY_CAMPAIGNINFO_REFRESH = "campaign_refresh";

	/**
	 * 获取活动状态刷新
	 * 
	 * @param context
	 * @return
	 */
	public static String getKeyCampaigninfoRefresh(Context context) {
		return getStringByKey(context, KEY_CAMPAIGNINFO_REFRESH);
	}

	/**
	 * 活动状态刷新
	 * 
	 * @param context
	 * @param name
	 */
	public static void setKeyCampaigninfoRefresh(Context context,
                                                 String name) {
		setStringByKey(context, KEY_CAMPAIGNINFO_REFRESH, name);
	}

	/**
	 * 获取邻里类别标题
	 * 
	 * @param context
	 * @return
	 */
	public static String getNeighborTypeTile(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_TYPETITLE);
	}

	/**
	 * 邻里类别标题
	 * 
	 * @param context
	 * @param name
	 */
	public static void setNeighborTypeTile(Context context,
                                           String name) {
		setStringByKey(context, KEY_NEIGHBOR_TYPETITLE, name);
	}

	/**
	 * 获取邻里类别id
	 * 
	 * @param context
	 * @return
	 */
	public static String getNeighborType(Context context) {
		return getStringByKey(context, KEY_NEIGHBOR_TYPE);
	}

	/**
	 * 邻里类别id
	 * 
	 * @param context
	 * @param name
	 */
	public static void setNeighborType(Context context,
                                       String name) {
		setStringByKey(context, KEY_NEIGHBOR_TYPE, name);
	}

	/**
	 * 推荐人
	 * 
	 * @param context
	 * @return
	 */
	public static String getIntroduce(Context context) {
		return getStringByKey(context, KEY_INTRODUCE);
	}

	/**
	 * 设置推荐人
	 * 
	 * @param context
	 * @param name
	 */
	public static void setIntroduce(Context context,
                                    String name) {
		setStringByKey(context, KEY_INTRODUCE, name);

	}

	private final static String PORTRAIT_FILE_NAME = "porname";

	/**
	 * 是否存在头像
	 *
	 * @param context
	 * @return
	 */
	public static Boolean isExistPortrait(Context context) {
		// With no stored file name this returns false without touching the file system. Otherwise
		// it only checks that the file exists.
		if (Utils.textIsNull(getPortraitFileName(context))) {
			return false;
		} else {
			// The path is the external storage root plus dcej/portrait/ plus the stored name. It
			// must match wherever the portrait is written.
			String sdPath = Environment.getExternalStorageDirectory() + "/dcej/portrait/"
					+ getPortraitFileName(context);
			File f = new File(sdPath);
			if (f.exists()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 获取头像的文件名
	 *
	 * @param context
	 * @return
	 */
	public static String getPortraitFileName(Context context) {
		return getStringByKey(context, PORTRAIT_FILE_NAME);
	}

	/**
	 * 设置头像的文件名
	 *
	 * @param context
	 * @param name
	 */
	public static void setPortraitFileName(Context context, String name) {
		setStringByKey(context, PORTRAIT_FILE_NAME, name);
	}

	/**
	 * 判断用户是否已经登录
	 *
	 * @param context
	 * @return true 已经登录 false 未登录
	 */
	public static boolean isLogin(Context context) {
		// Login depends only on a non-empty token. A stored user id with an empty token still
		// counts as logged out.
		String uid = getStringByKey(context, KEY_USER_TOKEN);
		return !Utils.textIsNull(uid);
	}

	/**
	 * 清空用户登录信息
	 *
	 * @param context
	 */
	public static void clear(Context context) {
		// Everything of the user is reset. Community and city, this phone's choice, survive a logout.
		setStringByKey(context, KEY_USER_TOKEN, "");
		setStringByKey(context, KEY_USER_NAME, "");
		setStringByKey(context, KEY_USER_ID, "");
        // The score is reset to "0", not "", so it always parses as a number.
        setStringByKey(context, KEY_USER_SCORE, "0");
		setStringByKey(context, KEY_INTRODUCE, "");
		setStringByKey(context, KEY_NICK, "");
		setStringByKey(context, KEY_USER_ADDRESS, "");
		setStringByKey(context, PORTRAIT_FILE_NAME, "");
	}

	/**
	 * 保存用户id,phone,token
	 *
	 * @param context
	 * @param uid
	 * @param token
	 * @param phone
	 */
	public static void save(Context context, String uid, String token,
                            String phone) {
		setStringByKey(context, KEY_USER_ID, uid);
		setStringByKey(context, KEY_USER_TOKEN, token);
		// The phone number is stored as the user name, and getUsername returns it.
		setStringByKey(context, KEY_USER_NAME, phone);
	}

	/**
	 * 获取用户id
	 *
	 * @param context
	 * @return
	 */
	public static String getUid(Context context) {
		return getStringByKey(context, KEY_USER_ID);
	}

	/**
	 * 设置用户id
	 *
	 * @param context
	 * @param uid
	 */
	public static void setUid(Context context, String uid) {
		setStringByKey(context, KEY_USER_ID, uid);
	}

	/**
	 * 获得用户的token
	 *
	 * @param context
	 * @return
	 */
	public static String getToken(Context context) {
		return getStringByKey(context, KEY_USER_TOKEN);
	}

	/**
	 * 设置用户的token
	 *
	 * @param context
	 * @param token
	 */
	public static void setToken(Context context, String token) {
		setStringByKey(context, KEY_USER_TOKEN, token);
	}

	/**
	 * 获得用户名(phone)
	 *
	 * @return
	 */
	public static String getUsername(Context context) {
		return getStringByKey(context, KEY_USER_NAME);
	}

	/**
	 * 设置用户名称
	 *
	 * @param context
	 * @param userName
	 */
	public static void setUserName(Context context, String userName) {
		setStringByKey(context, KEY_USER_NAME, userName);
	}

	/**
	 * 获得用户昵称
	 *
	 * @return
	 */
	public static String getNick(Context context) {
		return getStringByKey(context, KEY_NICK);
	}

	/**
	 * 设置用户昵称
	 *
	 * @param context
	 * @param userName
	 */
	public static void setNick(Context context, String userName) {
		setStringByKey(context, KEY_NICK, userName);
	}

	/**
	 * 获取用户地址,登陆后得到和自己填写的有区分
	 * 
	 * @return
	 */
	public static String getUserAdres(Context context) {
		return getStringByKey(context, KEY_USER_ADDRESS);
	}

	/**
	 * 设置用户地址
	 * 
	 * @param context
	 * @param adress
	 */
	public static void setUserAdres(Context context, String adress) {
		setStringByKey(context, KEY_USER_ADDRESS, adress);
	}

    /**
     * 获取用户积分
     *
     * @param context
     * @return
     */
    public static int getUserScore(Context context) {
        String temp = getStringByKey(context, KEY_USER_SCORE);
        // A missing or empty score reads as 0.
        if (Utils.textIsNull(temp)) {
            temp = "0";
        }
        // Stored text that is not an integer makes this throw NumberFormatException.
        return Integer.parseInt(temp);
    }

    /**
     * 设置用户积分
     *
     * @param context
     * @param score
     */
    public static void setUserScore(Context context, int score) {
        // Stored as decimal text, so 25 becomes "25", which getUserScore parses back.
        setStringByKey(context, KEY_USER_SCORE, score + "");
    }

	/**
	 * 判断小区是否选择
	 *
	 * @param context
	 * @return true 选择 false 未选择
	 */
	public static boolean isLocated(Context context) {
		// Being located means only that a non-empty community id is stored. Name and address are
		// not checked.
		String uid = getStringByKey(context, KEY_COMMUNITY_ID);
		return !Utils.textIsNull(uid);
	}

	/**
	 * The key texts say region. Stored values depend on these exact strings.
	 */
	private final static String KEY_COMMUNITY_ID = "region_id";
	private final static String KEY_COMMUNITY_NAME = "region_name";
	private final static String KEY_COMMUNITY_ADDRESS = "region_address";

	/**
	 * 保存小区的Id，Name，Address
	 *
	 * @param context
	 * @param cId
	 * @param cName
	 * @param cAddress
	 */
	public static void saveCommunity(Context context, String cId,
                                     String cName, String cAddress) {
		// Saving an empty id makes isLocated return false even if a name and address are saved.
		setStringByKey(context, KEY_COMMUNITY_ID, cId);
		setStringByKey(context, KEY_COMMUNITY_NAME, cName);
		setStringByKey(context, KEY_COMMUNITY_ADDRESS, cAddress);
	}

	/*
	 * 获取小区的id
	 */
	public static String getCommunityId(Context context) {
		return getStringByKey(context, KEY_COMMUNITY_ID);
	}

	/*
	 * 获取小区的名字
	 */
	public static String getCommunityName(Context context) {
		return getStringByKey(context, KEY_COMMUNITY_NAME);
	}

	/*
	 * 获取小区的地址
	 */
	public static String getCommunityAddress(Context context) {
		return getStringByKey(context, KEY_COMMUNITY_ADDRESS);
	}

	private final static String KEY_CITY_ID = "city_id";
	private final static String KEY_CITY_NAME = "city_name";

	/**
	 * 保存城市的Id，Name
	 *
	 * @param context
	 * @param cid
	 * @param cname
	 */
	public static void saveCity(Context context, String cid, String cname) {
		// Id and name are written separately, so each call should pass both to keep them matching.
		setStringByKey(context, KEY_CITY_ID, cid);
		setStringByKey(context, KEY_CITY_NAME, cname);
	}

	/*
	 * 获取城市的id
	 */
	public static String getCityId(Context context) {
		return getStringByKey(context, KEY_CITY_ID);
	}

	/*
	 * 获取城市的名字
	 */
	public static String getCityName(Context context) {
		return getStringByKey(context, KEY_CITY_NAME);
	}

	/**
	 * 设置key值
	 *
	 * @param context
	 * @param key
	 */
	private static void setStringByKey(Context context, String key, String val) {
		LocalStorage.getIntance(context).setItem(key, val);
	}

	/**
	 * 获得key 值
	 *
	 * @param key
	 * @return
	 */
	private static String getStringByKey(Context context, String key) {
		return LocalStorage.getIntance(context).getItem(key);
	}
}
