/*
 * One picture attached to a reply, given by its URL and name.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

public class CampaignRepyImage {
    @SerializedName("PicUrl")
    public String PicUrl;

    @SerializedName("PicName")
    public String PicName;
}
