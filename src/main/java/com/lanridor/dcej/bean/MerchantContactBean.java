/*
 * Merchant contact record decoded by Gson. Every field, id included, is a String, and phones is a
 * single string, not a list.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class MerchantContactBean {
    @SerializedName("id")
    public String Id;
    @SerializedName("name")
    public String Name;
    @SerializedName("address")
    public String Address;
    @SerializedName("firstPhone")
    public String FirstPhone;
    @SerializedName("phones")
    public String Phones;
}
