/*
 * Holds the count and countInfo values from the userCoupon object of an exchange reply.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsExchangeBean {

    @SerializedName("count")
    public int count;

    @SerializedName("countInfo")
    public String countInfo;

}
