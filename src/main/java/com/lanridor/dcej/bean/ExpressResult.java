/*
 * Gson target for the express-list reply: a result code, a description, and the expressOrders
 * array read into a List of ExpressOrderBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpressResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("expressOrders")
    public List<ExpressOrderBean> ExpressOrders;

}
