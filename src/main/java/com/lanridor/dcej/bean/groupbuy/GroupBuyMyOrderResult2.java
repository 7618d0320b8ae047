/*
 * Envelope of an order detail response carrying three payloads side by side: contact data in info,
 * the order header in order, and its goods list under data.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBuyMyOrderResult2 {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("info")
    public GroupBuyUserInfo3 info;

    @SerializedName("order")
    public GroupBuyDetailOrderBean order;

    @SerializedName("data")
    public List<GroupBuyOrderListCommodityBean> GroupBuyOrderListCommodityBeans;
}
