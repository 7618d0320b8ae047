/*
 * User profile that Gson decodes wherever LoginResult, RegResult, UserInfoSave or HomeResult carry
 * a user key. The keys id and userName land in Id and Name, and Id is a String.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("id")
    public String Id;

    @SerializedName("userName")
    public String Name;

    @SerializedName("token")
    public String Token;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("portraitName")
    public String portraitName;

    @SerializedName("image")
    public String image;

    @SerializedName("nick")
    public String Nick;

    @SerializedName("phone")
    public String Phone;

    /**
     * Score is the only numeric field in this class and defaults to zero when absent.
     */
    @SerializedName("score")
    public int Score;

    @SerializedName("address")
    public String address;


    /**
     * Nested IntroduceUser object, which is null when the JSON has no introduceUser key.
     */
    @SerializedName("introduceUser")
    public IntroduceUser introduceUser;



}
