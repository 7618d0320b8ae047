/*
 * Gson target for the product-detail reply: a result code, a description, and the product read
 * from the data key into a GroupBuyCommodityBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class GroupBuyCommodityResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("data")
    public GroupBuyCommodityBean groupBuyCommodityBean;


}
