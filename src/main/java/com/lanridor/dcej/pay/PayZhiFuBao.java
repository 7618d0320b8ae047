package com.lanridor.dcej.pay;

import android.app.Activity;
import android.content.Intent;

import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.webview.WebViewActivity;

/**
 * 支付宝支付, through Alipay's WAP page opened in WebViewActivity.
 */
public class PayZhiFuBao {
	private Activity activity;

	public PayZhiFuBao(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 发起支付. The WAP page takes only the order number (BillNo); subject, body and price are
	 * shown by the page from the order itself.
	 *
	 * @param orderId 订单号
	 * @param subject 商品名称
	 * @param body    商品描述
	 * @param price   金额
	 */
	public void set(String orderId, String subject, String body, String price) {
		EJLog.i("PayZhiFuBao orderId:" + orderId + " subject:" + subject + " price:" + price);
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("goUrl", NetCon.pay_zhifubao_web(activity, orderId));
		intent.putExtra("goUrlTitle", "支付宝支付");
		activity.startActivity(intent);
	}
}
