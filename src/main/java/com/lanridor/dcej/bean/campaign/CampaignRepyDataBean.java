/*
 * One page of replies for the campaign in InfoID, with paging values CurrentPage, newId, oldId and
 * oldEnd and the entries under list.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignRepyDataBean {

    @SerializedName("InfoID")
    public int InfoID;

    @SerializedName("CurrentPage")
    public int CurrentPage;

    @SerializedName("newId")
    public int newId;

    @SerializedName("oldId")
    public int oldId;

    @SerializedName("oldEnd")
    public int oldEnd;

    @SerializedName("list")
    public List<CampaignRepyInfoData> list;
}
