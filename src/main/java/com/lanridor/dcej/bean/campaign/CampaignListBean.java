/*
 * One row of a campaign list, read from the list array of CampaignListDataBean.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CampaignListBean {
    @SerializedName("pic")
    public String pic;

    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public String time;

    @SerializedName("infoid")
    public int infoid;

    @SerializedName("man")
    public String man;

    /**
     * The JSON key is tag but the field is tags, and each element is a plain string.
     */
    @SerializedName("tag")
    public ArrayList<String> tags;


}
