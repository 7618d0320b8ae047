/*
 * Gson target for the reply to a favorite action, carrying the result code and description plus
 * doneOrCanceled and count as ints.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class FavoriteResult {
	/*"result":0,
    "description":"描述...",
    "doneOrCanceled":1,	1-收藏成功;	2-取消收藏
    "count":4			该资源被收藏到总次数*/
	@SerializedName("result")
	public int result;
	@SerializedName("description")
	public String description;
	@SerializedName("doneOrCanceled")
	public int doneOrCanceled;
	@SerializedName("count")
	public int count;
}
