/*
 * Connects GroupBuyOrderUserAddressActivity to its layout: inject stores five form views in the
 * activity's fields and attaches click listeners that call callbtnBack and user_save, while reset
 * nulls those five fields.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class GroupBuyOrderUserAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyOrderUserAddressActivity target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when its id is missing, so the layout must
    // contain all seven ids.
    view = finder.findRequiredView(source, R.id.order_info_nick, "field 'order_info_nick'");
    target.order_info_nick = (EditText) view;
    view = finder.findRequiredView(source, R.id.order_info_tel, "field 'order_info_tel'");
    target.order_info_tel = (EditText) view;
    view = finder.findRequiredView(source, R.id.order_info_community, "field 'order_info_community'");
    target.order_info_community = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_address, "field 'order_info_address'");
    target.order_info_address = (EditText) view;
    view = finder.findRequiredView(source, R.id.order_info_mark, "field 'order_info_mark'");
    target.order_info_mark = (EditText) view;
    // btnBack and btnSave are fetched only for their listeners and are not kept, so reset does not
    // touch them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.callbtnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSave, "method 'user_save'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.user_save();
        }
      });
  }

  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyOrderUserAddressActivity target) {
    target.order_info_nick = null;
    target.order_info_tel = null;
    target.order_info_community = null;
    target.order_info_address = null;
    target.order_info_mark = null;
  }
}
