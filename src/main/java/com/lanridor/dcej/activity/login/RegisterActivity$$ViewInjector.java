/*
 * Wires RegisterActivity to its layout. inject looks up each required view through the ButterKnife
 * finder and stores five of them in the activity's fields. It also attaches click listeners that
 * forward the back and register buttons to the activity's methods. reset nulls the five stored
 * fields so the activity no longer holds those views, and the button listeners stay attached.
 */
package com.lanridor.dcej.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class RegisterActivity$$ViewInjector {
  /**
   * The quoted description names the field or method a view is for, so a missing id can be
   * reported against it. Only tvMainTitle is cast; the other four are kept as plain View
   * containers.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.login.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vSMSCode, "field 'codeview'");
    target.codeview = view;
    view = finder.findRequiredView(source, R.id.vPWD, "field 'pwdview'");
    target.pwdview = view;
    view = finder.findRequiredView(source, R.id.vPhone, "field 'phoneView'");
    target.phoneView = view;
    view = finder.findRequiredView(source, R.id.vRecommend, "field 'recommendView'");
    target.recommendView = view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickback();
        }
      });
    view = finder.findRequiredView(source, R.id.tvBtnReg, "method 'clicknextstep'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clicknextstep();
        }
      });
  }

  public static void reset(com.lanridor.dcej.activity.login.RegisterActivity target) {
    target.codeview = null;
    target.pwdview = null;
    target.phoneView = null;
    target.recommendView = null;
    target.tvMainTitle = null;
  }
}
