/*
 * Binds the pay result screen's back button. inject finds the required view, stores it in the
 * activity's field and sends its clicks to the activity's back method; reset clears the field
 * again.
 */
package com.lanridor.dcej.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class WXPayEntryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WXPayEntryActivity target, Object source) {
    View view;
    // The description string names both bindings, so a missing view reports the field and the
    // method together.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'back'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  public static void reset(WXPayEntryActivity target) {
    target.btnBack = null;
  }
}
