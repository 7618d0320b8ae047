/*
 * Binds each view field of the merchant details screen to its layout view and wires three click
 * handlers. inject looks up every id through the finder against source, casts the view to the
 * field's declared type and stores it on target. For the call row, the reward row and the back
 * button it also attaches a listener that forwards the tap to a method on target. reset later
 * nulls the same eleven fields so target stops holding the views, but leaves the listeners in
 * place.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.MyViewPager;
import com.kennyc.view.MultiStateView;

import me.relex.circleindicator.CircleIndicator;

public class MerchantsInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.MerchantsInfoActivity target, Object source) {
    View view;
    // The description string names the field that needs this id, so a failed lookup can say which
    // binding it belongs to.
    view = finder.findRequiredView(source, R.id.Merchantname, "field 'Merchantname'");
    target.Merchantname = (TextView) view;
    view = finder.findRequiredView(source, R.id.iphones, "field 'iphones'");
    target.iphones = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_location, "field 'str_location'");
    target.str_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_reward, "field 'str_reward'");
    target.str_reward = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_Introduction, "field 'str_Introduction'");
    target.str_Introduction = (TextView) view;
    // lyCall is kept as a plain View, so no cast is needed, and the same view also gets the
    // listener that calls call.
    view = finder.findRequiredView(source, R.id.lyCall, "field 'lyCall' and method 'call'");
    target.lyCall = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.call();
        }
      });
    view = finder.findRequiredView(source, R.id.merchants_highqulity, "field 'merchants_highqulity'");
    target.merchants_highqulity = (ImageView) view;
    // The reward row is bound twice over: stored in layout_reward and given a listener that calls
    // gotoCouponsIntegral.
    view = finder.findRequiredView(source, R.id.layout_reward, "field 'layout_reward' and method 'gotoCouponsIntegral'");
    target.layout_reward = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gotoCouponsIntegral();
        }
      });
    // The field name differs from the id: the merchant_multiStateView view is stored in
    // listContainer.
    view = finder.findRequiredView(source, R.id.merchant_multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.vBanner, "field 'mPager'");
    target.mPager = (MyViewPager) view;
    // btnBack has no field on target and only its click is bound, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.callbtnBack();
        }
      });
  }

  /**
   * Clears only field references set by inject on the same target; click listeners stay attached
   * to their views.
   */
  public static void reset(com.lanridor.dcej.activity.MerchantsInfoActivity target) {
    target.Merchantname = null;
    target.iphones = null;
    target.str_location = null;
    target.str_reward = null;
    target.str_Introduction = null;
    target.lyCall = null;
    target.merchants_highqulity = null;
    target.layout_reward = null;
    target.listContainer = null;
    target.mIndicatorDefault = null;
    target.mPager = null;
  }
}
