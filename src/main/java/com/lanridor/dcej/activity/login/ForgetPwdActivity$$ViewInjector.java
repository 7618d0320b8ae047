/*
 * Binds the password-reset screen. inject looks up three required container views by id and stores
 * them on the activity's fields, then wires the back and confirm buttons to clickback and
 * clicknextstep. reset clears only those three fields and leaves the listeners set.
 */
package com.lanridor.dcej.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class ForgetPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdActivity target, Object source) {
    View view;
    // The text passed with each id names the field or method it serves, so a missing view can be
    // reported by name.
    view = finder.findRequiredView(source, R.id.forgetSMSCode, "field 'codeview'");
    target.codeview = view;
    view = finder.findRequiredView(source, R.id.forgetPWD, "field 'pwdview'");
    target.pwdview = view;
    view = finder.findRequiredView(source, R.id.forgetPhone, "field 'phoneView'");
    target.phoneView = view;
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
    view = finder.findRequiredView(source, R.id.tvBtnSure, "method 'clicknextstep'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicknextstep();
        }
      });
  }

  public static void reset(ForgetPwdActivity target) {
    target.codeview = null;
    target.pwdview = null;
    target.phoneView = null;
  }
}
