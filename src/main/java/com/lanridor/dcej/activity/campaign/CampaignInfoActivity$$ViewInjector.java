/*
 * Binds the campaign detail screen's views to its fields and wires two click handlers. inject
 * looks up each required view by id in the given source, casts it to the field's declared type and
 * stores it on the target. reset clears the same fields afterwards, so the two methods must be
 * kept in step whenever a field is added or removed.
 */
package com.lanridor.dcej.activity.campaign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.customView.MyGridView;
import com.lanridor.dcej.view.MyViewPager;
import com.lanridor.dcej.view.RepliesView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kennyc.view.MultiStateView;

import me.relex.circleindicator.CircleIndicator;

public class CampaignInfoActivity$$ViewInjector {
  /**
   * Must run after the target's layout is in place, because every lookup is required.
   * ButterKnife's findRequiredView throws if an id is absent and puts the description string in
   * the message. Each cast throws ClassCastException if the layout declares a different view type
   * for that id.
   */
  public static void inject(ButterKnife.Finder finder, final CampaignInfoActivity target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the description names both.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'clickback'");
    target.btnBack = (TextView) view;
    // The listener captures the final target and ignores the clicked view, passing the click
    // straight to the target's method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickback();
        }
      });
    // The remaining lookups follow the same find-and-cast pattern, in the order the target
    // declares its fields.
    view = finder.findRequiredView(source, R.id.img_loaction, "field 'imgLoaction'");
    target.imgLoaction = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_reward, "field 'imgReward'");
    target.imgReward = (ImageView) view;
    view = finder.findRequiredView(source, R.id.str_reward, "field 'strReward'");
    target.strReward = (TextView) view;
    view = finder.findRequiredView(source, R.id.groubuy_campaign_comment, "field 'groubuy_campaign_comment'");
    // Fields declared as plain View need no cast, so any view type under these ids is accepted.
    target.groubuy_campaign_comment = view;
    view = finder.findRequiredView(source, R.id.bottom_1, "field 'bottom_1'");
    target.bottom_1 = view;
    view = finder.findRequiredView(source, R.id.bottom_2, "field 'bottom_2'");
    target.bottom_2 = view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = view;
    view = finder.findRequiredView(source, R.id.replies_lv, "field 'replies_lv'");
    target.replies_lv = (RepliesView) view;
    view = finder.findRequiredView(source, R.id.campaignname, "field 'campaignname'");
    target.campaignname = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_campaign_time, "field 'strCampaignTime'");
    target.strCampaignTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_campaign_status, "field 'strCampaignStatus'");
    target.strCampaignStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_campaign_location, "field 'strCampaignLocation'");
    target.strCampaignLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_Introduction, "field 'imageIntroduction'");
    target.imageIntroduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.str_Introduction, "field 'strIntroduction'");
    target.strIntroduction = (TextView) view;
    view = finder.findRequiredView(source, R.id.Introduction, "field 'Introduction'");
    target.Introduction = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.publishStar, "field 'publishStar'");
    target.publishStar = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.publishStarNum, "field 'publishStarNum'");
    target.publishStarNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.publishUserNum, "field 'publishUserNum'");
    target.publishUserNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.campaignTags, "field 'campaignTags'");
    target.campaignTags = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.campaign_some_info, "field 'campaignSomeInfo'");
    target.campaignSomeInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.CampaignAction, "field 'CampaignAction'");
    target.CampaignAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.CampaignTextView, "field 'CampaignTextView'");
    target.CampaignTextView = (TextView) view;
    // The field name differs from the id here and at the indicator and pager below; the
    // description string quotes the field name.
    view = finder.findRequiredView(source, R.id.campaign_info_container, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    view = finder.findRequiredView(source, R.id.replies_scrollview, "field 'replies_scrollview'");
    target.replies_scrollview = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.indicator_default, "field 'mIndicatorDefault'");
    target.mIndicatorDefault = (CircleIndicator) view;
    view = finder.findRequiredView(source, R.id.vBanner, "field 'mPager'");
    target.mPager = (MyViewPager) view;
    // This id is bound only to a method, so no field is set and reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.goMerchant, "method 'goToMerchants'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.goToMerchants();
        }
      });
  }

  /**
   * Nulls every injected field but leaves the click listeners attached to their views; the views
   * themselves are not touched.
   */
  public static void reset(CampaignInfoActivity target) {
    target.btnBack = null;
    target.imgLoaction = null;
    target.imgReward = null;
    target.strReward = null;
    target.groubuy_campaign_comment = null;
    target.bottom_1 = null;
    target.bottom_2 = null;
    target.bottom = null;
    target.replies_lv = null;
    target.campaignname = null;
    target.strCampaignTime = null;
    target.strCampaignStatus = null;
    target.strCampaignLocation = null;
    target.imageIntroduction = null;
    target.strIntroduction = null;
    target.Introduction = null;
    target.publishStar = null;
    target.publishStarNum = null;
    target.publishUserNum = null;
    target.campaignTags = null;
    target.campaignSomeInfo = null;
    target.CampaignAction = null;
    target.CampaignTextView = null;
    target.listContainer = null;
    target.replies_scrollview = null;
    target.mIndicatorDefault = null;
    target.mPager = null;
  }
}
