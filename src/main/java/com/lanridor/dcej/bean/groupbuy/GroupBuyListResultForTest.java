/*
 * Envelope whose data is a JSON object of named lists; Gson keeps the keys in JSON order and fails
 * on a duplicate key.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class GroupBuyListResultForTest {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public Map<String,List<GroupBuyListDataResultForTest>> mData;
}
