/*
 * Gson maps each JSON key of a group-buy entry onto the matching public field. Keys that are
 * absent leave numbers at zero and strings null.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description :团购入口
 */
public class GroupBuyShoppingCartBean {

    @SerializedName("InfoId")
    public int  InfoId;

    @SerializedName("InfoName")
    public String  InfoName;

    @SerializedName("PriceCost")
    public float  PriceCost;

    @SerializedName("PriceSale")
    public float PriceSale;

    @SerializedName("CoverPic")
    public String  CoverPic;

    @SerializedName("InfobuyNum")
    public int  InfobuyNum;
}
