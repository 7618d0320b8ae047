/*
 * Response wrapper carrying result, description, an integer bizType and the companies list, whose
 * elements Gson decodes as MoneyCompanyBean.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyInfoResult {

    @SerializedName("result")
    public int result;

    @SerializedName("description")
    public String description;

    @SerializedName("bizType")
    public int bizType;

    @SerializedName("companies")
    public List<MoneyCompanyBean> companies;
}
