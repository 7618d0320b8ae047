/*
 * Merchant detail response. The merchant key decodes as ZMerchantsDtailBean into zmerchantDetail,
 * beside result and description.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

//商家详情
public class ZMerchantDetail {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("merchant")
    public ZMerchantsDtailBean zmerchantDetail;

}
