package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * "city" nests a CityData whose Letter stays null here. If "communities" is absent, Communities is
 * null rather than empty.
 */
public class CommunityResult {
	/*{"result":0,
	"city":{
		"name":"合肥市",
		"openID":"1101"
		"id":"1101a"
		},
	"communities":[
		{
		"name":"虹坪小区",
		"openID":"1101B01",
		"longitude":118.788,
		"latitude": 32,
		"distance":1.6,
		"status":0
		}
	],
	 "description":""}*/
	@SerializedName("result")
	public int Result;
	@SerializedName("city")
	public CityData CityInfo;
	@SerializedName("communities")
	public List<CommunityData> Communities;
	@SerializedName("description")
	public String Description;
}
