/*
 * Binds the views of an ExpressListActivity to its fields, wires its click handlers, and can later
 * drop those field references. inject looks up each id in source through the given finder, casts
 * the view to the field's type and stores it on target. Five of the ids also get click listeners
 * that forward to target's own handler methods. reset nulls the twelve fields that inject sets but
 * leaves the listeners on their views.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class ExpressListActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id stops injection with an error that carries
   * the quoted field or method description, and fields set before that point stay assigned. target
   * is final so the anonymous listeners below can still call it after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.ExpressListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'mTvMainTitle'");
    target.mTvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvReceive, "field 'mTvReceive'");
    target.mTvReceive = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvSend, "field 'mTvSend'");
    target.mTvSend = (TextView) view;
    view = finder.findRequiredView(source, R.id.underlineL, "field 'lineLeft'");
    target.lineLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.underlineR, "field 'lineRight'");
    target.lineRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.noneView, "field 'mNoneView'");
    // noneView and linList are kept as plain View, so these two need no cast.
    target.mNoneView = view;
    view = finder.findRequiredView(source, R.id.linList, "field 'linList'");
    target.linList = view;
    view = finder.findRequiredView(source, R.id.tvAddress1, "field 'mTvAddress1'");
    target.mTvAddress1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAddress2, "field 'mTvAddress2'");
    target.mTvAddress2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.express_list_container, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    // This view is both stored in express_cion and made clickable, and a tap calls
    // clickExpressicon on the same target.
    view = finder.findRequiredView(source, R.id.washcloth_cion, "field 'express_cion' and method 'clickExpressicon'");
    target.express_cion = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.clickExpressicon();
        }
      });
    // btnBack, lyLeft, lyRight and lyCall are wired only for clicks and kept in no field, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.lyLeft, "method 'clicklefttab'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.clicklefttab();
        }
      });
    view = finder.findRequiredView(source, R.id.lyRight, "method 'clickrighttab'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.clickrighttab();
        }
      });
    view = finder.findRequiredView(source, R.id.lyCall, "method 'clickExpressCall'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.clickExpressCall();
        }
      });
  }

  /**
   * Only field references are cleared; the listeners set in inject stay attached to their views
   * and still hold target.
   */
  public static void reset(com.lanridor.dcej.activity.ExpressListActivity target) {
    target.mTvMainTitle = null;
    target.mTvReceive = null;
    target.mTvSend = null;
    target.lineLeft = null;
    target.lineRight = null;
    target.mLv = null;
    target.mNoneView = null;
    target.linList = null;
    target.mTvAddress1 = null;
    target.mTvAddress2 = null;
    target.listContainer = null;
    target.express_cion = null;
  }
}
