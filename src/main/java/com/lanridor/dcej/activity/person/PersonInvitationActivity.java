/*
 * Shows the invitation-code layout with nothing else to set up; the back button, routed here
 * through clickback, just finishes the activity.
 */
package com.lanridor.dcej.activity.person;

import android.content.Intent;

import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;

/**
 * @ClassName: PersonInvitationActivity
 * @Description: 邀请码页面
 *
 */
public class PersonInvitationActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.aty_person_invitation;
	}

	@Override
	public void init() {

	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	public void getIntentData(Intent intent) {

	}

}
