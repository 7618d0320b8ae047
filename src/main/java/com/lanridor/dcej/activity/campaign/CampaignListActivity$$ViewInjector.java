/*
 * Binds the views of a CampaignListActivity to its fields and releases them again. inject looks up
 * each required view by id through the ButterKnife finder, casts it to the field's declared type
 * and stores it on the target. It also makes a tap on the back button call the activity's back
 * method. reset sets the same six fields to null so the activity no longer holds those views.
 */
package com.lanridor.dcej.activity.campaign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.MyViewPager;
import com.lanridor.dcej.view.RepliesView;
import com.kennyc.view.MultiStateView;

import me.relex.circleindicator.CircleIndicator;

public class CampaignListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CampaignListActivity target, Object source) {
    View view;
    // findRequiredView reports an error carrying this description when the id is absent from the
    // source, so the message names the field and method that could not be bound.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'back'");
    target.btnBack = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.campaign_list, "field 'campaignList'");
    target.campaignList = (RepliesView) view;
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.vBanner, "field 'mPager'");
    target.mPager = (MyViewPager) view;
  }

  public static void reset(CampaignListActivity target) {
    target.btnBack = null;
    target.tvMainTitle = null;
    target.campaignList = null;
    target.listContainer = null;
    target.mIndicatorDefault = null;
    target.mPager = null;
  }
}
