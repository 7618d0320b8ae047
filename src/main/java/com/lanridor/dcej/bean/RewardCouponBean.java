package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券的对象
 */
public class RewardCouponBean {

   // 使用期限
   @SerializedName("effictiveDate")
   public String effictiveDate;

    // 面值
    @SerializedName("faceValue")
    public String faceValue;

    // 优惠券名称
    @SerializedName("unitAndName")
    public String unitAndName;
    // 优惠类型
    @SerializedName("typeTag")
    public String typeTag;
}
