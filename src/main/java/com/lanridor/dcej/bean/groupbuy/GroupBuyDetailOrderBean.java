/*
 * Order header of an order detail response, held in GroupBuyMyOrderResult2.order.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyDetailOrderBean {
    /**
     * JSON key BillNo maps to id; BilllID below is a separate key, and matches only as spelled in
     * its annotation.
     */
    @SerializedName("BillNo")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("order_time")
    public String order_time;

    @SerializedName("total")
    public float total;

    @SerializedName("order_status")
    public String order_status;

    @SerializedName("body")
    public String body;

    @SerializedName("BilllID")
    public String BilllID;

    @SerializedName("returnPoint")
    public String returnPoints;


}
