package com.lanridor.dcej.bean;

import com.google.gson.annotations.SerializedName;

/**
 * pickCode and orderNumber are Strings, so leading zeros such as in "01608" survive parsing.
 */
public class ExpressOrderBean {
	/*"id":5,
   "pickCode":"08A32",
   "orderNumber":"01608",
   "companyImage":"",
   "status":0,
   "time":"20:02",
   "prompt":""*/
	 // 代收id
	@SerializedName("id")
	public int id;
	// 序号
	@SerializedName("orderNumber")
	public String orderNumber;
	// 快递公司图片
	@SerializedName("companyImage")
	public String companyImage;
	// 快件状态
	@SerializedName("status")
	public int status;
	// 时间
	@SerializedName("time")
	public String time;
	// 反馈信息
	@SerializedName("prompt")
	public String prompt;

    //取货码
    @SerializedName("pickCode")
    public String pickCode;

}
