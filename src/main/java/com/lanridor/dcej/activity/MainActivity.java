/*
 * Hosts the app's four bottom tabs, each backed by a BaseView page stacked in relContainer, and
 * switches between them by visibility. init checks the network, labels the tabs, starts the update
 * check and builds the pages. onResume then selects the page stored in curIndex, which comes from
 * the MainIndex extra or the last selection, and onPause pauses it. An update runs from the
 * NetCon.appUpdate response to a confirm dialog, then to a DownloadManager job whose id is kept in
 * downloadId, and then to CompleteReceiver, which installs the finished apk only when its package
 * name and signatures match the installed app.
 */
package com.lanridor.dcej.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.android.pushservice.PushManager;
import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.NewVersionResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.DownloadManagerPro;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.NetUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.view.BaseView;
import com.lanridor.dcej.view.HomeView;
import com.lanridor.dcej.view.MerchantView;
import com.lanridor.dcej.view.NeighborView;
import com.lanridor.dcej.view.PersonalView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @Package com.lanridor.dcej.activity
 * @Description: 首页入口
 *               <p>
 */
public class MainActivity extends BaseActivity
{
	/**
	 * Index into mainViews of the shown page; it is -1 until getIntentData or onTabSelected sets
	 * it.
	 */
	private int curIndex = -1;
	@InjectView(R.id.tab_home)
	View tab_home;
	@InjectView(R.id.tab_personal)
	View tab_personal;
	@InjectView(R.id.tab_merchant)
	View tab_merchant;
	@InjectView(R.id.tab_neighbor)
	View tab_neighbor;
	@InjectView(R.id.relContainer)
	RelativeLayout relContainer;

	/**
	 * bExitting is true during the two seconds after a first back press.
	 */
	private boolean bHasLoaded,bExitting;
	private ArrayList<BaseView> mainViews;
	private BaseView homePage,personalPage,neighborPage,merchantPage;
	/**
	 * Id of the enqueued update; CompleteReceiver ignores completion broadcasts that carry any
	 * other id.
	 */
	private long downloadId = 0;
	
	@Override
	public boolean umengSwitch()
	{
		return false;
	}

	public int getLayoutId()
	{
		return R.layout.aty_main;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Turns off analytics activity-duration tracking, syncs feedback, starts push work and
		// registers this instance with BaseApplication.
		MobclickAgent.openActivityDurationTrack(false);		
		FeedbackAgent agent = new FeedbackAgent(this); 
		agent.sync();
		//百度推送
		PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
		BaseApplication.getInstance().setMainActivity(this);
	}

	@Override
	public void init()
	{
		// initPager must fill mainViews before onTabSelected or onPause reads it.
		checkNetWork();
		initTab();
		initPager();
		flushToken(); 
		if(!bHasLoaded)
		{
			bHasLoaded = true;
		}
	}
	private void flushToken()
	{
	}

	private void checkNetWork()
	{
		// Only warns: the confirm button opens the network settings, and startup continues whether
		// or not it is pressed.
		if(!NetUtils.isConnected(this))
		{
			showAlertDialog("提示", "当前网络不可用", "去设置", "取消",
					new OnAlertSureClickListener()
					{
						@Override
						public void onclick()
						{
							NetUtils.openNetSetting(MainActivity.this);
						}
					});
		}
	}
	
	private void initTab()
	{
		setTabView(tab_home, R.drawable.bottom_home, R.string.tab_home);
		setTabView(tab_merchant, R.drawable.bottom_merchant, R.string.tab_merchant);
		setTabView(tab_neighbor, R.drawable.bottom_neighbor, R.string.tab_good_publish);
		setTabView(tab_personal, R.drawable.bottom_me, R.string.tab_my);
		initUpdate();
	}
	
//判断更新
	private DownloadManager downloadManager;
	private DownloadManagerPro downloadManagerPro;
	private CompleteReceiver completeReceiver;
	
