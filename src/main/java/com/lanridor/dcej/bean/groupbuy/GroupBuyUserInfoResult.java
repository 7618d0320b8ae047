/*
 * Envelope of a contact data response: result code, description, and the GroupBuyUserInfo2 under
 * data.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyUserInfoResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public GroupBuyUserInfo2 data;
}
