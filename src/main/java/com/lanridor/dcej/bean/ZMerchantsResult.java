/*
 * List response in which Gson decodes each element of the merchants array into
 * ZMerchantsBeanResult and stores them in zMerchants.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZMerchantsResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("merchants")
    public List<ZMerchantsBeanResult> zMerchants;
}
