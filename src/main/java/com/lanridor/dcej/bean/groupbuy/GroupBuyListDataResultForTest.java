/*
 * A goods entry with the fields of GroupBuyListCommodityBean plus a category id string and Letter,
 * used as list items in GroupBuyListResultForTest.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyListDataResultForTest {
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

    @SerializedName("category_id")
    public String categoryId;

    @SerializedName("saledCount")
    public int saledCount;

    /**
     * Has no annotation, so Gson reads it under the key Letter unless a naming policy is set.
     */
    public String Letter;
}
