/*
 * Envelope of a response whose data is read as a GroupBuyWeChatBean, left null if the key is
 * absent.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyWeChatResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public GroupBuyWeChatBean data;
}
