/*
 * One image entry decoded by Gson, with big and thumbnail image strings and integer height and
 * width. Missing sizes decode as zero.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/*
 *  属于NeighborPostses的成员变量，社区发帖对象
 * */
public class ImageBean {

    @SerializedName("bigImage")
    public String bigImage;

    @SerializedName("thumbImage")
    public String thumbImage;

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;
}