	class CompleteReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A broadcast without the id extra yields -1.
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if(completeDownloadId == downloadId)
			{
				// A download that ends in any status other than success gets no install prompt.
				if(downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL)
				{
					// The file the download manager stored, which is a renamed one (such as
					// duocaiejia-1.apk) when an older apk still sits at the path initUpdate asked for.
					Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
					c.moveToFirst();
					String apkFilePath = Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath();
					c.close();
					// The apk goes to the installer only when hasSameSignature accepts it.
					if(hasSameSignature(context, apkFilePath))
					{
						install(context, apkFilePath);
					}
				}
			}
		}
	}
	
	private static boolean hasSameSignature(Context context, String apkFilePath)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
		// Rejects an archive that can't be parsed, carries no signatures or declares a different
		// package name.
		if(archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !context.getPackageName().equals(archiveInfo.packageName))
		{
			return false;
		}
		try
		{
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if(installedInfo.signatures == null)
			{
				return false;
			}
			// Sets make the match ignore order and duplicates; for example, installed {A} and
			// archive {A} match, but installed {A} and archive {A, B} do not.
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
	
	public static boolean install(Context context, String filePath)
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		// Needs an existing, non-empty regular file; otherwise it returns false and starts
		// nothing.
		if((file != null) && (file.length() > 0) && file.exists() && file.isFile())
		{
			i.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			// NEW_TASK is required because the context passed in may be a receiver's context
			// rather than an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			return true;
		}
		return false;
	}
	
	private void initUpdate()
	{
		downloadManager = (DownloadManager) this
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);
		completeReceiver = new CompleteReceiver();
		/** register download success broadcast **/
		registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		NetCon.appUpdate(this.getApplicationContext(), new DataCallBack<NewVersionResult>()
		{
			@Override
			public void start()
			{
			}

			@Override
			public void success(NewVersionResult result, String returnvalue)
			{
				
				// Here a nonzero code means an update is offered; zero or a null result shows no
				// dialog.
				if(result!=null&&result.result!=0)
				{
					if(result.newVersionInfo!=null){
						final String downloadUrl = result.newVersionInfo.downloadUrl;
						final String versionDescription = result.newVersionInfo.versionDescription;
						showAlertDialog(result.description,versionDescription,"下载","取消",new OnAlertSureClickListener(){
							@Override
							public void onclick(){
								// Creates the "dcej" folder in the public Downloads before enqueuing (Android 10+
								// takes only standard public directories), so the download destination exists.
								File theFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dcej");
									// The folder is created before enqueuing so that the
									// destination path below it exists.
									if (!theFile.exists() || !theFile.isDirectory()) {
										theFile.mkdirs();
									}
									DownloadManager.Request request = new DownloadManager.Request(
											Uri.parse(downloadUrl));
									request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"dcej/duocaiejia.apk");
									request.setTitle(getString(R.string.download_notification_title));
									request.setDescription(versionDescription);
									// The notification shows while downloading and after
									// completion, while the entry is kept out of the Downloads
									// app.
									request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
									request.setVisibleInDownloadsUi(false);
									// Replaces any earlier id, so only the most recently accepted
									// download is watched.
									downloadId = downloadManager.enqueue(request);
							}
						});
					}
	
				}
			}

			@Override
			public void fail(int error)
			{
			}
		}, NewVersionResult.class);
	}
	
	
	private void setTabView(View v, int drawable, int stringId)
	{
		// Each tab layout must contain views with the ids tv and iv.
		TextView tv = (TextView) v.findViewById(R.id.tv);
		ImageView iv = (ImageView)v.findViewById(R.id.iv);
		tv.setText(stringId);
		iv.setImageResource(drawable);
	}

	public void onTabSelected(final int index,boolean onresume)
	{
		// Reselecting the current tab does nothing unless onresume is true. Example: resuming with
		// curIndex 1 skips the pause, shows page 1, calls its init and onResume, and hides pages
		// 0, 2 and 3.
		if(curIndex != index || onresume)
		{
			// The old page is paused only when switching to a different page.
			if(curIndex >= 0 && curIndex != index)
			{
				mainViews.get(curIndex).onPause();
			}
			curIndex = index;
			for(int i = 0; i < mainViews.size(); i++)
			{
				BaseView view = mainViews.get(i);
				View tab = view.getTabView();
				if(index == i)
				{
					// The selected tab's icon is enabled and its text gets the main color; the
					// other tabs get a disabled icon and gray text.
					tab.findViewById(R.id.iv).setEnabled(true);
					((TextView) tab.findViewById(R.id.tv)).setTextColor(getResources().getColor(R.color.main_bg_color));
					view.getRootView().setVisibility(View.VISIBLE);
					view.init();
					view.onResume();
				}
				else
				{
					tab.findViewById(R.id.iv).setEnabled(false);
					((TextView) tab.findViewById(R.id.tv)).setTextColor(getResources().getColor(R.color.fontColor_gray));
					view.getRootView().setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void initPagerItem(final int index,BaseView pageview, View tabview)
	{
		// The tag holds the index, and the linked tab view is what onTabSelected later recolors
		// for this page.
		pageview.setTag(index);
		pageview.setTabView(tabview);
		mainViews.add(pageview);
		// Width and height are both MATCH_PARENT, so every page fills the container and only
		// visibility tells them apart.
		relContainer.addView(pageview.getRootView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tabview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tab 2 is never shown as a page: logged-out users get the login screen with
				// LoginType N2N, and logged-in users get N2NPublishActivity.
				if(index == 2)
				{
					if(!UserUtils.isLogin(MainActivity.this)){
						Bundle bundle = new Bundle();
						bundle.putString("LoginType","N2N");
						startAty(LoginActivity.class,bundle,false);
					}else{
						startAty(N2NPublishActivity.class,null,false);
					}
				}
				else
				{
					onTabSelected(index,false);
				}
			}
		});
	}

	private void initPager()
	{
		mainViews = new ArrayList<BaseView>();
		homePage = new HomeView(this);
		personalPage = new PersonalView(this);
		neighborPage = new NeighborView(this);
		merchantPage = new MerchantView(this);

		// Each index must equal the page's position in mainViews, because onTabSelected uses it
		// both to look up a page and to compare with i.
		initPagerItem(0, homePage, tab_home);
		initPagerItem(1, merchantPage, tab_merchant);
		initPagerItem(2, neighborPage, tab_neighbor);
		initPagerItem(3, personalPage, tab_personal);
	}
	
	protected void onResume()
	{
		super.onResume();
		// With no selection yet, page 0 is shown.
		onTabSelected(curIndex >= 0 ? curIndex : 0,true);
	}
	
	public void onPause()
	{
		super.onPause();
		// Relies on onResume having already set curIndex to 0 or more.
		mainViews.get(curIndex).onPause();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void getIntentData(Intent intent)
	{
		// Stored so that the next onResume opens that page; a missing extra gives 0.
		curIndex = intent.getIntExtra("MainIndex", 0);
	}

	
	public static void backToMain(Activity activity)
	{
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP finishes activities above an existing MainActivity in the task instead of
		// stacking another one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	public void refreshPersonal()
	{
		personalPage.refreshMe();
	}
	
	/**
	 * 退出登录
	 * 
	 * return void
	 */
	public void Logout()
	{
		showAlertDialog("提示", "是否确定要退出？", "确定","取消", new OnAlertSureClickListener(){
			@Override
			public void onclick()
			{
				UserUtils.clear(getCurrentContext());
				// Refreshes the personal page after UserUtils.clear so that it shows the
				// logged-out state.
				personalPage.refreshMe();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		if(!bExitting)
		{
			bExitting = true;
			String appName = getCurrentContext().getResources().getString(R.string.app_name);
			showToast("再按一次退出"+ appName);
			
			// The Timer clears bExitting after 2000 ms on its own thread; a second press before
			// then reaches super.onBackPressed and leaves.
			Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					bExitting = false;
				}
			}, 2000l);
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(completeReceiver!=null){
			unregisterReceiver(completeReceiver);
		}
	}

}
