/*
 * Reward response with an integer rewardType and a merchantADTitle string. The coupon key decodes
 * into a CouponsBean held in rewardCouponBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class RewardBean {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("rewardType")
    public int rewardType;

    @SerializedName("merchantADTitle")
    public String merchantADTitle;

    @SerializedName("coupon")
    public CouponsBean rewardCouponBean;
}
