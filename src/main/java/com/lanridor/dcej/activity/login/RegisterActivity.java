/*
 * Runs the phone sign-up screen: it builds four input rows, requests an SMS code, validates the
 * form and posts the registration, then stores the returned user and opens the profile-setting
 * screen. init fills the EditText fields and the send-code label from the injected row views, and
 * the send and register handlers read those fields, so init must run before those clicks. The SMS
 * reply goes through tokencallback, which restarts the resend countdown held in mSMStimer. The
 * registration reply arrives through this class's own success and fail. Alongside this, the first
 * good network location fix is uploaded, and updates stop on that fix or on pause.
 */
package com.lanridor.dcej.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.person.UserInfoSettingActivity;
import com.lanridor.dcej.bean.RegResult;
import com.lanridor.dcej.bean.SMSResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.ResendVcodeTimer;
import com.lanridor.dcej.utils.StringUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterActivity extends BaseActivity implements DataCallBack<RegResult>, AMapLocationListener {

	@InjectView(R.id.tvMainTitle)
	TextView tvMainTitle;

	@InjectView(R.id.vSMSCode)
	View codeview;

	@InjectView(R.id.vPhone)
	View phoneView;

	@InjectView(R.id.vPWD)
	View pwdview;

	@InjectView(R.id.vRecommend)
	View recommendView;

	/**
	 * mType is matched against these, and only TYPE_REG leads to a request or to result handling
	 * here. Any other value makes the send and register buttons do nothing after phone validation.
	 */
	public static final int TYPE_REG = 0;
	public static final int TYPE_CHANGE_PWD = 1;
	public static final int TYPE_SMSCODE = 2;

	private int mType;
	private EditText etPhone;
	private EditText etCode;
	private EditText etPwd;
	private EditText etRecommend;

	private String mStrPhone;

	private TextView mSMSSender;

	/**
	 * Counts replies to SMS requests, successes and failures alike, so the first reply can be told
	 * apart from later ones.
	 */
	private int callbackindex;

	/**
	 * This screen's countdown. startTimer replaces it; onDestroy cancels it.
	 */
	private ResendVcodeTimer mSMStimer;

	/**
	 * Receives the SMS-code reply. A result of 0 restarts the countdown for the returned seconds,
	 * and the sent toast shows only once callbackindex is above zero. Example: the first reply
	 * succeeds, so the countdown starts with no toast and the index becomes 1; a second successful
	 * send restarts the countdown and shows the toast.
	 */
	private DataCallBack<SMSResult> tokencallback = new DataCallBack<SMSResult>() {

		@Override
		public void start() {
			showLoading("加载中...");
		}

		@Override
		public void success(SMSResult msgBean, String json) {
			closeLoading();
			EJLog.i("" + (msgBean != null ? String.valueOf(msgBean.result) : "null"));
			if (msgBean != null && msgBean.result == 0) {
				startTimer(msgBean.seconds);
				if (callbackindex > 0) {
					showVcodeSentToast();
				}
			}
			callbackindex++;
		}

		@Override
		public void fail(int e) {
			closeLoading();
			callbackindex++;
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.aty_reg;
	}

	@Override
	public void init() {
		initLocation();
		// The last argument picks which field receives the row's EditText. A -1 label id hides the
		// row's side label, so only the code row shows one.
		initEtView(phoneView, R.string.placeholder_phone, InputType.TYPE_CLASS_TEXT, -1, 0);
		initEtView(codeview, R.string.placeholder_smscode, InputType.TYPE_CLASS_TEXT, R.string.send_smscode, 1);
		initEtView(pwdview, R.string.placeholder_pwd, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, -1, 2);
		initEtView(recommendView, R.string.placeholder_recommend, InputType.TYPE_CLASS_TEXT, -1, 3);

		// mSMSSender is set only by the type-1 row above, so this listener must come after the
		// initEtView calls.
		mSMSSender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickResend();
			}
		});
		showInput(etPhone);
	}

	/**
	 * Validates the phone, first for empty and then for format, and requests a code only under
	 * TYPE_REG. The phone is kept in mStrPhone so the countdown started later is tied to it.
	 */
	private void clickResend() {
		mStrPhone = etPhone.getText().toString();
		if (Utils.textIsNull(mStrPhone)) {
			showToast("请输入手机号");
			etPhone.requestFocus();
		} else if (!StringUtils.isMobilePhone(mStrPhone)) {
			showToast("请输入正确的手机号");
			etPhone.requestFocus();
		} else {
			switch (mType) {
				case TYPE_REG :
					NetCon.getSMSCode(this, "1", mStrPhone, tokencallback, SMSResult.class);
					break;
			}
		}
	}

	/**
	 * Cancelling the previous countdown before replacing it stops two timers from writing to the
	 * same label when a code is requested again.
	 */
	private void startTimer(long time) {
		if (mSMStimer != null) {
			mSMStimer.cancel();
		}
		mSMStimer = new ResendVcodeTimer(time);
		mSMStimer.setTv(mSMSSender);
		mSMStimer.setPhone(mStrPhone);
		mSMStimer.start();
	}

	/**
	 * Each row holds an EditText with id et and a TextView with id tv. A non-positive input type
	 * or hint keeps the EditText's own setting, and a non-positive label id hides the label. Slots
	 * 0 to 3 select the phone, code, password or referrer field; any other value stores nothing.
	 */
	private void initEtView(View v, int hint, int inputtype, int righttv, int type) {
		EditText et = ButterKnife.findById(v, R.id.et);
		TextView tv = ButterKnife.findById(v, R.id.tv);
		if (inputtype > 0) {
			et.setInputType(inputtype);
		}
		if (hint > 0) {
			et.setHint(hint);
		}
		if (righttv > 0) {
			tv.setText(righttv);
		} else {
			tv.setVisibility(View.GONE);
		}

		switch (type) {
			case 0 :
				this.etPhone = et;
				break;
			case 1 :
				this.etCode = et;
				this.mSMSSender = tv;
				break;
			case 2 :
				this.etPwd = et;
				break;
			case 3 :
				this.etRecommend = et;
				break;
		}
	}

	@Override
	public void getIntentData(Intent intent) {
		// Missing extras leave the phone null and the type TYPE_REG.
		mStrPhone = intent.getStringExtra("phone");
		mType = intent.getIntExtra("type", TYPE_REG);
	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown holds this screen's label, which a closed screen no longer shows.
		if (mSMStimer != null) {
			mSMStimer.cancel();
		}
	}

	/**
	 * Stops at the first failed check and focuses that field. Under TYPE_REG the order is: phone
	 * present, phone format, code present, password present, password length 6 to 20 inclusive (5
	 * or 21 characters fail), then referrer empty or a valid phone.
	 */
	@OnClick(R.id.tvBtnReg)
	void clicknextstep() {
		mStrPhone = etPhone.getText().toString();
		String vcode = etCode.getText().toString();
		String pwd = etPwd.getText().toString();
		String recom = etRecommend.getText().toString();

		if (Utils.textIsNull(mStrPhone)) {
			showToast("请输入手机号");
			etPhone.requestFocus();
		} else if (!StringUtils.isMobilePhone(mStrPhone)) {
			showToast("请输入正确的手机号");
			etPhone.requestFocus();
		} else {
			switch (mType) {
				case TYPE_REG :
					if (Utils.textIsNull(vcode)) {
						showToast("请输入验证码");
						etCode.requestFocus();
					} else if (Utils.textIsNull(pwd)) {
						showToast("请输入密码");
						etPwd.requestFocus();
					} else if (pwd.length() < 6 || pwd.length() > 20) {
						showToast("密码长度在6到20位之间");
						etPwd.requestFocus();
					} else if (!Utils.textIsNull(recom) && !StringUtils.isMobilePhone(recom)) {
						showToast("请输入正确的推荐人手机号");
						etRecommend.requestFocus();
					} else {
						List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
						pInfo.add(new BasicNameValuePair("registerType", "1"));
						pInfo.add(new BasicNameValuePair("userName", mStrPhone));
						pInfo.add(new BasicNameValuePair("smsCode", vcode));
						pInfo.add(new BasicNameValuePair("password", pwd));
						// An empty referrer is still sent, with an empty value.
						pInfo.add(new BasicNameValuePair("introducer", recom));
						pInfo.add(new BasicNameValuePair("communityID", UserUtils.getCommunityId(getCurrentContext())));

						// This activity is the callback, so its own start, success and fail handle
						// the reply; its start does nothing.
						NetCon.reg(this, pInfo, this, RegResult.class);
					}

					break;
			}
		}

	}

	/**
	 * Puts the extras that getIntentData reads back. For example, startAty(activity, null,
	 * TYPE_REG) opens a blank registration form.
	 */
	public static void startAty(Activity context, String phone, int type) {
		Intent i = new Intent(context, RegisterActivity.class);
		i.putExtra("phone", phone);
		i.putExtra("type", type);
		context.startActivity(i);
	}

	@Override
	public void start() {
	}

	@Override
	public void success(RegResult regBean, String json) {
		// A zero result with a user under TYPE_REG saves the name, token, id and score, then opens
		// the profile-setting screen with register set to 1. A non-zero result shows its
		// description in an alert when one is present. A null reply only closes the loading
		// indicator.
		closeLoading();
		if (regBean != null) {
			if (regBean.result == 0) {
				switch (mType) {
					case TYPE_REG :
						if (regBean.user != null) {
							UserUtils.setUserName(getCurrentContext(), regBean.user.Name);
							UserUtils.setToken(getCurrentContext(), regBean.user.Token);
							UserUtils.setUid(getCurrentContext(), regBean.user.Id);
							UserUtils.setUserScore(getCurrentContext(), regBean.user.Score);
							Bundle bundle = new Bundle();
							bundle.putInt("register", 1);
							startAty(UserInfoSettingActivity.class, bundle, true);
						}
						break;
				}
			} else {
				if (!Utils.textIsNull(regBean.description)) {
					showAlertDialog("提示", regBean.description, "确定", null, null);
				}
			}
		}
	}

	@Override
	public void fail(int e) {
		closeLoading();
	}

	private void showVcodeSentToast() {
		// Inflates a custom toast layout and shows it for the long duration, centred at the bottom
		// and raised 200 pixels.
		View v = LayoutInflater.from(this).inflate(R.layout.vcode_sent_toast, null, false);
		Toast toast = new Toast(this);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
		toast.show();
	}

	private LocationManagerProxy mLocationManagerProxy;
	private double mLatitude = 0.0;
	private double mLongitude = 0.0;

	/**
	 * Creates and starts the proxy only when none exists, so repeated calls don't stack location
	 * requests.
	 */
	private void initLocation() {
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			// 网络定位，最短间隔60秒，距离间隔15米，不使用GPS
			mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
			mLocationManagerProxy.setGpsEnable(false);
		}
	}

	/**
	 * Fixes arrive through the AMapLocation overload below; these framework callbacks do nothing.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * On a fix with error code 0, keeps the coordinates, stops and destroys the proxy so only this
	 * fix is sent, and uploads it. Any other fix is only logged with its code, and updates
	 * continue.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			mLatitude = amapLocation.getLatitude();
			mLongitude = amapLocation.getLongitude();
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();

			// 开始上传经纬度
			startSend();
		} else {
			EJLog.v("XXXXXXXXXXXXXXXX  error" + (amapLocation != null ? String.valueOf(amapLocation.getAMapException().getErrorCode()) : "null"));
		}
	}

	/**
	 * Stops location updates when the screen leaves the foreground. Clearing the proxy lets a
	 * later initLocation call create a fresh one.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

	/**
	 * Posts the coordinates as decimal strings, so a latitude of 30.5 becomes "30.5". No callback
	 * is passed, so nothing here reacts to the reply.
	 */
	private void startSend() {
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("Longitude", String.valueOf(mLongitude)));
		pInfo.add(new BasicNameValuePair("Latitude", String.valueOf(mLatitude)));
		NetCon.setLatitude(this, pInfo, null, null);
	}

}
