package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The sample gives "id" as a number. Gson reads it into the String field as its text, for example
 * "1".
 */
public class BannerData {
	/*"id":1,
	"title":"王者",
	"kind":"现金券",
	"badge":7*/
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
}
