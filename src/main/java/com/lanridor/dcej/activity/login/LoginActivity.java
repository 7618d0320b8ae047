/*
 * Runs the login screen and also sends the device position once. init starts a network location
 * request and builds the phone and password rows. The login button checks them and posts the name,
 * password and stored community id, with the activity as callback. On a good reply, success saves
 * the user's name, token, id and score, then opens the screen chosen by the LoginType extra or
 * closes. The first good location fix stops updates and posts the coordinates; onPause also stops
 * updates and drops the manager.
 */
package com.lanridor.dcej.activity.login;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.bean.LoginResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.StringUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity implements DataCallBack<LoginResult>, AMapLocationListener {

	@InjectView(R.id.phoneview)
	View phoneview;
	@InjectView(R.id.pwdview)
	View pwdview;
	
	EditText etPhone;
	EditText etPwd;
	
	/**
	 * Target after login: "ExpressList" and "N2N" open those screens, and anything else, including
	 * the "NO" default, just closes this one.
	 */
	private String LoginType;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.aty_login;
	}

	@Override
	public void init() {
		initLocation();
		initEtView(phoneview, R.string.placeholder_phone,InputType.TYPE_CLASS_PHONE, -1, 0);
		initEtView(pwdview, R.string.placeholder_pwd, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
				-1, 1);
		showInput(etPhone);
	}

	/**
	 * Positive inputtype, hint and righttv values are applied, and -1 hides the label; type 0
	 * keeps the phone field, 1 the password field.
	 */
	private void initEtView(View v, int hint,int inputtype, int righttv,int type) {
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
		}else {
			tv.setVisibility(View.GONE);
		}
		if (0 == type) {
			etPhone = et;
		}else if(1 == type) {
			etPwd = et;
		}
	}

	@Override
	public void getIntentData(Intent intent) {
		LoginType = intent.getStringExtra("LoginType");
		if(Utils.textIsNull(LoginType))
			LoginType = "NO";
	}
	
	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}
	
	@OnClick(R.id.btnLogin)
	void clicklogin() {
		// Checks stop at the first failure with a toast; there is no password length check here,
		// and focus does not move.
		String phone = etPhone.getText().toString();
		String pwd = etPwd.getText().toString();
		if (Utils.textIsNull(phone)) {
			showToast("请输入手机号");
		}else if (!StringUtils.isMobilePhone(phone)) {
			showToast("请输入正确的手机号");
		}else if (Utils.textIsNull(pwd)) {
			showToast("请输入密码");
		}else {
			List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
			pInfo.add(new BasicNameValuePair("userName", phone));
			pInfo.add(new BasicNameValuePair("password", pwd));
			// The community id is read from stored user settings at the moment of the click.
			pInfo.add(new BasicNameValuePair("communityID", UserUtils.getCommunityId(getCurrentContext())));
			NetCon.login(this, pInfo, this, LoginResult.class);
		}
	}
	
	
	@OnClick(R.id.btnReg)
	void clickreg() {
		startAty(RegisterActivity.class, null, false);
	}
	
	@OnClick(R.id.tvForgetPwd)
	void forgetPwd() {
		Bundle bundle = new Bundle();
		// Passes whatever is typed, even an empty string, as the phone extra for the reset screen.
		bundle.putString("phone", etPhone.getText().toString());
		startAty(ForgetPwdActivity.class, bundle, false);
	}
	

	@Override
	public void start() {
		showLoading("登录中...");
	}

	@Override
	public void success(LoginResult loginResult, String response) {
		closeLoading();
		if (loginResult != null) {
			if (loginResult.Result == 0) {
				// A result of 0 is expected to carry User, whose fields are saved before
				// navigating.
				UserUtils.setUserName(getCurrentContext(), loginResult.User.Name);
				UserUtils.setToken(getCurrentContext(), loginResult.User.Token);
				UserUtils.setUid(getCurrentContext(), loginResult.User.Id);
				UserUtils.setUserScore(getCurrentContext(), loginResult.User.Score);
				if (LoginType.equals("ExpressList")) {
					startAty(ExpressListActivity.class, null, true);
				}else if(LoginType.equals("N2N")){
					startAty(N2NPublishActivity.class, null, true);
				}else{	
					finish();
				}
			}else {
				if (!Utils.textIsNull(loginResult.Description)) {
					showAlertDialog("提示", loginResult.Description, "确定", null, null);
				}
			}
		}
	}

	@Override
	public void fail(int e) {
		closeLoading();
	}
	
	

	//	定位
	
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * Zero until the first fix; startSend runs only after both are set.
	 */
	private double mLatitude = 0.0d;
	private double mLongitude = 0.0d;
	
	/**
	 * The null check keeps repeated calls from registering twice. Updates use the "lbs" provider
	 * with a 60-second and 15-unit-distance threshold, and GPS is turned off.
	 */
	private void initLocation() {
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			mLocationManagerProxy.requestLocationData(
					"lbs", 60 * 1000, 15f, this);
			mLocationManagerProxy.setGpsEnable(false);
		}
	}
	/**
	 * These plain Android callbacks are empty; only the AMap callback below acts.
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
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		// Error code 0 means a usable fix, so the position is stored, updates stop, the manager is
		// destroyed and the position is sent once; other codes are only logged.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			 mLatitude = amapLocation.getLatitude();
			 mLongitude = amapLocation.getLongitude();
				mLocationManagerProxy.removeUpdates(this);
				mLocationManagerProxy.destroy();
				startSend();
		} else if (amapLocation != null) {
			EJLog.v("XXXXXXXXXXXXXXXX  error" + amapLocation.getAMapException().getErrorCode());
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (null != mLocationManagerProxy) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		// Clearing the field lets initLocation build a new manager if it is called again.
		mLocationManagerProxy = null;
	}
	
	private void startSend() {
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		pInfo.add(new BasicNameValuePair("Longitude", String.valueOf(mLongitude)));
		pInfo.add(new BasicNameValuePair("Latitude", String.valueOf(mLatitude)));
		// No callback or result class is given, so the reply is not handled.
		NetCon.setLatitude(this, pInfo, null, null);
	}

}
