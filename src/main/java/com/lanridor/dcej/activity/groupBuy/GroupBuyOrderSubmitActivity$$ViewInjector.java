/*
 * Connects GroupBuyOrderSubmitActivity to its layout: inject finds each view in source through the
 * ButterKnife Finder, stores nine of them in the activity's fields and attaches three click
 * listeners that call activity methods, while reset nulls those nine fields. The quoted string
 * passed with each lookup is the text ButterKnife uses to name the view when findRequiredView
 * cannot find the id.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.RepliesView;

public class GroupBuyOrderSubmitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyOrderSubmitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comomodify_address, "field 'comomodify_address'");
    target.comomodify_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    target.order_list = (RepliesView) view;
    // Several ids differ from the field they fill (order_info_nick1, order_info_tel1 and
    // order_info_address1 feed fields without the 1); the quoted string names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.order_info_nick1, "field 'order_info_nick'");
    target.order_info_nick = (EditText) view;
    view = finder.findRequiredView(source, R.id.order_info_community, "field 'order_info_community'");
    target.order_info_community = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_mark, "field 'order_info_mark'");
    target.order_info_mark = (EditText) view;
    view = finder.findRequiredView(source, R.id.num_total, "field 'num_total'");
    target.num_total = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_tel1, "field 'order_info_tel'");
    target.order_info_tel = (EditText) view;
    view = finder.findRequiredView(source, R.id.order_info_address1, "field 'order_info_address'");
    target.order_info_address = (EditText) view;
    // One lookup serves both the stored field and the click_user_info listener, so this view is
    // kept and made clickable.
    view = finder.findRequiredView(source, R.id.groubuy_user_info_layout, "field 'groubuy_user_info_layout' and method 'click_user_info'");
    target.groubuy_user_info_layout = view;
    // The listeners capture target, which is why the parameter is final, and they stay on their
    // views after reset because reset clears only fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.click_user_info();
        }
      });
    // btnBack and shaoppingcart_sure are fetched only for their listeners and are not stored, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.callbtnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.shaoppingcart_sure, "method 'shaoppingcart_sure'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.shaoppingcart_sure();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, dropping the view references; any later use of these
   * fields would hit null.
   */
  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyOrderSubmitActivity target) {
    target.comomodify_address = null;
    target.order_list = null;
    target.order_info_nick = null;
    target.order_info_community = null;
    target.order_info_mark = null;
    target.num_total = null;
    target.order_info_tel = null;
    target.order_info_address = null;
    target.groubuy_user_info_layout = null;
  }
}
