/*
 * Envelope of an order list response; the orders sit under the JSON key order, not data.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBuyMyOrderListResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("order")
    public List<GroupBuyMyOrderBean> order;
}
