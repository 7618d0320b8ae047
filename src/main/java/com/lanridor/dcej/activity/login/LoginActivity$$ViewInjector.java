/*
 * Binds the login screen. inject stores the two required input container views on the activity and
 * connects the back, login, register and forgot-password buttons to clickback, clicklogin,
 * clickreg and forgetPwd. reset clears only the two view fields; the click listeners stay set on
 * the views.
 */
package com.lanridor.dcej.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneview, "field 'phoneview'");
    target.phoneview = view;
    view = finder.findRequiredView(source, R.id.pwdview, "field 'pwdview'");
    target.pwdview = view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickback();
        }
      });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'clicklogin'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicklogin();
        }
      });
    view = finder.findRequiredView(source, R.id.btnReg, "method 'clickreg'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickreg();
        }
      });
    // All four button ids must exist in the layout, since each is looked up as required. The
    // anonymous listeners capture target, which is why it is final.
    view = finder.findRequiredView(source, R.id.tvForgetPwd, "method 'forgetPwd'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.forgetPwd();
        }
      });
  }

  public static void reset(LoginActivity target) {
    target.phoneview = null;
    target.pwdview = null;
  }
}
