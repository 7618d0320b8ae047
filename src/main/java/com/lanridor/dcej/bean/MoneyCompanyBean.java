package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description : 金融服务公司, one element of MoneyInfoResult.companies
 */
public class MoneyCompanyBean {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("saveMoneyDescription")
    public String saveMoneyDescription;

    /**
     * Null, not an empty list, when "feeInfos" is absent.
     */
    @SerializedName("feeInfos")
    public List<MoneyCompanyFeeInfoBean> feeInfos;
}
