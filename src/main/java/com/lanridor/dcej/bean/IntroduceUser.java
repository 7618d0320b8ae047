/*
 * Gson-decoded user record nested inside UserData's introduceUser field, carrying a name, a score
 * and a numeric id.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class IntroduceUser {

    /**
     * 用户名
     */
    @SerializedName("userName")
    public String userName;

    /**
     * 用户积分
     */
    @SerializedName("score")
    public int score;

    @SerializedName("id")
    public int id;

}
