/*
 * Binds the order-detail activity's views and click handlers. inject looks up each required view
 * by resource id in the source, casts it to the type of the matching field and stores it on the
 * target, then wires the pay image and the back button to the target's handler methods. reset
 * nulls the same view fields so the activity stops holding them, but leaves the click listeners on
 * the views. inject has to run before the activity touches any of these fields.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.RepliesView;
import com.kennyc.view.MultiStateView;

public class GroupBuyOrderInfo2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyOrderInfo2Activity target, Object source) {
    View view;
    // Each lookup is required, and the description string names the field or method for the error
    // reported when the layout lacks that id.
    view = finder.findRequiredView(source, R.id.order_serial_number, "field 'order_serial_number'");
    target.order_serial_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_place_time, "field 'order_place_time'");
    target.order_place_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_return_points, "field 'order_return_points'");
    target.order_return_points = (TextView) view;
    view = finder.findRequiredView(source, R.id.comomodify_address, "field 'comomodify_address'");
    target.comomodify_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    target.order_list = (RepliesView) view;
    // The id order_info_nick is stored in the field nick_string, so the description names the
    // field rather than the id.
    view = finder.findRequiredView(source, R.id.order_info_nick, "field 'nick_string'");
    target.nick_string = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_tel, "field 'order_info_tel'");
    target.order_info_tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_community, "field 'order_info_community'");
    target.order_info_community = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_address, "field 'order_info_address'");
    target.order_info_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_info_mark, "field 'order_info_mark'");
    target.order_info_mark = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_total, "field 'num_total'");
    target.num_total = (TextView) view;
    // This single view backs both a field and a click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.order_goto_pay, "field 'order_goto_pay' and method 'order_goto_pay'");
    target.order_goto_pay = (ImageView) view;
    // The listener captures the final target, so a click calls back into that same activity
    // instance.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.order_goto_pay();
        }
      });
    view = finder.findRequiredView(source, R.id.order_multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    // The back button is bound only for its click and is kept in no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.callbtnBack();
        }
      });
  }

  /**
   * Clears exactly the thirteen fields that inject assigns.
   */
  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyOrderInfo2Activity target) {
    target.order_serial_number = null;
    target.order_place_time = null;
    target.order_return_points = null;
    target.comomodify_address = null;
    target.order_list = null;
    target.nick_string = null;
    target.order_info_tel = null;
    target.order_info_community = null;
    target.order_info_address = null;
    target.order_info_mark = null;
    target.num_total = null;
    target.order_goto_pay = null;
    target.listContainer = null;
  }
}
