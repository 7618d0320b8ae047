package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The sample's numeric "id" is read into the String field as text.
 */
public class GadgetData {
	/*"id":30001",
	"title":"发条盛典",
	"kind":"线上",
	"badge":17*/
	// 图片id（不是aid）
	@SerializedName("id")
	public String Id;
	// 主标题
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
