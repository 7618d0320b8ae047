/*
 * Detail response wrapping one NeighborPostses, read from the posts key, beside result and
 * description.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class NeighborDetailBean {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("posts")
    public NeighborPostses NeighborPostses;
}
