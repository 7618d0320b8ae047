package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * "price" and "originalPrice" arrive as numbers but are held as String. Gson keeps the number's
 * text, so 12.34 becomes "12.34". The same applies to "id".
 */
public class CommodityData {
	/*"id":1,
	"title":"青岛大牌-青岛啤酒全明星",
	"kind":"现金券",
	"badge":11,
	"price":12.34,
	"originalPrice":15.66,
	"unit":"箱"*/
	// 图片id（不是aid）
	@SerializedName("id")
	public String Id;
	// 标题（主标题）
	@SerializedName("title")
	public String Title;
	// 图片url
	@SerializedName("image")
	public String Image;
	// 楼类型名
	@SerializedName("kind")
	public String Kind;
	// 楼类型
	@SerializedName("badge")
	public int Badge;
	// 价格
	@SerializedName("price")
	public String Price;
	// 原始价格
	@SerializedName("originalPrice")
	public String OriginalPrice;
	// 单位
	@SerializedName("unit")
	public String Unit;
}
