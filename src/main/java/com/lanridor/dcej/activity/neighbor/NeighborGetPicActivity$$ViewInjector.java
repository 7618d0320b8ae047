/*
 * Wires NeighborGetPicActivity's back button: inject finds btnBack in source and forwards its
 * clicks to target.clickback(), while reset has nothing to clear because no view field is kept.
 */
package com.lanridor.dcej.activity.neighbor;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class NeighborGetPicActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NeighborGetPicActivity target, Object source) {
    View view;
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

  public static void reset(NeighborGetPicActivity target) {
  }
}
