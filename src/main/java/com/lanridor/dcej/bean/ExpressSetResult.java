/*
 * Gson target for a reply that returns one express order: a result code, a description, and the
 * order read into an ExpressOrderBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class ExpressSetResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("order")
    public ExpressOrderBean order;


}
