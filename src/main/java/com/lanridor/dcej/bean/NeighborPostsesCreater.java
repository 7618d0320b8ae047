/*
 * Post author record nested in NeighborPostses under creater. It uses the same userName, portrait,
 * portraitName, image and nick keys as UserData, but its id is an int.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/*
*   属于NeighborPostses的成员变量，社区发帖对象
* */
public class NeighborPostsesCreater {

    @SerializedName("id")
    public int id;

    @SerializedName("userName")
    public String userName;

    @SerializedName("portrait")
    public String portrait;
    @SerializedName("portraitName")
    public String portraitName;
    @SerializedName("image")
    public String image;
    @SerializedName("nick")
    public String nick;
    // 分数
    @SerializedName("score")
    public int score;
}
