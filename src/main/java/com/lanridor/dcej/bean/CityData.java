/*
 * One city as read by Gson from the id, name, jianPin and openID keys.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CityData {
	/*"id":"1180a",
	"name":"北京市",
	"jianPin":"BJS",
	"openID":"101A01"*/
	@SerializedName("id")
	public String Id;
	@SerializedName("name")
	public String Name;
	@SerializedName("jianPin")
	public String JianPin;
	@SerializedName("openID")
	public String OpenId;
	
	public String Letter;
}
