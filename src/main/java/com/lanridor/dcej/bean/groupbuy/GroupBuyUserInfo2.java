/*
 * Contact and address data returned in GroupBuyUserInfoResult.data: Linker, Mobile, Area,
 * Community and Addr strings plus an int InfoId.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyUserInfo2 {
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
}
