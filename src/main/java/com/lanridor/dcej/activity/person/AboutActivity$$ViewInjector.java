/*
 * Binds AboutActivity's list and version text to mLv and my_version, and forwards btnBack clicks
 * to clickback; reset nulls both fields.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking lv, my_version or btnBack makes inject fail
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.my_version, "field 'my_version'");
    target.my_version = (TextView) view;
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

  public static void reset(AboutActivity target) {
    target.mLv = null;
    target.my_version = null;
  }
}
