/*
 * Binds MainActivity's four bottom tab containers and its page container by id. The tab views are
 * stored as plain View, and only relContainer is cast, to RelativeLayout. reset sets all five
 * fields back to null.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.MainActivity target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain all five ids for binding to succeed.
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tab_home'");
    target.tab_home = view;
    view = finder.findRequiredView(source, R.id.tab_personal, "field 'tab_personal'");
    target.tab_personal = view;
    view = finder.findRequiredView(source, R.id.tab_merchant, "field 'tab_merchant'");
    target.tab_merchant = view;
    view = finder.findRequiredView(source, R.id.tab_neighbor, "field 'tab_neighbor'");
    target.tab_neighbor = view;
    view = finder.findRequiredView(source, R.id.relContainer, "field 'relContainer'");
    target.relContainer = (RelativeLayout) view;
  }

  public static void reset(com.lanridor.dcej.activity.MainActivity target) {
    target.tab_home = null;
    target.tab_personal = null;
    target.tab_merchant = null;
    target.tab_neighbor = null;
    target.relContainer = null;
  }
}
