/*
 * Binds the splash layout's pager and dot indicator into SplashActivity's fields, casting each
 * found view to its field type, while reset nulls both so the activity no longer holds them.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.MyViewPager;

import me.relex.circleindicator.CircleIndicator;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.person.SplashActivity target, Object source) {
    View view;
    // A layout without this id fails here, and the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.splash_pager, "field 'mPager'");
    target.mPager = (MyViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
  }

  public static void reset(com.lanridor.dcej.activity.person.SplashActivity target) {
    target.mPager = null;
    target.mIndicatorDefault = null;
  }
}
