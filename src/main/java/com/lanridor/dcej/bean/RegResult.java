/*
 * Response shaped like LoginResult, carrying result, description and a UserData, but with
 * lowercase field names.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class RegResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("user")
    public UserData user;
}
