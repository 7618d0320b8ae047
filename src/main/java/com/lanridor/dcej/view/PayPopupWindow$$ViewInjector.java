/*
 * Binds six PayPopupWindow view fields by id from the given source, casting each to its declared
 * type, and wires the close and go views so that a click calls pay_close or pay_go on the target.
 * Each lookup is a required one, and its description string names the field, and the method where
 * there is one, for the finder's error message. reset sets all six fields back to null but leaves
 * the click listeners on the views.
 */
package com.lanridor.dcej.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class PayPopupWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.view.PayPopupWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_subject, "field 'product_subject'");
    target.product_subject = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_detail, "field 'product_detail'");
    target.product_detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_close, "field 'payClose' and method 'pay_close'");
    target.payClose = (ImageView) view;
    // The anonymous listener captures the final target, so clicks reach the instance injected
    // here.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.pay_close();
        }
      });
    view = finder.findRequiredView(source, R.id.pop_layout, "field 'popLayout'");
    target.popLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pay_go, "field 'payGo' and method 'pay_go'");
    target.payGo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.pay_go();
        }
      });
  }

  public static void reset(com.lanridor.dcej.view.PayPopupWindow target) {
    target.product_subject = null;
    target.product_detail = null;
    target.product_price = null;
    target.payClose = null;
    target.popLayout = null;
    target.payGo = null;
  }
}
