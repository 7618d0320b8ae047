/*
 * Sets HomeView's four view fields by looking each one up by id in source and casting it to the
 * field's type; reset sets the same four fields back to null.
 */
package com.lanridor.dcej.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

import me.relex.circleindicator.CircleIndicator;

public class HomeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeView target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.svContainer, "field 'mScrollContainer'");
    target.mScrollContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.vBanner, "field 'mPager'");
    target.mPager = (MyViewPager) view;
    view = finder.findRequiredView(source, R.id.tvRegion, "field 'tvRegion'");
    target.tvRegion = (TextView) view;
  }

  public static void reset(HomeView target) {
    target.mScrollContainer = null;
    target.mIndicatorDefault = null;
    target.mPager = null;
    target.tvRegion = null;
  }
}
