/*
 * Gson target for the default-order reply: a result code, a description, and the order object read
 * into an ExpressDefaultOrder.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class ExpressDefaultResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("order")
    public ExpressDefaultOrder expressDefaultOrder;

}
