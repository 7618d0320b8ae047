/*
 * Response carrying result, description and an integer seconds value, which is zero when the key
 * is missing.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class SMSResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("seconds")
    public int seconds;
}
