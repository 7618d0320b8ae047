/*
 * Order created by a submit, read from GroupBuySubmitResult; InfoID is a String here while other
 * beans hold it as an int.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuySumbmitOrderBean {
    @SerializedName("BillNo")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("order_time")
    public String order_time;

    @SerializedName("total")
    public float total;

    @SerializedName("body")
    public String body;

    @SerializedName("InfoID")
    public String InfoID;
}
