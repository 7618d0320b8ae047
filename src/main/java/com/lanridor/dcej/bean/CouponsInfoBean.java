/*
 * Gson target for one coupon's details. It has the fields of a list entry except userCouponID, and
 * adds a description and a nested merchant object read into ZMerchantsBeanForCoupons. Keys missing
 * from the JSON leave the ints at 0 and the Strings and merchant null.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsInfoBean {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("unit")
    public String unit;

    @SerializedName("faceValue")
    public int faceValue;

    @SerializedName("effictiveDate")
    public String effictiveDate;

    @SerializedName("currencyDescription")
    public String currencyDescription;

    @SerializedName("typeTag")
    public int typeTag;

    @SerializedName("useStatus")
    public int useStatus;

    @SerializedName("unitAndName")
    public String unitAndName;

    @SerializedName("couponEnabledStatus")
    public int couponEnabledStatus;

    @SerializedName("description")
    public String description;

    @SerializedName("merchant")
    public ZMerchantsBeanForCoupons zMerchantsBeanForCoupons;


}
