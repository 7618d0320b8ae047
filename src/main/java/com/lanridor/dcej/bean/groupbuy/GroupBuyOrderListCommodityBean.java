/*
 * One goods line of an order detail, keyed by lowercase infoid and pricesale; InfoBuyNum is kept
 * as a string.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyOrderListCommodityBean {

    @SerializedName("infoid")
    public int InfoId;

    @SerializedName("name")
    public String name;

    @SerializedName("pricesale")
    public float PriceSale;

    @SerializedName("InfoBuyNum")
    public String InfoBuyNum;

    @SerializedName("pic")
    public String pic;

}
