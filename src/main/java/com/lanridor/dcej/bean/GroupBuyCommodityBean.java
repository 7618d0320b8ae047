/*
 * Gson target for one group-buy product's details, with each field read from the capitalized JSON
 * key named in its @SerializedName. The annotations, not the Java names, decide the mapping. Flags
 * such as IsShopValidity, IsCanBack and IsBespeak are ints, while IsBuyTime is a String.
 */
package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupBuyCommodityBean {

    @SerializedName("KNote")
    public String KNote; //商品介绍
    @SerializedName("CityName")
    public String CityName; //城市名
    @SerializedName("SortName")
    public String SortName;//类型：地方特色
    @SerializedName("IsShopValidity")
    public int IsShopValidity; //是否在有效期内
    @SerializedName("NAppraiseStar")
    public int NAppraiseStar; //好评率
    @SerializedName("InfoId")
    public int InfoId; //商品ID
    @SerializedName("ShopAddr")
    public String ShopAddr; //商家地址
    @SerializedName("RegTime")
    public String RegTime;//发布时间
    @SerializedName("NSale")
    public int NSale; //销量
    /**
     * Read from a JSON array of strings, so a shop can list several numbers. The field stays null
     * when the key is absent.
     */
    @SerializedName("Tels")
    public List<String> Tels; //商家手机号
    @SerializedName("CoverPic")
    public String CoverPic; //封面图片
    @SerializedName("TBuyBegin")
    public String TBuyBegin; //开始时间
    @SerializedName("IsBuyTime")
    public String IsBuyTime; //有效期
    @SerializedName("NKuCun")
    public int NKuCun; //库存
    @SerializedName("ShopName")
    public String ShopName; //商家名字
    @SerializedName("NAppraise")
    public int NAppraise; //评论数
    @SerializedName("TBuyEnd")
    public String TBuyEnd; //结束时间
    @SerializedName("InfoName")
    public String InfoName; //商品名字
    @SerializedName("KNoteSim")
    public String KNoteSim; //商品描述
    @SerializedName("IsCanBack")
    public int IsCanBack; //是否可退款
    @SerializedName("TShopValidity")
    public String TShopValidity; //商品有效期
    /**
     * The three prices are floats, so a value such as 12.34 is held as the nearest float rather
     * than exactly.
     */
    @SerializedName("PriceSale")
    public float PriceSale; //销售价
    @SerializedName("PriceCost")
    public float PriceCost; //原价
    @SerializedName("PriceDiscount")
    public float PriceDiscount; //现价
    @SerializedName("IsBespeak")
    public int IsBespeak; //是否需要预约
    /**
     * A list of picture strings, kept apart from the single CoverPic.
     */
    @SerializedName("PicList")
    public List<String> PicList; //图片列表


}
