/*
 * Envelope of a group-buy list response: result code, description, and the page under data.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyListResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public GroupBuyListDataResult data;
}
