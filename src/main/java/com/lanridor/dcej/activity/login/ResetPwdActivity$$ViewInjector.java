/*
 * Wires ResetPwdActivity to its layout. inject looks up the old- and new-password row views
 * through the ButterKnife finder and stores them, then makes the back and confirm buttons call
 * clickback and clicknextstep. reset nulls only the two stored rows.
 */
package com.lanridor.dcej.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class ResetPwdActivity$$ViewInjector {
  /**
   * Each lookup is required, so the description string identifies the field or method when an id
   * is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.login.ResetPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.olderPWD, "field 'olderPwdview'");
    target.olderPwdview = view;
    view = finder.findRequiredView(source, R.id.newPWD, "field 'newPwdview'");
    target.newPwdview = view;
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
    view = finder.findRequiredView(source, R.id.resetBtnSure, "method 'clicknextstep'");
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

  public static void reset(com.lanridor.dcej.activity.login.ResetPwdActivity target) {
    target.olderPwdview = null;
    target.newPwdview = null;
  }
}
