/*
 * Delete response with result, description and the parentCommentCount integer, which stays zero if
 * that key is absent.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

public class NeighborDeleteMsg {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("parentCommentCount")
    public int parentCommentCount;
}
