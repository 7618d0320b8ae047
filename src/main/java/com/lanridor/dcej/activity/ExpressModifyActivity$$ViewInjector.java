/*
 * Binds the views of the order edit screen to fields of ExpressModifyActivity and routes clicks on
 * five views to its handler methods. inject looks up each view by resource id in the given source
 * through the Finder. Every lookup is required, and the quoted text names the field or method the
 * view serves. reset nulls the seven view fields but leaves the click listeners on the views, so
 * it belongs after inject when the views are released.
 */
package com.lanridor.dcej.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class ExpressModifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.ExpressModifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_send_time, "field 'express_send_time'");
    target.express_send_time = (android.widget.TextView) view;
    // One lookup serves two purposes here: the view is stored as a plain View field and also gets
    // the listener that calls clickExpressHome.
    view = finder.findRequiredView(source, R.id.express_address, "field 'express_address' and method 'clickExpressHome'");
    target.express_address = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickExpressHome();
        }
      });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = view;
    view = finder.findRequiredView(source, R.id.str_time, "field 'str_time'");
    target.str_time = (android.widget.TextView) view;
    // The view id et fills the field express_home_info, so the id and the field name differ;
    // renaming either one needs the other kept in step.
    view = finder.findRequiredView(source, R.id.et, "field 'express_home_info'");
    target.express_home_info = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.sendMainTitle, "field 'sendMainTitle'");
    target.sendMainTitle = (android.widget.TextView) view;
    // The remaining four views are looked up only to attach listeners. No field keeps them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickbtnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.express_money, "method 'clickMoney'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickMoney();
        }
      });
    view = finder.findRequiredView(source, R.id.express_time, "method 'clickExpressTime'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickExpressTime();
        }
      });
    view = finder.findRequiredView(source, R.id.tvBtnSure, "method 'clickCommitInfo'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickCommitInfo();
        }
      });
  }

  public static void reset(com.lanridor.dcej.activity.ExpressModifyActivity target) {
    target.express_send_time = null;
    target.express_address = null;
    target.remark = null;
    target.str_time = null;
    target.express_home_info = null;
    target.et_remark = null;
    target.sendMainTitle = null;
  }
}
