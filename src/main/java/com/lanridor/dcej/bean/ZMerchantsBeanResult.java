/*
 * One merchant in the list held by ZMerchantsResult, with contact fields and with coupon, discount
 * and quality indicators stored as ints.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZMerchantsBeanResult {
    @SerializedName("id")
    public int id;

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    /**
     * phones is a single string and phoneList is a separate string array. Gson fills each from its
     * own key without relating the two.
     */
    @SerializedName("phones")
    public String phones;

    @SerializedName("phoneList")
    public List<String> phoneList;

    @SerializedName("firstPhone")
    public String firstPhone;

    @SerializedName("hasCoupon")
    public int hasCoupon;

    @SerializedName("couponCount")
    public int couponCount;

    @SerializedName("hasDiscount")
    public int hasDiscount;

    @SerializedName("isQuality")
    public int isQuality;

}
