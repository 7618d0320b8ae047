/*
 * Counts down the wait before a verification code can be resent, in one-second ticks, showing the
 * seconds left on an optional TextView and keeping it disabled; when time runs out the view is
 * re-enabled, the stored phone is cleared and isbFinished turns true.
 */
package com.lanridor.dcej.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanridor.dcej.R;

/**
 * 重新发送验证码 
 */
public class ResendVcodeTimer extends CountDownTimer {
	private static final long countdownInterval = 1000;
	private boolean bFinished ;
	/**
	 * Static, so a value set by setTotalTime or the one-argument constructor is shared by every
	 * timer and is read by any later no-argument constructor.
	 */
	private static long totalTime = 180 * 1000;// 默认时间是3分钟

	/**
	 * 设置计时时间 以秒为单位
	 */
	public void setTotalTime(long _totalTime) {
		// Zero is ignored, keeping the previous total.
		if (_totalTime != 0) {
			totalTime = _totalTime * 1000;
		}
	}

	private String phone;
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	private TextView tv;
	public void setTv(TextView tv) {
		this.tv = tv;
	}

	public boolean isbFinished() {
		return bFinished;
	}

	/**
	 * 默认时间是3分钟
	 */
	public ResendVcodeTimer() {
		super(totalTime, countdownInterval);
	}

	/**
	 * 设定倒计时间 以秒为单位
	 */
	public ResendVcodeTimer(long _totalTime) {
		super(_totalTime * 1000, countdownInterval);
		totalTime = _totalTime * 1000;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		bFinished = false;
		if (tv != null) {
			tv.setEnabled(false);
			tv.setTextColor(0xffafafaf);
			tv.setText((millisUntilFinished / 1000) + "秒 重新发送");
		}
	}

	@Override
	public void onFinish() {
		bFinished = true;
		setPhone("");
		if (tv != null) {
			tv.setEnabled(true);
			tv.setTextColor(tv.getResources().getColor(R.color.fontColor_white));
			tv.setText("重新发送");
		}
	}
}
