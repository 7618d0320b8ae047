/*
 * Full merchant record nested in ZMerchantDetail. It covers the same keys as ZMerchantsBeanResult
 * plus description and an images array decoded as ImageBean objects.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZMerchantsDtailBean {
    /**
     * description:商家的详情
     */
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    @SerializedName("phones")
    public String phones;
    @SerializedName("phoneList")
    public List<String> phoneList;
    @SerializedName("firstPhone")
    public String firstPhone;
    /**
     * hasCoupon, hasDiscount and isQuality are ints rather than booleans, so absent keys decode as
     * zero.
     */
    @SerializedName("hasCoupon")
    public int hasCoupon;
    @SerializedName("couponCount")
    public int couponCount;
    @SerializedName("hasDiscount")
    public int hasDiscount;
    @SerializedName("isQuality")
    public int isQuality;

    /**
     * This list is null, not empty, when the images key is absent.
     */
    @SerializedName("images")
    public List<ImageBean> imageBean;
}
