/*
 * Gson target for one coupon entry in a list, with each public field filled from the JSON key
 * named in its @SerializedName. The key effictiveDate is spelled as the annotation has it, so
 * changing that string would leave the field null.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class CouponsBean {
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

    @SerializedName("couponEnabledStatus")
    public int couponEnabledStatus;

    @SerializedName("userCouponID")
    public int userCouponID;

    @SerializedName("useStatus")
    public int useStatus;

    @SerializedName("unitAndName")
    public String unitAndName;


}
