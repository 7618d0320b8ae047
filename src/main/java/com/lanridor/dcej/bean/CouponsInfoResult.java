/*
 * Gson target for a coupon-detail reply: a result code, a description, and the coupon object read
 * into a CouponsInfoBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsInfoResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("coupon")
    public CouponsInfoBean couponsInfoBean;
}
