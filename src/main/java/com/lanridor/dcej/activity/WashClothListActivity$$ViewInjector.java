/*
 * Binds the wash order list activity's views in Butter Knife style. inject looks up each required
 * view in source, casts it and stores it in the matching field of target. It also attaches click
 * listeners that forward to the activity's click methods. reset clears the stored fields.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class WashClothListActivity$$ViewInjector {
  /**
   * findRequiredView fails for a missing id, and the quoted text names the field or method in that
   * failure.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.WashClothListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_container, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.tvAddress1, "field 'mTvAddress1'");
    target.mTvAddress1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAddress2, "field 'mTvAddress2'");
    target.mTvAddress2 = (TextView) view;
    // This one view is both stored in express_cion and wired to clickExpressicon.
    view = finder.findRequiredView(source, R.id.washcloth_cion, "field 'express_cion' and method 'clickExpressicon'");
    target.express_cion = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickExpressicon();
        }
      });
    // btnBack and lyCall are only wired to click methods and are not kept in fields.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.lyCall, "method 'clickExpressCall'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickExpressCall();
        }
      });
  }

  /**
   * Only the five field references are cleared; the click listeners stay on the views.
   */
  public static void reset(com.lanridor.dcej.activity.WashClothListActivity target) {
    target.listContainer = null;
    target.mLv = null;
    target.mTvAddress1 = null;
    target.mTvAddress2 = null;
    target.express_cion = null;
  }
}
