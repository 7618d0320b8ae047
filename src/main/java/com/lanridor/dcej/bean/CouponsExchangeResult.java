/*
 * Gson target for an exchange reply: a result code, a description, and the nested userCoupon
 * object read into a CouponsExchangeBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsExchangeResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("userCoupon")
    public CouponsExchangeBean couponsExchangeBean;

}
