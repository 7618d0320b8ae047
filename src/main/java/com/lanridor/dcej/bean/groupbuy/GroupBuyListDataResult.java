/*
 * One page of group-buy goods: paging values newId, oldId, HasMore, oldEnd and CurrentPage, six
 * strings pa to pf, and the goods under list.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类说明：数据
 */

public class GroupBuyListDataResult {
    @SerializedName("newId")
    public int newId;

    @SerializedName("oldId")
    public int oldId;

    /**
     * Read as an int rather than a boolean, so a JSON true or false here fails to parse.
     */
    @SerializedName("hasMore")
    public int HasMore;

    @SerializedName("oldEnd")
    public int oldEnd;

    @SerializedName("currentPage")
    public int CurrentPage;

    @SerializedName("pa")
    public String pa;

    @SerializedName("pb")
    public String pb;

    @SerializedName("pc")
    public String pc;

    @SerializedName("pd")
    public String pd;

    @SerializedName("pe")
    public String pe;

    @SerializedName("pf")
    public String pf;

    @SerializedName("list")
    public List<GroupBuyListCommodityBean> GroupBuyListCommodityBean;

}
