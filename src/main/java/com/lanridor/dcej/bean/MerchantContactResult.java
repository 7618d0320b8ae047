/*
 * Response wrapper pairing a result code and description with the single MerchantContactBean found
 * under the merchant key.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class MerchantContactResult {
    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("merchant")
    public MerchantContactBean Merchant;
}
