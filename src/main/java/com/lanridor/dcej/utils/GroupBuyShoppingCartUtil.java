package com.lanridor.dcej.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购购物车, kept in LocalStorage: the commodity ids in the order they were added (comma-joined)
 * and, per id, the JSON of its GroupBuyShoppingCartBean.
 */
public class GroupBuyShoppingCartUtil {
	private final static String KEY_CART_LIST = "groupbuy_cart_list";
	private final static String KEY_CART_INFO = "groupbuy_cart_info_";

	private static GroupBuyShoppingCartUtil instance;

	private GroupBuyShoppingCartUtil() {
	}

	public static synchronized GroupBuyShoppingCartUtil getInstance() {
		if (instance == null) {
			instance = new GroupBuyShoppingCartUtil();
		}
		return instance;
	}

	/**
	 * 获取购物车中的商品id
	 *
	 * @param context
	 * @return a new modifiable list, empty when the cart is empty
	 */
	public List<String> getCommodityList(Context context) {
		List<String> list = new ArrayList<String>();
		String ids = LocalStorage.getIntance(context).getItem(KEY_CART_LIST);
		if (!Utils.textIsNull(ids)) {
			for (String id : ids.split(",")) {
				if (!Utils.textIsNull(id)) {
					list.add(id);
				}
			}
		}
		return list;
	}

	/**
	 * 获取商品信息
	 *
	 * @param context
	 * @param id
	 * @return the stored JSON, "" for an id not in the cart
	 */
	public String getCommodityInfo(Context context, String id) {
		return LocalStorage.getIntance(context).getItem(KEY_CART_INFO + id);
	}

	/**
	 * 存储商品信息; an id not yet in the cart is added at the end, a known one is overwritten in
	 * place.
	 *
	 * @param context
	 * @param infoId
	 * @param json
	 */
	public void setCommodityInfo(Context context, int infoId, String json) {
		String id = String.valueOf(infoId);
		List<String> list = getCommodityList(context);
		if (!list.contains(id)) {
			list.add(id);
			saveList(context, list);
		}
		LocalStorage.getIntance(context).setItem(KEY_CART_INFO + id, json);
	}

	/**
	 * 删除商品
	 *
	 * @param context
	 * @param infoId
	 */
	public void removeCommodityInfo(Context context, int infoId) {
		String id = String.valueOf(infoId);
		List<String> list = getCommodityList(context);
		if (list.remove(id)) {
			saveList(context, list);
		}
		LocalStorage.getIntance(context).setItem(KEY_CART_INFO + id, "");
	}

	/**
	 * 购物车中商品的总件数
	 *
	 * @param context
	 * @return the sum of InfobuyNum over the cart
	 */
	public int getAllNum(Context context) {
		int allnum = 0;
		for (String id : getCommodityList(context)) {
			allnum += GsonUtil.Json2Bean(getCommodityInfo(context, id), GroupBuyShoppingCartBean.class).InfobuyNum;
		}
		return allnum;
	}

	private void saveList(Context context, List<String> list) {
		LocalStorage.getIntance(context).setItem(KEY_CART_LIST, TextUtils.join(",", list));
	}
}
