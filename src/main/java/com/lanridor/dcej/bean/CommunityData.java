package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A whole-number latitude such as 32 parses into the double 32.0. Keys missing from the JSON leave
 * 0 or null; the sample omits "id", "address" and "image".
 */
public class CommunityData {
	/*"name":"虹坪小区",
	"openID":"1101B01",
	"longitude":118.788,
	"latitude": 32,
	"distance":1.6"*/
	// openID
	@SerializedName("openID")
	public String OpenId;
	// id
	@SerializedName("id")
	public String Id;
	// 小区名
	@SerializedName("name")
	public String Name;
	// 经度
	@SerializedName("longitude")
	public double Longitude;
	// 纬度
	@SerializedName("latitude")
	public double Latitude;
	// 距离
	@SerializedName("distance")
	public String Distance;
	// 地址
	@SerializedName("address")
	public String Address;
	// 小区图片url
	@SerializedName("image")
	public String Image;
	//id of neighbor status
	@SerializedName("status")
	public int Status;
}
