/*
 * Registers the app id with the WeChat SDK when constructed. pay then posts the InfoID through
 * NetCon.pay_wechat. A reply with result 0 and data is copied into a PayReq and sent to WeChat.
 * Any other reply shows the server's description, or a fixed message, as a toast.
 */
package com.lanridor.dcej.pay;

import android.app.Activity;
import android.widget.Toast;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.groupbuy.GroupBuyWeChatBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyWeChatResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 微信支付: asks the server for the prepay order, then hands it to WeChat. The result comes back
 * in wxapi.WXPayEntryActivity.
 */
public class PayWeChat {
	/**
	 * Must match the id WXPayEntryActivity registers.
	 */
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private Activity activity;
	private IWXAPI api;

	public PayWeChat(Activity activity) {
		this.activity = activity;
		// registerApp has to come before sendReq; doing it here covers every later pay call on
		// this instance.
		api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
	}

	/**
	 * 发起支付
	 *
	 * @param infoId 订单InfoID
	 */
	public void pay(String infoId) {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("InfoID", infoId));
		NetCon.pay_wechat(activity, map, new DataCallBack<GroupBuyWeChatResult>() {
			@Override
			public void start() {
				Toast.makeText(activity, R.string.getting_prepayid, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void success(GroupBuyWeChatResult result, String json) {
				// A success code with null data still counts as failure, since there would be
				// nothing to fill the PayReq from.
				if (result != null && result.result == 0 && result.data != null) {
					GroupBuyWeChatBean data = result.data;
					PayReq req = new PayReq();
					req.appId = data.appid;
					req.partnerId = data.partnerid;
					req.prepayId = data.prepayid;
					req.nonceStr = data.noncestr;
					req.timeStamp = data.timestamp;
					req.packageValue = data.packageValue;
					// Each field is copied exactly as the server sent it, because sign was
					// computed by the server over these values.
					req.sign = data.sign;
					api.sendReq(req);
				} else if (result != null && !Utils.textIsNull(result.description)) {
					Toast.makeText(activity, result.description, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, "获取支付订单失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void fail(int code) {
				// The code, 2 for no network or 3 for other failures, is ignored; both show the
				// same message.
				Toast.makeText(activity, "网络异常，获取支付订单失败", Toast.LENGTH_SHORT).show();
			}
		}, GroupBuyWeChatResult.class);
	}
}
