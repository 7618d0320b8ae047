package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数, the data of GroupBuyWeChatResult; each field goes into the PayReq field of the
 * same meaning.
 */
public class GroupBuyWeChatBean {
    @SerializedName("appid")
    public String appid;

    @SerializedName("partnerid")
    public String partnerid;

    @SerializedName("prepayid")
    public String prepayid;

    @SerializedName("noncestr")
    public String noncestr;

    /**
     * A number in the JSON also reads into this String.
     */
    @SerializedName("timestamp")
    public String timestamp;

    /**
     * JSON key is "package", a Java keyword.
     */
    @SerializedName("package")
    public String packageValue;

    @SerializedName("sign")
    public String sign;
}
