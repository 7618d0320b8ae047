/*
 * Reply to an order submit; the order under JSON key data is stored in the field order.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuySubmitResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public GroupBuySumbmitOrderBean order;
}
