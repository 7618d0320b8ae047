/*
 * Gson target for the reply to using a coupon: a result code, a description, and the userCouponID
 * and useStatus values it returns.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsUseResult {

    @SerializedName("result")
    public int result;

    @SerializedName("userCouponID")
    public int userCouponID;

    @SerializedName("useStatus")
    public int useStatus;

    @SerializedName("description")
    public String description;
}
