/*
 * Version details decoded by Gson, keeping version, downloadUrl and versionDescription all as
 * plain strings.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class NewVersionInfo {

    @SerializedName("version")
    public String version;

    @SerializedName("downloadUrl")
    public String downloadUrl;

    @SerializedName("versionDescription")
    public String versionDescription;
}
