package com.lanridor.dcej.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtils {

	/**
	 * dp转px
	 *
	 * @param context
	 * @param dpVal
	 * @return
	 */
	public static int dp2px(Context context, float dpVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}
}
