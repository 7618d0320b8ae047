/*
 * Envelope of a category response: result code, description, and the categories listed under data.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBuyCategoryResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public List<GroupBuyCategoryBean> data;
}
