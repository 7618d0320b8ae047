/*
 * Binds NeighborImageGridActivity's views: inject stores the bt view in target.bt and sends its
 * clicks to clickDone, and sends btnBack clicks to clickback. reset nulls bt, the only bound
 * field, so the activity stops holding that view.
 */
package com.lanridor.dcej.activity.neighbor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class NeighborImageGridActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NeighborImageGridActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if source lacks the id, so the
    // layout must contain bt.
    view = finder.findRequiredView(source, R.id.bt, "field 'bt' and method 'clickDone'");
    target.bt = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickDone();
        }
      });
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
  }

  public static void reset(NeighborImageGridActivity target) {
    target.bt = null;
  }
}
