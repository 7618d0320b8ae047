/*
 * Shows one coupon the user already holds, together with its merchant, and lets the user redeem
 * it. getIntentData stores the incoming userCouponID, and init uses it to fetch the coupon and
 * merchant details and fill the injected views. When the use button is enabled, it leads through a
 * confirmation dialog to useCoupon. Two fields set from that response are read later: phones by
 * the call popup and str_Merchantname by the confirmation text. Back, by button or key, opens
 * MyCouponsActivity with type "award".
 */
package com.lanridor.dcej.activity.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.CouponsInfoResult;
import com.lanridor.dcej.bean.CouponsUseResult;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyCouponsAwardActivity extends BaseActivity  {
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
	@InjectView(R.id.conponseUse)
	TextView conponseUse;
	private List<String> phonelist;
	/**
	 * Merchant name saved from the details response for the confirmation text; until that response
	 * arrives it is null, and string concatenation then shows "null".
	 */
	String str_Merchantname;
	private List<String> phones;

	/**
	 * Does nothing until the details response has set phones, so an early tap shows no popup.
	 */
	@OnClick(R.id.call)
	void call() {
		if (phones != null)
			new PopupWindowsTel(this, callView, phones);
	}

	@OnClick(R.id.btnBack)
	void callbtnBack() {
		Bundle b = new Bundle();
		b.putString("type", "award");
		startAty(MyCouponsActivity.class, b, true);	
	}
	
	/**
	 * The back key is consumed (the method returns true) and takes the same path as the back
	 * button; every other key goes to the superclass.
	 */
	@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {				
	boolean flag = true;
	if (keyCode == KeyEvent.KEYCODE_BACK) { 
		Bundle b = new Bundle();
		b.putString("type", "award");
		startAty(MyCouponsActivity.class, b, true);	 
	} else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;
}	

	@OnClick(R.id.conponseUse)
	void callConponseUse() {
		// Nothing is sent until the user confirms the dialog naming the merchant; only the sure
		// listener calls useCoupon.
		showAlertDialog("温馨提示", "确定在" + str_Merchantname + "商户使用该卷？", "确定",
				"取消", new BaseActivity.OnAlertSureClickListener() {
					@Override
					public void onclick() {
						useCoupon();

					}
				});
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_mycoupons_award;
	}

	@Override
	public void init() {
		// The request is keyed on userCouponID, so getIntentData must have run first; without the
		// extra it sends 0.
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("UserCouponID", String
				.valueOf(userCouponID)));
		NetCon.getUserCouponWithMerchant(this, pInfo,
				new DataCallBack<CouponsInfoResult>() {
					@Override
					public void start() {

					}

					@Override
					public void success(CouponsInfoResult o, String json) {
						if (o != null) {
							if (o.result == 0) {
								EJLog.i("MyCouponsAward str:"
										+ o.couponsInfoBean
												.zMerchantsBeanForCoupons.description);
								Merchantname
										.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.name);
								iphones.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.phones);
								str_location.setText(o.couponsInfoBean.zMerchantsBeanForCoupons.address);
								str_Merchantname=o.couponsInfoBean.zMerchantsBeanForCoupons.name;
								str_Introduction.setText(o.couponsInfoBean.description);
								phones = o.couponsInfoBean.zMerchantsBeanForCoupons.phoneList;
								coupon1.setText(String.valueOf(o.couponsInfoBean.faceValue));
								// Short labels are centred vertically: a 3-character label gets
								// CENTER_VERTICAL, while one of 6 or more characters keeps the
								// layout's gravity.
								if (o.couponsInfoBean.unitAndName.length() < 6) {
									coupon2.setGravity(Gravity.CENTER_VERTICAL);
								}
								coupon2.setText(o.couponsInfoBean.unitAndName);
								coupon3.setText(o.couponsInfoBean.effictiveDate);
								// Status 1 locks the button as not yet usable and status 2 as
								// expired. Status 0 enables it only when useStatus is 0; otherwise
								// it shows the coupon as already used. Any other status leaves the
								// button as the layout set it. Clearing clickable stops taps from
								// reaching callConponseUse.
								if (o.couponsInfoBean.couponEnabledStatus == 1) {
									conponseUse.setClickable(false);
									conponseUse.setText("即将可用");
								} else if (o.couponsInfoBean.couponEnabledStatus == 2) {
									conponseUse.setClickable(false);
									conponseUse.setText("已经过期");
								} else if (o.couponsInfoBean.couponEnabledStatus == 0) {
									if (o.couponsInfoBean.useStatus == 0) {
										conponseUse.setClickable(true);
										conponseUse.setText("立即使用");
										conponseUse.setBackgroundResource(R.drawable.btn_selector_rectangle);
									} else {
										conponseUse.setClickable(false);
										conponseUse.setText("已经使用");
									}
								}
								// typeTag 1 to 6 picks drawables coupon0 to coupon5, one below the
								// tag; any other value keeps the layout's background.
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
								// A non-zero result shows the server's description instead; a null
								// response does nothing at all.
								showMsgDialog(o.description);
							}
						}

					}

					@Override
					public void fail(int e) {
						showToast("请求无响应");
					}
				}, CouponsInfoResult.class);
	}

	private void useCoupon() {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("userCouponID", String
				.valueOf(userCouponID)));
		NetCon.postUserCoupon(this, map,
				new DataCallBack<CouponsUseResult>() {
					@Override
					public void start() {

					}

					@Override
					public void success(CouponsUseResult o, String json) {
						if (o != null) {
							if (o.result == 0) {
								// Only a successful result with useStatus 1 locks the button as
								// redeemed and greys it out. The server's description is shown
								// whether or not the use succeeded.
								if (o.useStatus == 1) {
									conponseUse.setClickable(false);
									conponseUse.setText("已经兑换");
									conponseUse.setBackgroundResource(R.color.button_unable);
								}
							}
							showMsgDialog(o.description);
						}
					}

					@Override
					public void fail(int e) {
						showToast("请求无响应");
					}
				}, CouponsUseResult.class);
	}

	@Override
	public void getIntentData(Intent intent) {
		// Both extras default to 0 when absent.
		userCouponID = intent.getIntExtra("userCouponID", 0);
		id = intent.getIntExtra("couponID", 0);
	}

}
