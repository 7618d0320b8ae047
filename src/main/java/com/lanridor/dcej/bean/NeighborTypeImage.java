package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One forum topic of NeighborType's "topics" list: its id, name and icon.
 */
public class NeighborTypeImage {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;
}
