/*
 * Five string fields read from the JSON keys nick, tel, comomodify, comomodify_address and mark.
 */
package com.lanridor.dcej.bean.groupbuy;

import com.google.gson.annotations.SerializedName;

public class GroupBuyUserInfo {

    @SerializedName("nick")
    public String nick;

    @SerializedName("tel")
    public String tel;

    @SerializedName("comomodify")
    public String comomodify;

    @SerializedName("comomodify_address")
    public String comomodify_address;

    @SerializedName("mark")
    public String mark;

}
