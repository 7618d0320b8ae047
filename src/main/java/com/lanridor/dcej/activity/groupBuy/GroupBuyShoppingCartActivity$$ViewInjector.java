/*
 * Binds the shopping-cart screen's views and click handlers from a layout root (source) onto the
 * activity's fields, and clears those fields again. inject looks up each id through the Finder,
 * casts it to the field's declared widget type, and wires five click listeners that call the
 * matching activity methods. reset nulls the nine view fields.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class GroupBuyShoppingCartActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws when the id is absent from source, naming the quoted
   * field or method in its message. Each cast that follows fails if the layout uses a different
   * widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyShoppingCartActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comomodify_address, "field 'comomodify_address'");
    target.comomodify_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.shoppingcartlv, "field 'shoppingcartlv'");
    target.shoppingcartlv = (ListView) view;
    view = finder.findRequiredView(source, R.id.check_goods_all, "field 'check_goods_all' and method 'check_goods_all'");
    target.check_goods_all = (CheckBox) view;
    // The anonymous listener captures target, which is declared final so it can be used here, and
    // calls the activity method on each click.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.check_goods_all();
        }
      });
    view = finder.findRequiredView(source, R.id.check_all_info, "field 'check_all_info'");
    // check_all_info and bottom are kept as plain View because the activity only toggles their
    // visibility.
    target.check_all_info = view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = view;
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'edit_shoppingCart'");
    target.btnRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.edit_shoppingCart();
        }
      });
    view = finder.findRequiredView(source, R.id.num_total, "field 'num_total'");
    target.num_total = (TextView) view;
    view = finder.findRequiredView(source, R.id.shaoppingcart_sure, "field 'shaoppingcart_sure' and method 'shaoppingcart_sure'");
    target.shaoppingcart_sure = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shaoppingcart_sure();
        }
      });
    view = finder.findRequiredView(source, R.id.noneView, "field 'mNoneView' and method 'callnoneView'");
    target.mNoneView = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.callnoneView();
        }
      });
    // The back button only needs a click handler, so no field is assigned for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.callbtnBack();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views, and
   * btnBack has no field to clear.
   */
  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyShoppingCartActivity target) {
    target.comomodify_address = null;
    target.shoppingcartlv = null;
    target.check_goods_all = null;
    target.check_all_info = null;
    target.bottom = null;
    target.btnRight = null;
    target.num_total = null;
    target.shaoppingcart_sure = null;
    target.mNoneView = null;
  }
}
