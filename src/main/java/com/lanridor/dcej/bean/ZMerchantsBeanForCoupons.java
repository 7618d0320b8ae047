/*
 * Merchant entry decoded by Gson, with a coupon count, contact strings and a phoneList array.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZMerchantsBeanForCoupons {

@SerializedName("description")
public String description;
    @SerializedName("image")
    public String image;
    @SerializedName("id")
    public int id;
    @SerializedName("couponCount")
    public int couponCount;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("phones")
    public String phones;
    @SerializedName("phoneList")
    public List<String> phoneList;
    @SerializedName("firstPhone")
    public String firstPhone;
    /**
     * The images key is read here as a single String, whereas ZMerchantsDtailBean reads the same
     * key as a list of ImageBean.
     */
    @SerializedName("images")
    public String imageBean;

}
