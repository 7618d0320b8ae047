/*
 * Payload of a campaign list response: banner entries, campaign rows, paging values CurrentPage,
 * newId, oldId and oldEnd, and six strings pa to pf kept as received.
 */
package com.lanridor.dcej.bean.campaign;

import com.lanridor.dcej.bean.BannerData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignListDataBean {
    @SerializedName("banners")
    public List<BannerData> banners;

    /**
     * JSON key list maps to campaignList, so renaming the field is harmless but changing the
     * annotation stops it filling.
     */
    @SerializedName("list")
    public List<CampaignListBean> campaignList;

    @SerializedName("oldEnd")
    public int oldEnd;

    @SerializedName("CurrentPage")
    public int CurrentPage;

    @SerializedName("newId")
    public int newId;

    @SerializedName("oldId")
    public int oldId;

    @SerializedName("pa")
    public String pa;

    @SerializedName("pb")
    public String pb;

    @SerializedName("pc")
    public String pc;

    @SerializedName("pd")
    public String pd;

    @SerializedName("pe")
    public String pe;

    @SerializedName("pf")
    public String pf;

}
