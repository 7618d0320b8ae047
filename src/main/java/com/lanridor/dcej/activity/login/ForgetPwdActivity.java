/*
 * Runs the password-reset screen, where the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. init builds the three input rows through initEtView, which
 * keeps their edit texts and the resend label in fields. Tapping the resend label sends a code
 * request, and its reply, through tokencallback, starts a countdown timer. The confirm button
 * checks the inputs and posts them, with the activity itself as callback; in forget-password mode
 * a good reply saves the token and uid and returns to the main screen. The timer is shared state
 * that startTimer replaces and onDestroy cancels.
 */
package com.lanridor.dcej.activity.login;

import android.content.Intent;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MainActivity;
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

public class ForgetPwdActivity extends BaseActivity implements
		DataCallBack<RegResult> {

	public static final int TYPE_REG = 0;// 注册
	public static final int TYPE_CHANGE_PWD = 1;// 修改密码
	public static final int TYPE_ADD_PATIENT = 2;
	public static final int TYPE_FORGET_PWD = 3;

	private String mStrPhone;
	/**
	 * Mode from the launching intent; success stores login data only when this equals
	 * TYPE_FORGET_PWD.
	 */
	private int type;

	@InjectView(R.id.forgetSMSCode)
	View codeview;
	@InjectView(R.id.forgetPWD)
	View pwdview;
	@InjectView(R.id.forgetPhone)
	View phoneView;

	private EditText etPhone;
	private EditText etCode;
	private EditText etPwd;
	private TextView tvResend;

	/**
	 * This screen's countdown; onDestroy cancels it.
	 */
	private ResendVcodeTimer timer;

	@Override
	public int getLayoutId() {
		EJLog.i("getLayoutId");
		return R.layout.aty_forget;
	}

	@Override
	public void init() {
		EJLog.i("init");
		// These calls must run before the listener and showInput below, because they fill etPhone,
		// etCode, etPwd and tvResend. A -1 label hides it, so only the code row shows a send
		// label.
		initEtView(phoneView, R.string.placeholder_phone, InputType.TYPE_CLASS_TEXT, -1, 0);
		initEtView(codeview, R.string.placeholder_smscode, InputType.TYPE_CLASS_TEXT, R.string.send_smscode, 1);
		initEtView(pwdview, R.string.placeholder_newpwd, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, -1, 2);
		tvResend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickResend();
				
			}
		});
		showInput(etCode);
	}
	
	/**
	 * The phone is read again from the field on each tap, so an edited number is used; only a
	 * non-empty number that passes the format check sends a request, and its reply goes to
	 * tokencallback.
	 */
	private void clickResend() {
		mStrPhone = etPhone.getText().toString();
		
		if (Utils.textIsNull(mStrPhone)) {
			showToast("请输入手机号");
			etPhone.requestFocus();
		}else if(!StringUtils.isMobilePhone(mStrPhone)) {
			showToast("请输入正确的手机号");
			etPhone.requestFocus();
		}else {
			NetCon.getSMSCode(this, "2", mStrPhone, tokencallback, SMSResult.class);
		}
	}

	/**
	 * time comes from the SMS reply's seconds. Each call cancels the previous timer and starts a
	 * new one.
	 */
	private void startTimer(long time) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new ResendVcodeTimer(time);
		timer.setTv(tvResend);
		timer.setPhone(mStrPhone);
		timer.start();
	}

	/**
	 * Each of inputtype, hint and righttv applies only when positive, so -1 keeps the default or
	 * hides the label. The last argument picks where the row's widgets are kept: 0 phone, 1 code
	 * plus resend label, 2 password; other values keep nothing.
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
		}else {
			tv.setVisibility(View.GONE);
		}
		switch (type) {
		case 0:
			etPhone = et;
			break;
		case 1:
			etCode = et;
			tvResend = tv;
			break;
		case 2:
			etPwd = et;
			break;

		default:
			break;
		}
	}

	/**
	 * Counts finished code requests, success or failure alike. Example: a first request that fails
	 * raises it to 1, so a second successful reply shows the sent toast, while a first-ever
	 * success starts the timer silently.
	 */
	private int callbackindex;

	private DataCallBack<SMSResult> tokencallback = new DataCallBack<SMSResult>() {

		@Override
		public void start() {
			showLoading("加载中...");
		}

		@Override
		public void success(SMSResult msgBean, String response) {
			closeLoading();
			EJLog.i(msgBean == null ? "null" : msgBean.result + "");
			// Only result 0 counts as sent; the countdown length is the reply's seconds.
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
	public void start() {
		showLoading("加载中...");
	}

	@Override
	public void success(RegResult regBean, String response) {
		closeLoading();
		// A null reply only closes the loading view; a nonzero result shows the server's
		// description if it has one.
		if (regBean != null) {
			if (regBean.result == 0) {
				if (type == ForgetPwdActivity.TYPE_FORGET_PWD) {
					if (regBean.user != null) {
						// Token and uid are saved before returning to the main screen and
						// refreshing its personal view; a reply without a user does none of this.
						UserUtils.setToken(getCurrentContext(), regBean.user.Token);
						UserUtils.setUid(getCurrentContext(), regBean.user.Id);
						MainActivity.backToMain(this);
						BaseApplication.getInstance().getMainActivity()
								.refreshPersonal();
					}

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
		// Custom long toast from a layout, shown at the bottom centre, 200 pixels up.
		View v = LayoutInflater.from(this).inflate(R.layout.vcode_sent_toast, null, false);
		Toast toast = new Toast(this);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
		toast.show();
	}
	

	@Override
	public void getIntentData(Intent intent) {
		// The phone extra only seeds mStrPhone, since both request paths reread it from etPhone.
		// The type defaults to TYPE_FORGET_PWD when the extra is absent.
		mStrPhone = intent.getStringExtra("phone");
		type = intent.getIntExtra("type", ForgetPwdActivity.TYPE_FORGET_PWD);
	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown holds this screen's label, which a closed screen no longer shows.
		if (timer != null) {
			timer.cancel();
		}
	}

	@OnClick(R.id.tvBtnSure)
	void clicknextstep() {
		// Checks stop at the first failure and focus that field: empty phone, bad format, empty
		// code, empty password, then length. A 5- or 21-character password is rejected, while 6
		// and 20 pass.
		mStrPhone = etPhone.getText().toString();
		String vcode = etCode.getText().toString();
		String pwd = etPwd.getText().toString();
		if (Utils.textIsNull(mStrPhone)) {
			showToast("请输入手机号");
			etPhone.requestFocus();
		}else if(!StringUtils.isMobilePhone(mStrPhone)) {
			showToast("请输入正确的手机号");
			etPhone.requestFocus();
		} else if (Utils.textIsNull(vcode)) {
			showToast("请输入验证码");
			etCode.requestFocus();
		} else if(Utils.textIsNull(pwd)){
			showToast("请输入密码");
			etPwd.requestFocus();
		} else if (pwd.length() < 6 || pwd.length() > 20) {
			showToast("密码长度在6到20位之间");
			etPwd.requestFocus();
		} else {
			List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
			pInfo.add(new BasicNameValuePair("smsCode", vcode));
			pInfo.add(new BasicNameValuePair("UserName", mStrPhone));
			pInfo.add(new BasicNameValuePair("password", pwd));
			// The activity is its own callback, so the reply arrives in start, success and fail
			// above.
			NetCon.forgetPwd(this, pInfo, this, RegResult.class);
		}
	}
	

}
