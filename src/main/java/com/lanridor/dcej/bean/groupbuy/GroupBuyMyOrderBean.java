/*
 * One order in an order list read from GroupBuyMyOrderListResult.order, with shop, total, status,
 * time, InfoID and a list of goods strings.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBuyMyOrderBean {
    /**
     * JSON key BillNo maps to orderid here, while the other order beans call it id.
     */
    @SerializedName("BillNo")
    public String orderid;

    @SerializedName("name")
    public String name;

    @SerializedName("shop")
    public String shop;

    @SerializedName("total")
    public float total;

    @SerializedName("order_status")
    public String order_status;

    @SerializedName("body")
    public String body;

    @SerializedName("order_time")
    public String order_time;

    @SerializedName("InfoID")
    public int InfoID;

    @SerializedName("commodities")
    public List<String> commodities;
}
