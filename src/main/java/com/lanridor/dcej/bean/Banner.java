package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON keys through SerializedName. The sample's "id" key has no field, so it is
 * dropped.
 */
public class Banner {
	/*"id":1,
	"title":"开元盛世",
	"subTitle":"王者荣耀",
	"desc":"唯王者才能手持开元盛世，统一大陆。",
	"aid":"80001"*/
	// 图片id
	@SerializedName("aid")
	public String Aid;
	// 主标题
	@SerializedName("title")
	public String Title;
	// 副标题
	@SerializedName("subTitle")
	public String SubTitle;
	// description
	@SerializedName("desc")
	public String Desc;
	// 图片url
	@SerializedName("coverImg")
	public String CoverImg;
}
