/*
 * Holds one campaign's details as Gson fills them from a JSON object, binding each field to the
 * exact key in its @SerializedName annotation, and is the payload of CampaignInfoResult.info. A
 * key absent from the JSON leaves its field at the Java default: 0 for numbers, null for strings
 * and the list.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignInfoBean {
    @SerializedName("InfoId")
    public int InfoId;

    @SerializedName("Name")
    public String Name;

    @SerializedName("Addr")
    public String Addr;

    @SerializedName("NDeal")
    public int NDeal;

    @SerializedName("MerchantID")
    public int MerchantID;

    @SerializedName("User_status")
    public int User_status;

    @SerializedName("Activity_status")
    public int Activity_status;

    @SerializedName("ExperienceBegin")
    public String ExperienceBegin;

    @SerializedName("TimeKeyA")
    public String TimeKeyA;

    @SerializedName("TimeKeyB")
    public String TimeKeyB;

    @SerializedName("TimeKeyC")
    public String TimeKeyC;

    @SerializedName("KExplain")
    public String KExplain;

    @SerializedName("KNote")
    public String KNote;

    /**
     * Parsed as a float, so a JSON value such as 4.5 keeps its fraction, where an int field would
     * fail to parse it.
     */
    @SerializedName("AppraiseGrade")
    public float AppraiseGrade;

    @SerializedName("AppraiseMan")
    public int AppraiseMan;

    @SerializedName("AppraisePic")
    public int AppraisePic;

    @SerializedName("Price")
    public String Price;

    @SerializedName("IsJoin")
    public int IsJoin;

    @SerializedName("IsReg")
    public int IsReg;

    @SerializedName("IsWin")
    public int IsWin;

    @SerializedName("TimeBut")
    public String TimeBut;

    @SerializedName("IsReview")
    public int IsReview;

    /**
     * A long, so values above 2147483647 still parse.
     */
    @SerializedName("TimeRemain")
    public long TimeRemain;

    @SerializedName("PCover")
    public String PCover;

    /**
     * Each element is read as a CampaignTagBean.
     */
    @SerializedName("tag")
    public List<CampaignTagBean> tag;
}
