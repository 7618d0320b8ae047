/*
 * Gson target for one page of a coupon list. Beside the status and description it holds the
 * totalCount, pageSize, currentPageIndex and nextPageIndex counters, plus the coupons array read
 * into an ArrayList of CouponsBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponsListResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("totalCount")
    public int totalCount;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("nextPageIndex")
    public int nextPageIndex;

    @SerializedName("currentPageIndex")
    public int currentPageIndex;

    @SerializedName("coupons")
    public ArrayList<CouponsBean> coupons;

}
