/*
 * Payload of a tag response: an int IsCanScore, the ReAppriseNote text, and a list of
 * CampaignTagBean.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignTagDataBean {
    @SerializedName("IsCanScore")
    public int IsCanScore;

    @SerializedName("ReAppriseNote")
    public String ReAppriseNote;

    @SerializedName("tag")
    public List<CampaignTagBean> tag;
}
