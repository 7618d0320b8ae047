/*
 * Runs the More menu: init fills a five-row list whose rows are keyed by drawable id, and a tap
 * dispatches on that id to the recommender, password, guide, update or about action. The update
 * path asks NetCon.appUpdate for version info, offers a dialog, and enqueues a download to
 * Downloads/dcej/duocaiejia.apk, keeping its id in downloadId. CompleteReceiver is registered once
 * by initUpdate and unregistered in onDestroy. It waits for that id to finish successfully, then
 * launches the installer only if the file's package name and signatures match the running app.
 */
package com.lanridor.dcej.activity.person;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.login.ResetPwdActivity;
import com.lanridor.dcej.bean.NewVersionResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.DownloadManagerPro;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
	@InjectView(R.id.lv)
	ListView mLv;
	/**
	 * Values for the type extra of the password screen; goTodifferernt sends TYPE_CHANGE_PWD (1).
	 */
	public static final int TYPE_REG = 0;
	public static final int TYPE_CHANGE_PWD = 1;
	public static final int TYPE_ADD_PATIENT = 2;
	public static final int TYPE_FORGET_PWD = 3;
	// add for download
	private DownloadManager downloadManager;
	/**
	 * Holds the id returned by enqueue. CompleteReceiver acts only on the broadcast whose id
	 * equals it, and each new enqueue replaces it, so only the latest download can trigger an
	 * install.
	 */
	private long downloadId = 0;
	/**
	 * Null until the first update check; the null check in initUpdate keeps it registered at most
	 * once, and onDestroy unregisters it only when it is set.
	 */
	private CompleteReceiver completeReceiver;
	private DownloadManagerPro downloadManagerPro;
	
	
	@Override
	public int getLayoutId() {
		return R.layout.aty_more;
	}
	@Override
	public void init() {
		// isrc, text and text_content are aligned by index. The loop uses text.length (5), so the
		// sixth entry of text_content is never read, and isrc must hold at least 5 entries.
		int[] isrc = { R.drawable.more_my_recommend, 
				R.drawable.more_change_pwd,
				R.drawable.more_guide, R.drawable.more_version_update,
				R.drawable.more_about };
		String[] text = { "我的推荐人", "修改密码", "引导页", "检查更新","关于" };
		String[] text_content = { "", "", "", "", "", "" };
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", text[i]);
			map.put("content", text_content[i]);
			map.put("img", isrc[i]);
			list.add(map);
		}
		String[] from = { "img","title", "content" };
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
				R.layout.item_my, from, new int[] { R.id.img, R.id.title, R.id.content});
		mLv.setAdapter(simpleAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView listView = (ListView) parent;
				HashMap<String, Object> map = (HashMap<String, Object>) listView
						.getItemAtPosition(position);
				// The row's img value doubles as the key that goTodifferernt switches on.
				int img = (Integer) map.get("img");
				String content = (String) map.get("content");
				String title = (String) map.get("title");
				EJLog.i("click  img: " + img + " title: "
						+ title + " title:" + title );
				goTodifferernt(img);
			}
		});
	}
	/**
	 * Chooses the action by drawable id, so these cases must match the isrc entries; an id with no
	 * case does nothing.
	 */
	private void goTodifferernt(int img) {
		Bundle bundle = null;
		switch (img) {
		case R.drawable.more_my_recommend:
			// Without a login the login screen opens instead, and the break keeps the recommend
			// page from opening as well.
			if(!UserUtils.isLogin(this)){
				startAty(LoginActivity.class, null, false);
				break;
			}
			
			startAty(UserIntroduceActivity.class, null, false);
			break;
		case R.drawable.more_change_pwd:
			bundle = new Bundle();
			bundle.putString("phone", "add temp get from cache");
			bundle.putInt("type", TYPE_CHANGE_PWD);
			startAty(ResetPwdActivity.class, bundle, false);
			break;
		case R.drawable.more_guide:
			Bundle b = new Bundle();
			b.putInt("more", 1);
			startAty(SplashActivity.class, b, false);
			break;
		case R.drawable.more_version_update:
			// Runs the update check in place instead of opening a screen.
			initUpdate();
			break;
		case R.drawable.more_about:
			EJLog.i(getDeviceInfo(this));
			startAty(AboutActivity.class, null, false);
			break;
			
		}
	}
	
	/**
	 * Builds a JSON string with mac and device_id keys. device_id falls back in order from the
	 * telephony id to the MAC and then to ANDROID_ID, so an empty telephony id with a non-empty
	 * MAC sends the MAC twice. Any exception, such as a SecurityException, is printed and yields
	 * null.
	 */
	public static String getDeviceInfo(Context context) {
		try{
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			if( TextUtils.isEmpty(device_id) ){
				device_id = mac;
			}
			if( TextUtils.isEmpty(device_id) ){
				device_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
			}
			json.put("device_id", device_id);
			return json.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	@Override
	public void getIntentData(Intent intent) {

	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();

	}

	@OnClick(R.id.btnLoginOut)
	void clickLoginOut() {
		// A logged-in user must confirm, and confirming clears the stored user and returns to the
		// main screen; otherwise the login screen opens.
		if (UserUtils.isLogin(getApplicationContext())) {
			showAlertDialog("提示", "是否确定要退出？", "确定", "取消",
					new OnAlertSureClickListener() {
						@Override
						public void onclick() {
							UserUtils.clear(getCurrentContext());
							MainActivity.backToMain(MoreActivity.this);
						}
					});
			
		} 
		else {
			startActivity(new Intent(getApplicationContext(),
					LoginActivity.class));
		}
	}
	
	/**
	 * Returns true only after launching the installer for an existing, non-empty regular file;
	 * otherwise nothing launches. FLAG_ACTIVITY_NEW_TASK is needed because the receiver passes a
	 * non-Activity context.
	 */
	public static boolean install(Context context, String apkFilePath) {	
	    final Intent intent = new Intent(Intent.ACTION_VIEW);	
	    boolean installResult = false;	
	    File file = new File(apkFilePath);	
	    if (file != null && file.length() > 0 && file.exists() && file.isFile()) {	
	        intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");	
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	
	        context.startActivity(intent);	
	        installResult = true;	
	    }	
	    return installResult;	
	}

	/**
	 * Returns true only when the archive parses, is signed, carries this app's package name, and
	 * has a signature set equal to the installed app's. Any missing piece, or a
	 * NameNotFoundException, gives false.
	 */
	private static boolean isSameAppAndSigner(Context context, String apkFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores signature order.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	// update the apk
	private void initUpdate() {
		// call manager
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// Fetched on every check; downloadManagerPro wraps the manager so the receiver can look up
		// a download's status by id.
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		/*
		 * register broadcast to listening download status
		 */
		if (completeReceiver == null) {
			completeReceiver = new CompleteReceiver();
			
			// Listens only for download-complete broadcasts, and the receiver then filters them by
			// downloadId.
			registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		// Only success acts, because start and fail are empty, so a failed request shows nothing.
		NetCon.appUpdate(getApplicationContext(), new DataCallBack<NewVersionResult>() {

			@Override
			public void start() {

			}

			@Override
			public void success(NewVersionResult o, String json) {
				if(o != null) {
					// A non-zero result with newVersionInfo offers the download, and result 0
					// shows the description instead. A null result or a missing newVersionInfo
					// shows nothing.
					if (o.result != 0) {
						if(o.newVersionInfo != null) {
							final String downloadUrl = o.newVersionInfo.downloadUrl;
							final String versionDescription = o.newVersionInfo.versionDescription;
							showAlertDialog(o.description, versionDescription,"下载","取消", new OnAlertSureClickListener() {

								@Override
								public void onclick() {
									// Creates the dcej folder in the public Downloads (Android 10+ takes only
									// standard public directories) so the download has a place to land.
									File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dcej");
									if (!folder.exists() || !folder.isDirectory()){
										 folder.mkdirs();
									}
									// This destination must match the path CompleteReceiver
									// rebuilds, or the signer check fails and no install starts.
									DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
									//设置下载的路径
									request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "dcej/duocaiejia.apk");
									request.setTitle(getString(R.string.download_notification_title));
									request.setDescription(versionDescription);
									// The notification stays visible during the download and after
									// it completes, while the next call keeps the download out of
									// the Downloads app list.
									request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
									request.setVisibleInDownloadsUi(false);
									downloadId = downloadManager.enqueue(request);
								}
							});
						}
					} else {
						showMsgDialog(o.description);
					}
				}
				
			}

			@Override
			public void fail(int code) {

			}
		}, NewVersionResult.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard is needed because the receiver exists only once an update check has run.
		if(completeReceiver!=null)
			unregisterReceiver(completeReceiver);
	}

	/**
	 * An inner class, so it can read downloadId and downloadManagerPro from the activity that
	 * registered it.
	 */
	class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to -1 when the broadcast carries no id.
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (completeDownloadId == downloadId) {
				// A failed or unfinished status ends here without any install.
				if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
					//download finished, install the apk
					StringBuilder apkPath = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())
					.append(File.separator).append("dcej")
					.append(File.separator).append("duocaiejia.apk");
					// The installer opens only for an archive whose package name and signers match
					// the running app; a mismatched file is left where it is.
					if (isSameAppAndSigner(context, apkPath.toString())) {
						install(context, apkPath.toString());
					}
				}
				
			}

		}
	}
}
