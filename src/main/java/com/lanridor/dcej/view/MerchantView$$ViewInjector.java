/*
 * Looks up list_container in the given source, casts it to MultiStateView and stores it in the
 * target's listContainer field; reset sets that field back to null.
 */
package com.lanridor.dcej.view;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class MerchantView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.view.MerchantView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_container, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
  }

  public static void reset(com.lanridor.dcej.view.MerchantView target) {
    target.listContainer = null;
  }
}
