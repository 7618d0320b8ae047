/*
 * Same fields as GroupBuyUserInfo2 plus the string Mark under key mark; used as the info part of
 * GroupBuyMyOrderResult2.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyUserInfo3 {
    @SerializedName("Linker")
    public String Linker;

    @SerializedName("Mobile")
    public String Mobile;

    @SerializedName("Area")
    public String Area;

    @SerializedName("Community")
    public String Community;

    @SerializedName("Addr")
    public String Addr;

    @SerializedName("InfoId")
    public int InfoId;

    @SerializedName("mark")
    public String Mark;
}
