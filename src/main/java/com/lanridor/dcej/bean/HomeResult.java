/*
 * Top-level home response that Gson fills in one pass. Banner, gadget and commodity lists and the
 * user and community objects are nested under their lowercase JSON keys.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("title")
    public String Title;

    @SerializedName("banners")
    public List<BannerData> Banners;

    @SerializedName("gadgets")
    public List<GadgetData> Gadgets;

    @SerializedName("commodities")
    public List<CommodityData> Commodities;

    @SerializedName("user")
    public UserData User;

    @SerializedName("community")
    public CommunityData Community;
}
