/*
 * One entry in a CampaignRepyDataBean list, holding two user ids with their nicknames
 * (UserID/NiName, ReUserID/ReNiName), a face picture, text, tags, images, time and a star count.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignRepyInfoData {

    @SerializedName("ReviewID")
    public int ReviewID;

    @SerializedName("ReUserID")
    public int ReUserID;

    @SerializedName("UserID")
    public int UserID;

    @SerializedName("NiName")
    public String NiName;

    @SerializedName("ReNiName")
    public String ReNiName;

    @SerializedName("UserFace")
    public String UserFace;

    @SerializedName("KNote")
    public String KNote;

    @SerializedName("KCommunity")
    public String KCommunity;

    @SerializedName("KTag")
    public List<String> KTag;

    /**
     * The JSON key is KImage while the field is Image.
     */
    @SerializedName("KImage")
    public List<CampaignRepyImage> Image;

    @SerializedName("Time")
    public String Time;

    @SerializedName("StarNum")
    public int StarNum;

    /**
     * A String here, while IsJoin in CampaignInfoBean is an int; Gson turns a numeric JSON value
     * into its text.
     */
    @SerializedName("IsJoin")
    public String IsJoin;

}
