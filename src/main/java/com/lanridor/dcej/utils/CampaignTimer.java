package com.lanridor.dcej.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanridor.dcej.activity.campaign.CampaignInfoActivity;

/**
 * 活动倒计时
 */
public class CampaignTimer extends CountDownTimer {
	private static final long countdownInterval = 1000;

	/**
	 * Shown in front of the remaining time, e.g. "距报名结束还有".
	 */
	public String title;

	private TextView tv;
	private Context context;

	public void setTv(TextView tv) {
		this.tv = tv;
	}

	/**
	 * 设定倒计时间 以秒为单位
	 *
	 * @param timeRemain remaining seconds, as the server's TimeRemain gives them
	 * @param context    the screen to reload when the countdown ends
	 */
	public CampaignTimer(long timeRemain, Context context) {
		super(timeRemain * 1000, countdownInterval);
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (tv != null) {
			tv.setText((title == null ? "" : title) + formatTime(millisUntilFinished / 1000));
		}
	}

	/**
	 * The campaign has changed state, so the info screen reloads itself (unless it is closing).
	 */
	@Override
	public void onFinish() {
		onTick(0);
		if (context instanceof CampaignInfoActivity && !((Activity) context).isFinishing()) {
			((CampaignInfoActivity) context).dosome();
		}
	}

	/**
	 * 90061 seconds show as "1天01时01分01秒"; under a day the day part is left out.
	 */
	private static String formatTime(long seconds) {
		long day = seconds / (24 * 3600);
		long hour = seconds % (24 * 3600) / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		String s = day > 0 ? day + "天" : "";
		return s + String.format("%02d时%02d分%02d秒", hour, minute, second);
	}
}
