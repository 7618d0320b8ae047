/*
 * Login response in which Gson maps the lowercase keys result, description and user onto
 * capitalized fields.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("result")
    public int Result;

    @SerializedName("description")
    public String Description;

    @SerializedName("user")
    public UserData User;
}
