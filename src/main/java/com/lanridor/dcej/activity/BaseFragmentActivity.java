/*
 * Base for screens that host fragments; it adds only a short toast helper, and subclasses set up
 * their own layout and views.
 */
package com.lanridor.dcej.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * 
 * @Package com.lanridor.dcej.activity
 * @Description: 带Fragment界面的基类
 *               <p>
 */
public class BaseFragmentActivity extends FragmentActivity
{
	public void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
