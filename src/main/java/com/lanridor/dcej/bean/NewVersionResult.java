/*
 * Response wrapper holding result and description plus a NewVersionInfo object read from the
 * newVersionInfo key.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class NewVersionResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("newVersionInfo")
    public NewVersionInfo newVersionInfo;
}
