package com.lanridor.dcej;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanridor.dcej.activity.MainActivity;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {
	private static BaseApplication instance;

	/**
	 * Activities to close later from elsewhere, by key (e.g. "prePay"). A second one under the same
	 * key replaces the first.
	 */
	private static Map<String, Activity> destoryMap = new HashMap<String, Activity>();

	/**
	 * Set by MainActivity.onCreate; null until the main screen has been created.
	 */
	private MainActivity mainActivity;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * 图片加载
	 *
	 * @param context
	 * @param res 加载中和加载失败时显示的图片
	 * @return
	 */
	public static BitmapUtils getDisplay(Context context, int res) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(res);
		bitmapUtils.configDefaultLoadFailedImage(res);
		return bitmapUtils;
	}

	/**
	 * 添加要销毁的Activity
	 *
	 * @param activity
	 * @param key
	 */
	public static void addDestoryActivity(Activity activity, String key) {
		destoryMap.put(key, activity);
	}

	/**
	 * 销毁指定的Activity; nothing happens for a key with no activity.
	 *
	 * @param key
	 */
	public static void destoryActivity(String key) {
		Activity activity = destoryMap.remove(key);
		if (activity != null) {
			activity.finish();
		}
	}
}
