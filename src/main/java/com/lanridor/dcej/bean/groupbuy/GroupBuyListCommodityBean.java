/*
 * One goods entry in a group-buy list page, with three float prices and a sold count; the JSON
 * keys are camelCase even where the fields start upper case.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyListCommodityBean {
    @SerializedName("infoId")
    public int InfoId;

    @SerializedName("pic")
    public String pic;

    @SerializedName("name")
    public String name;

    @SerializedName("priceCost")
    public float PriceCost;

    @SerializedName("priceSale")
    public float PriceSale;

    @SerializedName("priceDiscount")
    public float PriceDiscount;

    @SerializedName("saledCount")
    public int saledCount;

}
