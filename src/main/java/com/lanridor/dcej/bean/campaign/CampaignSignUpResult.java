/*
 * Reply to a campaign sign-up request, with only a result code and description.
 */
package com.lanridor.dcej.bean.campaign;

import com.google.gson.annotations.SerializedName;

public class CampaignSignUpResult {
    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;
}
