/*
 * Shows a coupon that can be bought with points, together with its merchant, and lets the user
 * exchange points for it. getIntentData stores the couponID extra in id. init then sends two
 * requests keyed on it: one for the coupon and merchant details and one for how many coupons the
 * user holds. Their responses fill separate views in whatever order they arrive. The details
 * response also sets phones for the call popup and str_num for the confirmation text. Confirming
 * that dialog calls exchange, whose reply refreshes the held count.
 */
package com.lanridor.dcej.activity.coupons;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.person.PersonInvitationActivity;
import com.lanridor.dcej.bean.CouponsExchangeResult;
import com.lanridor.dcej.bean.CouponsInfoResult;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyCouponsIntegralActivity extends BaseActivity {
	private int userCouponID, id;
	@InjectView(R.id.Merchantname)
	TextView Merchantname;
	@InjectView(R.id.str_telphone)
	TextView iphones;
	@InjectView(R.id.img_telphone)
	View callView;
	@InjectView(R.id.str_location)
	TextView str_location;
	@InjectView(R.id.layout_reward)
	View layout_reward;
	@InjectView(R.id.str_reward)
	TextView str_reward;
	@InjectView(R.id.str_Introduction)
	TextView str_Introduction;
	@InjectView(R.id.couponsbackground)
	View couponsbackground;
	@InjectView(R.id.coupon1)
	TextView coupon1;
	@InjectView(R.id.coupon2)
	TextView coupon2;
	@InjectView(R.id.coupon3)
	TextView coupon3;
	@InjectView(R.id.conponseExchangeNum)
	TextView conponseExchangeNum;
	@InjectView(R.id.conponsehaveNum)
	TextView conponsehaveNum;
	private List<String> phones;
	/**
	 * Points cost taken from currencyDescription; it stays null until the details response
	 * arrives.
	 */
	String str_num;

	@OnClick(R.id.call)
	void call() {
		if (phones != null)
			new PopupWindowsTel(this, callView, phones);
	}

	/**
	 * Unlike the award screen, back here simply finishes this activity.
	 */
	@OnClick(R.id.btnBack)
	void callbtnBack() {
		finish();
	}

	@OnClick(R.id.conponseExchange)
	void Callexchange() {
		// A tap before the details arrive, or with an empty description, shows a cost of 0 in the
		// dialog. The exchange itself sends only id, not this number.
		if (Utils.textIsNull(str_num))
			str_num = "0";
		showAlertDialog("温馨提示", "兑换该卷需要消耗" + str_num + "积分，是否确定？", "确定",
				"取消", new BaseActivity.OnAlertSureClickListener() {
					@Override
					public void onclick() {
						exchange();

					}
				});
	}

	@OnClick(R.id.mycouponsNotEnghou)
	void Callinvitation() {
		startAty(PersonInvitationActivity.class, null, false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_mycoupons_integral;
	}

	@Override
	public void init() {
		// Unlike the award screen, details are fetched by coupon id rather than by the user's
		// coupon.
		NetCon.getCouponWithMerchant(this, String.valueOf(id),
				new DataCallBack<CouponsInfoResult>() {
					@Override
					public void start() {

					}

					@Override
					public void success(CouponsInfoResult o, String json) {
						if (o != null) {
							if (o.result == 0) {
								EJLog.i("MyCouponsIntegaral str:"
										+ o.couponsInfoBean.zMerchantsBeanForCoupons.description);
								Merchantname
										.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.name);
								iphones.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.phones);
								str_location.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.address);
								str_Introduction
										.setText(o.couponsInfoBean.description);
								conponseExchangeNum
										.setText(o.couponsInfoBean.currencyDescription);
								// For example "Points:200" splits into ["Points", "200"], giving
								// str_num "200". Only the second piece is kept, so anything after
								// a second ':' is dropped; without a ':' the whole text is kept.
								if (!Utils
										.textIsNull(o.couponsInfoBean.currencyDescription)) {
									// the points cost follows the ':' in the description
									String[] s = o.couponsInfoBean.currencyDescription
											.split(":");
									str_num = s[s.length > 1 ? 1 : 0];
								}
								phones = o.couponsInfoBean.zMerchantsBeanForCoupons.phoneList;
								coupon1.setText(String.valueOf(o.couponsInfoBean.faceValue));
								// Same short-label rule as the award screen: a label under 6
								// characters is centred vertically.
								if (o.couponsInfoBean.unitAndName.length() < 6) {
									coupon2.setGravity(Gravity.CENTER_VERTICAL);
								}
								coupon2.setText(o.couponsInfoBean.unitAndName);
								coupon3.setText(o.couponsInfoBean.effictiveDate);
								// Same tag-to-drawable mapping: tags 1 to 6 select coupon0 to
								// coupon5, and other values keep the layout's background.
								switch (o.couponsInfoBean.typeTag) {
								case 1:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon0);
									break;
								case 2:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon1);
									break;
								case 3:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon2);
									break;
								case 4:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon3);
									break;
								case 5:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon4);
									break;
								case 6:
									couponsbackground
											.setBackgroundResource(R.drawable.coupon5);
									break;
								default:
									break;
								}
							} else {
								// A non-zero result shows the server's message; a null response
								// leaves the screen unchanged.
								showMsgDialog(o.description);
							}
						}

					}

					@Override
					public void fail(int e) {
						showToast("请求无响应");
					}
				}, CouponsInfoResult.class);
		// Sent right after the details request without waiting for it, so the held count can
		// appear before or after the details.
		getexchangeCoupon();
	}

	/**
	 * Sends only the coupon id. On result 0 the held count is replaced with the returned
	 * countInfo, and the server's description is shown on success and failure alike.
	 */
	private void exchange() {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("couponID", String.valueOf(id)));
		NetCon.postExchangeCoupon(this, map,
				new DataCallBack<CouponsExchangeResult>() {
					@Override
					public void start() {

					}

					@Override
					public void success(CouponsExchangeResult o, String json) {
						if (o != null) {
							if (o.result == 0) {
								conponsehaveNum.setText(o.couponsExchangeBean.countInfo);
							}
							showMsgDialog(o.description);
						}
					}

					@Override
					public void fail(int e) {
						showToast("请求无响应");
					}
				}, CouponsExchangeResult.class);
	}

	/**
	 * Fetches the held count for id and writes it into conponsehaveNum. A failed request or
	 * non-zero result leaves the view as it was and shows no message.
	 */
	private void getexchangeCoupon() {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("couponID", String.valueOf(id)));
		NetCon.postUserCouponCount(this, map,
				new DataCallBack<CouponsExchangeResult>() {
					@Override
					public void start() {

					}

					@Override
					public void success(CouponsExchangeResult o, String json) {
						if (o != null) {
							if (o.result == 0) {
								conponsehaveNum.setText(o.couponsExchangeBean.countInfo);
							}
						}
					}

					@Override
					public void fail(int e) {
					}
				}, CouponsExchangeResult.class);
	}

	@Override
	public void getIntentData(Intent intent) {
		// Both extras default to 0 when absent; with couponID missing, every request here is sent
		// for coupon 0.
		userCouponID = intent.getIntExtra("userCouponID", 0);
		id = intent.getIntExtra("couponID", 0);
	}

}
