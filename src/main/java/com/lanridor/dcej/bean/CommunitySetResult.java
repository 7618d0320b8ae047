package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the single community object returned under "community", with the same shape as a
 * CommunityData.
 */
public class CommunitySetResult {
	/*{
		"result":0,
		"community":{
		"name":"虹坪小区",
		"openID":"1101B01",
		"longitude":118.788,
		"latitude": 32,
		"distance":1.6,
		"status":0
		},
		"description":"设置成功"
	}
	*/
	@SerializedName("result")
	public int Result;
	@SerializedName("community")
	public CommunityData Communities;
	@SerializedName("description")
	public String Description;
}
