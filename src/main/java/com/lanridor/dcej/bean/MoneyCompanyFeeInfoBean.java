/*
 * Simple title-and-content pair that Gson fills from JSON keys of the same names.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description : 金融服务的集合
 */
public class MoneyCompanyFeeInfoBean {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
