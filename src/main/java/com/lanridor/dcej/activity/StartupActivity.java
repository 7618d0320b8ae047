/*
 * Shows the start-up screen, asks for a network location fix, and 1500 ms after init routes the
 * user to the next screen. getIntentData keeps the launch URI. pageJump uses that URI's host to
 * open an express, order, prepay or goods screen. Without a host it picks the splash, community
 * list or main screen from the stored splash version and the located flag, then finishes. Location
 * is requested from init and onResume and released in onPause. The first AMap fix with error code
 * 0 stores the coordinates, stops updates and posts them through NetCon.setLatitude.
 */
package com.lanridor.dcej.activity;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyPrePayActivity;
import com.lanridor.dcej.activity.person.SplashActivity;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.LocalStorage;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 应用启动
 */
public class StartupActivity extends BaseActivity implements AMapLocationListener {
	private LocationManagerProxy mLocationManagerProxy;
	
	private Uri uri;
	
	/**
	 * Both coordinates stay 0 until a successful fix. onResume reads the 0,0 pair as "no fix yet".
	 */
	private double mLatitude =0.0000;
	private double mLongitude=0.0000;
	
	@Override
	public int getLayoutId() {
		return R.layout.start_up;
	}

	@Override
	public void init() {
		
		initLocation();
		
		MobclickAgent.updateOnlineConfig(this);
		AnalyticsConfig.enableEncrypt(true);
		// pageJump runs on this thread's looper 1500 ms later, so init returns at once.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				pageJump();
			}
		}, 1500);
	}
	
	private void pageJump() {
		if (uri != null) {
			String host = uri.getHost();
			EJLog.i("host:" + host);
			if ("express".equals(host)) {
				startAty(ExpressListActivity.class, null, true);
			} else if ("order".equals(host)) {
				startAty(GroupBuyMyOrderListActivity.class, null, true);
			} else if ("orderid".equals(host)) {
				String id = uri.getQueryParameter("id");
				Bundle bundle = new Bundle();
				bundle.putString("InfoID", id);
				startAty(GroupBuyPrePayActivity.class, bundle, false);
			} else if ("goods".equals(host)) {
				String id = uri.getQueryParameter("id");
				Bundle bundle = new Bundle();
				try {
					bundle.putInt("buy_CommodityID", Integer.valueOf(id));
					startAty(GroupBuyCommodityInfoActivity.class, bundle, false);
				} catch (NumberFormatException e) {
					// A goods link without a numeric id names no goods; it is left like a link
					// that matched no branch.
				}
			}
			// Any URI with a non-empty host returns here, even if no branch above matched it, so
			// it skips the routing below and the finish call. A null or empty host falls through.
			if (!Utils.textIsNull(host)) {
				return;
			}
		}
		// The splash screen shows whenever the stored value differs from the current version name.
		// For example, a stored "1.0" with version "1.1" opens SplashActivity.
		String splash = LocalStorage.getIntance(this).getItem("key_splash_page");
		if (!splash.equals(Utils.getVersionName(this))) {
			startActivity(new Intent(this, SplashActivity.class));	
		} else if (!UserUtils.isLocated(this)) {
			startActivity(new Intent(this, CommunityListActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		this.finish();
	}

	@Override
	public void getIntentData(Intent intent) {
		String scheme = intent.getScheme();
		// getData is null when the activity is launched without a data URI; pageJump then goes
		// straight to version and location routing.
		uri = intent.getData();
		System.out.println("scheme:" + scheme);
	}
	
	/**
	 * 定位
	 */
	private void initLocation(){
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			// Asks the "lbs" provider for updates, with 60 * 1000 = 60000 ms as the time interval
			// and 15 as the distance argument. Results arrive in onLocationChanged(AMapLocation).
			mLocationManagerProxy.requestLocationData("lbs", 60 * 1000, 15, this);
			// GPS is turned off, so only the network-based "lbs" source is used.
			mLocationManagerProxy.setGpsEnable(false);
		}
	}

	/**
	 * The platform Location callbacks are empty; only the AMapLocation overload does work.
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
		// A null location or a non-zero error code is only logged, and updates keep coming.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			mLatitude = amapLocation.getLatitude();
			mLongitude = amapLocation.getLongitude();
			// Updates stop after the first good fix, so the coordinates are sent once per request
			// cycle.
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
			startSend();
		} else {
			EJLog.v("XXXXXXXXXXXXXXXX  error" + (amapLocation == null ? "null" : amapLocation.getAMapException().getErrorCode()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause stops location; until the first fix has come, it is asked for again.
		if (mLatitude == 0 && mLongitude == 0) {
			initLocation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The proxy is dropped here and set to null, so the null check in initLocation lets
		// onResume build a new one.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}
	
	/**
	 * 发送位置坐标
	 */
	private void startSend(){
		// Sends longitude first and then latitude, as decimal strings. The two null arguments
		// leave the response unhandled.
		List<BasicNameValuePair> pInfo = new ArrayList<>();
		pInfo.add(new BasicNameValuePair("Longitude", String.valueOf(this.mLongitude)));
		pInfo.add(new BasicNameValuePair("Latitude", String.valueOf(this.mLatitude)));
		NetCon.setLatitude(this, pInfo, null, null);
	}
}
