/*
 * Binds the order list activity's views for ButterKnife: inject stores the multi-state container
 * in the activity and routes back button clicks to callbtnBack, while reset clears the stored
 * container.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class GroupBuyMyOrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id; the quoted text only labels that
    // error.
    view = finder.findRequiredView(source, R.id.orderlist_multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.callbtnBack();
        }
      });
  }
  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity target) {
    // Only the field is cleared; the back button keeps its click listener.
    target.listContainer = null;
  }
}
