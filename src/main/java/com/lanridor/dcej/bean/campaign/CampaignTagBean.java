/*
 * One tag with its id, name and the two int counters tagnum and tagbad, shared by detail and tag
 * responses.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

/**
 * 类说明：标签
 */

public class CampaignTagBean {

    @SerializedName("tagid")
    public int tagid;

    @SerializedName("tagname")
    public String tagname;

    @SerializedName("tagnum")
    public int tagnum;

    @SerializedName("tagbad")
    public int tagbad;
}
