/*
 * Binds the views of the points-exchange coupon screen to the fields of MyCouponsIntegralActivity
 * and wires four clicks to its methods. inject finds each view by id and either casts and stores
 * it or attaches a listener. reset clears the stored fields.
 */
package com.lanridor.dcej.activity.coupons;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class MyCouponsIntegralActivity$$ViewInjector {
  /**
   * findRequiredView is used for every id, so the layout must contain all of them, and the
   * TextView casts require those ids to be TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final MyCouponsIntegralActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Merchantname, "field 'Merchantname'");
    target.Merchantname = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_telphone, "field 'iphones'");
    target.iphones = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_location, "field 'str_location'");
    target.str_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_reward, "field 'layout_reward'");
    target.layout_reward = view;
    view = finder.findRequiredView(source, R.id.str_reward, "field 'str_reward'");
    target.str_reward = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_Introduction, "field 'str_Introduction'");
    target.str_Introduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.couponsbackground, "field 'couponsbackground'");
    target.couponsbackground = view;
    view = finder.findRequiredView(source, R.id.coupon1, "field 'coupon1'");
    target.coupon1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon2, "field 'coupon2'");
    target.coupon2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon3, "field 'coupon3'");
    target.coupon3 = (TextView) view;
    // conponseExchangeNum shows the points-cost text and conponsehaveNum the owned-count text; the
    // activity's network responses fill both later.
    view = finder.findRequiredView(source, R.id.conponseExchangeNum, "field 'conponseExchangeNum'");
    target.conponseExchangeNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.conponsehaveNum, "field 'conponsehaveNum'");
    target.conponsehaveNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_telphone, "field 'callView'");
    target.callView = view;
    // call, btnBack, conponseExchange and mycouponsNotEnghou only get click listeners; none of
    // them is kept in a field.
    view = finder.findRequiredView(source, R.id.call, "method 'call'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.call();
        }
      });
    view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.callbtnBack();
        }
      });
    // A tap on conponseExchange only opens the confirmation dialog in Callexchange; the exchange
    // request is sent after the user confirms.
    view = finder.findRequiredView(source, R.id.conponseExchange, "method 'Callexchange'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.Callexchange();
        }
      });
    // mycouponsNotEnghou opens the invitation screen through Callinvitation.
    view = finder.findRequiredView(source, R.id.mycouponsNotEnghou, "method 'Callinvitation'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.Callinvitation();
        }
      });
  }

  /**
   * Nulls the thirteen stored fields and leaves the click listeners on their views.
   */
  public static void reset(MyCouponsIntegralActivity target) {
    target.Merchantname = null;
    target.iphones = null;
    target.str_location = null;
    target.layout_reward = null;
    target.str_reward = null;
    target.str_Introduction = null;
    target.couponsbackground = null;
    target.coupon1 = null;
    target.coupon2 = null;
    target.coupon3 = null;
    target.conponseExchangeNum = null;
    target.conponsehaveNum = null;
    target.callView = null;
  }
}
