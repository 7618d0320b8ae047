/*
 * Binds MoreActivity's list to mLv and forwards btnBack clicks to clickback and btnLoginOut clicks
 * to clickLoginOut. reset clears only mLv, since the two buttons are never stored in fields.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class MoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) view;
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
    // A missing btnLoginOut in the layout makes inject fail here with this description.
    view = finder.findRequiredView(source, R.id.btnLoginOut, "method 'clickLoginOut'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickLoginOut();
        }
      });
  }

  public static void reset(MoreActivity target) {
    target.mLv = null;
  }
}
