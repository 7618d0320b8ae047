/*
 * Topic list response. Gson decodes each element of the topics array as NeighborTypeImage and
 * stores them in neighborTypeImage.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NeighborType {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("topics")
    public List<NeighborTypeImage> neighborTypeImage;

}
