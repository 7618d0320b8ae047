/*
 * Paged list response. Gson fills the paging integers and the postses array, decoding each element
 * as NeighborPostses.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NeighborListBean {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("currentPageIndex")
    public int currentPageIndex;

    @SerializedName("nextPageIndex")
    public int nextPageIndex;

    @SerializedName("totalCount")
    public int totalCount;

    /**
     * The JSON key is postses. This field stays null, not empty, when the key is missing.
     */
    @SerializedName("postses")
    public List<NeighborPostses> NeighborPostses;

}
