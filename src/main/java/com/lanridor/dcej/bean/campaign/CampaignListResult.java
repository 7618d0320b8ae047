/*
 * Envelope of a campaign list response: result code, description, and the page under data.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

public class CampaignListResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("data")
    public CampaignListDataBean data;
}
