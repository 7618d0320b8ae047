/*
 * Binds MyCouponsActivity's title text and list container from the given view source and sends
 * back-button taps to its clickback method; reset clears only the two bound fields.
 */
package com.lanridor.dcej.activity.coupons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class MyCouponsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCouponsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.mycouponslist_multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    // The back button is looked up only to attach the listener and no field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickback();
        }
      });
  }

  public static void reset(MyCouponsActivity target) {
    target.tvMainTitle = null;
    target.listContainer = null;
  }
}
