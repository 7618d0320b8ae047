/*
 * Binds ExpressMoneyInfoActivity's views from a layout source: each required view is looked up by
 * id, cast to the field's type and stored on the target. The back button gets a click listener
 * that calls clickbtnBack. reset sets the three view fields back to null, but the listener stays
 * attached to the button.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class ExpressMoneyInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.ExpressMoneyInfoActivity target, Object source) {
    View view;
    // The quoted description names the field the view is for, so a failed lookup can say which
    // field could not be bound.
    view = finder.findRequiredView(source, R.id.lvtab, "field 'mLvTab'");
    target.mLvTab = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvContent, "field 'mLvContent'");
    target.mLvContent = (ListView) view;
    view = finder.findRequiredView(source, R.id.money_save_info, "field 'money_save_info'");
    target.money_save_info = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.clickbtnBack();
        }
      });
  }

  public static void reset(com.lanridor.dcej.activity.ExpressMoneyInfoActivity target) {
    target.mLvTab = null;
    target.mLvContent = null;
    target.money_save_info = null;
  }
}
