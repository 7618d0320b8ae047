/*
 * Extends MyPagerAdapter so that each page, once the base class has placed it in the pager, gets a
 * click listener bound to its position. Pages and banners are paired only by index in their two
 * lists. The banner's Kind string chooses the target screen, and its Id is passed along as a
 * number, a URL or not at all, depending on the kind.
 */
package com.lanridor.dcej.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.WashClothListActivity;
import com.lanridor.dcej.activity.campaign.CampaignListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.neighbor.NeighborRepliesActivity;
import com.lanridor.dcej.bean.BannerData;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.webview.WebViewActivity;

import java.util.List;

/**
 * Banner pages, one per view, where a tap on page i opens what banners.get(i) points to, the same
 * way the home page's banners do.
 */
public class MyPagerAdapterOnClick extends MyPagerAdapter {
	private BaseActivity activity;
	private List<BannerData> banners;

	public MyPagerAdapterOnClick(List<View> views, BaseActivity activity, List<BannerData> banners) {
		super(views);
		this.activity = activity;
		this.banners = banners;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The base class has already moved the view out of any old parent and into this container;
		// the listener is set again on every instantiation, so it always captures the current
		// position.
		View view = (View) super.instantiateItem(container, position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views may outnumber banners: with 3 views and 2 banners, a tap on page 2 fails
				// the size check and does nothing.
				if (banners != null && position < banners.size()) {
					BannerData banner = banners.get(position);
					// Banners carry no title for the web page, as on the home page.
					clickedMenu(banner.Kind, banner.Id, "");
				}
			}
		});
		return view;
	}

	// 与首页HomeView.clickedMenu相同的跳转
	private void clickedMenu(String strKind, String id, String title) {
		// Kinds are compared ignoring case, so "EXPRESS" works like "express"; a null or unknown
		// kind matches no branch and the tap does nothing.
		if ("express".equalsIgnoreCase(strKind)) {
			activity.startAty(ExpressListActivity.class, null, false);
		} else if ("WashClothes".equalsIgnoreCase(strKind)) {
			// 没有登录，要先去登录
			if (!UserUtils.isLogin(activity.getApplicationContext())) {
				activity.startAty(LoginActivity.class, null, false);
			} else {
				activity.startAty(WashClothListActivity.class, null, false);
			}
		} else if ("Posts".equalsIgnoreCase(strKind)) {
			Bundle bundle = new Bundle();
			// For Posts and Details the id is parsed as a decimal int, so a non-numeric id throws
			// NumberFormatException here.
			bundle.putInt("parentID", Integer.valueOf(id));
			activity.startAty(NeighborRepliesActivity.class, bundle, false);
		} else if ("Groupbuy".equalsIgnoreCase(strKind)) {
			activity.startAty(GroupBuyCategoryListActivity.class, null, false);
		} else if ("WebView".equalsIgnoreCase(strKind)) {
			Bundle bundle = new Bundle();
			// For WebView the id is the URL itself, not a number, and the title is whatever the
			// caller passed in.
			bundle.putString("goUrl", id);
			bundle.putString("goUrlTitle", title);
			activity.startAty(WebViewActivity.class, bundle, false);
		} else if ("Details".equalsIgnoreCase(strKind)) {
			Bundle bundle = new Bundle();
			bundle.putInt("buy_CommodityID", Integer.valueOf(id));
			activity.startAty(GroupBuyCommodityInfoActivity.class, bundle, false);
		} else if ("Experience".equalsIgnoreCase(strKind)) {
			activity.startAty(CampaignListActivity.class, null, false);
		}
	}
}
