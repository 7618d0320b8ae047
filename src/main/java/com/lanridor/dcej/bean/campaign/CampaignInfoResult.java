/*
 * Envelope of a campaign detail response: result code, description text, and the CampaignInfoBean
 * under info.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

public class CampaignInfoResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("info")
    public CampaignInfoBean info;
}
