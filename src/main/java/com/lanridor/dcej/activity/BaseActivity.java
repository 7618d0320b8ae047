package com.lanridor.dcej.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @Package com.lanridor.dcej.activity
 * @Description: 所有界面的基类
 *               <p>
 *               onCreate sets the layout, binds the views, reads the intent and then calls init, in
 *               that order, so getIntentData may use injected views and init may use the extras.
 */
public abstract class BaseActivity extends Activity
{
	private ProgressDialog loadingDialog;

	/** 确定按钮的回调 */
	public static interface OnAlertSureClickListener
	{
		void onclick();
	}

	public abstract int getLayoutId();

	public abstract void init();

	public abstract void getIntentData(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.inject(this);
		getIntentData(getIntent());
		init();
	}

	/**
	 * Whether this screen reports its resume and pause to Umeng; a screen that reports by itself
	 * returns false.
	 */
	public boolean umengSwitch()
	{
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(umengSwitch())
		{
			MobclickAgent.onResume(this);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(umengSwitch())
		{
			MobclickAgent.onPause(this);
		}
	}

	public Context getCurrentContext()
	{
		return this;
	}

	public void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the loading dialog with this text, or changes the text of the one already showing.
	 */
	public void showLoading(String msg)
	{
		if(loadingDialog == null)
		{
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.setMessage(msg);
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
	}

	/**
	 * Does nothing when no loading dialog is showing.
	 */
	public void closeLoading()
	{
		if(loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
	}

	/** 只有一个按钮的提示框 */
	public void showMsgDialog(String msg)
	{
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/**
	 * The listener runs on the sure button. A null cancelText leaves only the sure button, and a
	 * null listener makes the sure button just close the dialog.
	 */
	public void showAlertDialog(String title, String msg, String sureText, String cancelText,
			OnAlertSureClickListener listener)
	{
		showAlert(title, msg, sureText, cancelText, listener, false);
	}

	/**
	 * Same buttons as showAlertDialog, but the listener runs on the second button (cancelText) and
	 * the first one only closes the dialog.
	 */
	public void showAlertDialog1(String title, String msg, String sureText, String cancelText,
			OnAlertSureClickListener listener)
	{
		showAlert(title, msg, sureText, cancelText, listener, true);
	}

	private void showAlert(String title, String msg, String sureText, String cancelText,
			OnAlertSureClickListener listener, boolean onCancel)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(msg);
		builder.setPositiveButton(sureText, onCancel ? null : listenerOf(listener));
		if(cancelText != null)
		{
			builder.setNegativeButton(cancelText, onCancel ? listenerOf(listener) : null);
		}
		builder.show();
	}

	private static DialogInterface.OnClickListener listenerOf(final OnAlertSureClickListener listener)
	{
		if(listener == null)
		{
			return null;
		}
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				listener.onclick();
			}
		};
	}

	/**
	 * Focuses the field and opens the soft keyboard for it. The keyboard is asked for after the
	 * current message, since init runs before the window has focus.
	 */
	public void showInput(final EditText et)
	{
		et.requestFocus();
		et.post(new Runnable()
		{
			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * extras may be null. finishSelf closes this screen after starting the new one.
	 */
	public void startAty(Class<?> cls, Bundle extras, boolean finishSelf)
	{
		startActivity(intentOf(cls, extras));
		if(finishSelf)
		{
			finish();
		}
	}

	public void startAtyForResult(Class<?> cls, Bundle extras, int requestCode, boolean finishSelf)
	{
		startActivityForResult(intentOf(cls, extras), requestCode);
		if(finishSelf)
		{
			finish();
		}
	}

	private Intent intentOf(Class<?> cls, Bundle extras)
	{
		Intent intent = new Intent(this, cls);
		if(extras != null)
		{
			intent.putExtras(extras);
		}
		return intent;
	}
}
