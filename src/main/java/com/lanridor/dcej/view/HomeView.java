/*
 * Builds and refreshes the home page of the main screen from one HomeResult: a banner pager with
 * indicator dots, a fixed two-cell lottery and sign-in row, rows of menu buttons and rows of
 * commodity cards. Each load first shows the result cached for the current community id, then asks
 * the server, and a response whose JSON differs from what is shown is cached and drawn. The first
 * load and community changes use this class's own callback, while pull-to-refresh uses
 * homeCallback, which sets isPull to block overlapping pulls and ends the refresh spinner. Banner,
 * menu and commodity taps all go through clickedMenu, which picks an activity by kind, and the
 * lottery row calls the reward service with type 4 or 3.
 */
package com.lanridor.dcej.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.CommunityListActivity;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.WashClothListActivity;
import com.lanridor.dcej.activity.campaign.CampaignListActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsAwardActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.neighbor.NeighborRepliesActivity;
import com.lanridor.dcej.adapter.MyPagerAdapter;
import com.lanridor.dcej.bean.BannerData;
import com.lanridor.dcej.bean.CommodityData;
import com.lanridor.dcej.bean.CouponsBean;
import com.lanridor.dcej.bean.GadgetData;
import com.lanridor.dcej.bean.HomeResult;
import com.lanridor.dcej.bean.RewardBean;
import com.lanridor.dcej.utils.ACache;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.NetUtils;
import com.lanridor.dcej.utils.TimeUtil;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.webview.WebViewActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeView extends BaseView implements DataCallBack<HomeResult> {
	/**
	 * Community id the shown data was loaded for; onResume compares it with the stored id to
	 * decide whether to reload.
	 */
	private String CommunityID;
	@InjectView(R.id.svContainer)
	LinearLayout mScrollContainer;

	@InjectView(R.id.indicator_default)
	CircleIndicator mIndicatorDefault;
	@InjectView(R.id.vBanner)
	MyViewPager mPager;

	/**
	 * Recreated with every banner set; onResume restarts auto-scroll only once it exists, that is,
	 * after banners were built at least once.
	 */
	private MyPagerAdapter adapter;
	/**
	 * Banner pages backing the adapter; cleared before every rebuild so old banners are not
	 * appended again.
	 */
	private List<View> views = new ArrayList<View>();
	PullToRefreshScrollView mPullRefreshScrollView;
	private DialogProgress dialog;
	private MainActivity activity;

	@InjectView(R.id.tvRegion)
	TextView tvRegion;
	private BitmapUtils mFinalBitmap;

	// 首页数据缓存
	private HomeResult cachedHome;

	/**
	 * Set when the initial load fails so that the next init call retries the load; cleared by a
	 * successful response.
	 */
	private Boolean loadFail = false;
	/**
	 * True while a pull-to-refresh request is pending; further pulls start no request until
	 * homeCallback reports success or failure.
	 */
	private Boolean isPull = false;

	/**
	 * Inflates pageitem_home through the base class, finds the pull-to-refresh scroll view and
	 * wires the region label to open the community list for the stored city; mFinalBitmap later
	 * loads menu and commodity images from their Image strings.
	 */
	public HomeView(final MainActivity activity) {
		super(activity, R.layout.pageitem_home);
		this.activity = activity;

		mPullRefreshScrollView = (PullToRefreshScrollView) getRootView()
				.findViewById(R.id.home_scrollview);
		// This local lookup shadows the field of the same name, and the null check means the text
		// and listener are set only when the layout holds the label.
		TextView tvRegion = (TextView) getRootView().findViewById(R.id.tvRegion);
		if (tvRegion != null) {
			tvRegion.setText(UserUtils.getCommunityName(activity));
			tvRegion.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommunityListActivity.startAty(activity,
							UserUtils.getCityId(activity),
							UserUtils.getCityName(activity));
				}
			});
		}
		mFinalBitmap = BaseApplication.getDisplay(activity, R.color.main_white);
	}

	/**
	 * Loads data on the first call or after a failed load, refreshes the region name and installs
	 * the refresh listener on every call, before handing over to the base init.
	 */
	@Override
	public void init() {
		// 首次进入加载数据
		if (bFirstInit || loadFail) {
			CommunityID = UserUtils.getCommunityId(activity
					.getApplicationContext());
			loadWebData();
		}
		tvRegion.setText(UserUtils.getCommunityName(activity));
		// The last-updated label is read once when the listener is created, so every pull handled
		// by this listener shows the same text; both pull directions run the same reload.
		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					// 显示最后更新的时间
					String label = TimeUtil.getLabel(activity
							.getApplicationContext());

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// While an earlier pull is pending no new request is made, and the spinner
						// closes when that earlier request completes.
						if (!isPull)
							loadWebDataAgain();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						if (!isPull)
							loadWebDataAgain();
					}
				});
		super.init();
	}

	/**
	 * A community change made elsewhere, for example through the region label, reloads for the new
	 * id; otherwise the banner auto-scroll paused in onPause is restarted, but only if banners
	 * have been built.
	 */
	@Override
	public void onResume() {
		if (!UserUtils.getCommunityId(activity.getApplicationContext()).equals(
				CommunityID)) {
			CommunityID = UserUtils.getCommunityId(activity
					.getApplicationContext());
			loadWebData();
		} else if (adapter != null) {
			// 恢复自动滚动
			mPager.startAutoScroll();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops the banner auto-scroll so it does not keep paging while the page is hidden.
		super.onPause();
		// 停止自动滚动
		mPager.stopAutoScroll();
		mIndicatorDefault.clearAnimation();
	}

	// 先显示缓存，再向服务器请求数据
	private void loadWebData() {
		// Cached data is drawn first so the page has content offline; the server response replaces
		// it only if its JSON differs. Offline, nothing else happens and loadFail is left as it
		// was.
		cachedHome = getCache();
		if (cachedHome != null) {
			successLoadingHomeView(cachedHome);
		}

		if (NetUtils.isConnected(activity)) {
			// This view is the callback here, so a failure sets loadFail and shows a toast rather
			// than ending a refresh.
			NetCon.loadHomePage(activity, "1", "1", this, HomeResult.class);
		}
	}

	// 下拉刷新时向服务器请求数据
	private void loadWebDataAgain() {
		cachedHome = getCache();
		if (cachedHome != null) {
			successLoadingHomeView(cachedHome);
		}

		if (NetUtils.isConnected(activity)) {
			// homeCallback is used instead so that isPull is managed and the refresh spinner gets
			// closed.
			NetCon.loadHomePage(activity, "1", "1", homeCallback,
					HomeResult.class);
		} else {
			// Offline no callback will run, so the spinner is closed here.
			mPullRefreshScrollView.onRefreshComplete();
		}
	}

	// 初始化抽奖区
	private void initLottery() {
		// 2张图片
		final int[] ids = new int[] { R.drawable.ic_lottery_lucky,
				R.drawable.ic_lottery_checkin };
		String[] titles = new String[] { "抽奖", "签到" };
		String[] subtitles = new String[] { "100%中奖等你来拿", "签到就送积分奖励" };
		// 创建一个行布局
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.HORIZONTAL);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Row height is 70 dp in pixels: with density 2.0 that is 140 px, truncated to int.
		float fPixels = metrics.density * 70;
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) fPixels));

		// Each cell gets weight 1 so the two split the row width equally; index 0 requests the
		// type-4 reward and index 1 the type-3 one.
		for (int i = 0; i < ids.length; i++) {
			View newItemView = LayoutInflater.from(activity).inflate(
					R.layout.item_lottery, container, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			newItemView.setLayoutParams(params);

			// 设定图片资源
			ImageView img = (ImageView) newItemView.findViewById(R.id.img);
			img.setImageResource(ids[i]);
			// 设定标题文字
			TextView tvTitle = (TextView) newItemView.findViewById(R.id.tv);
			tvTitle.setText(titles[i]);
			// 设定副标题文字
			TextView tvSubTitle = (TextView) newItemView
					.findViewById(R.id.tvSub);
			tvSubTitle.setText(subtitles[i]);

			newItemView.setClickable(true);
			if (i == 0) {
				newItemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						EJLog.i("抽奖");
						RewardType4();
					}
				});
			} else if (i == 1) {
				newItemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						EJLog.i("签到");
						RewardType3();
					}
				});

			}
			// 将Item布局加入行布局
			container.addView(newItemView);
		}
		// 加入滚动容器
		mScrollContainer.addView(container);
	}

	// 初始化菜单按钮区
	private void initMenu(List<GadgetData> gadgets) {
		// Null until the first row is created; every item is added to the most recently created
		// row.
		LinearLayout container = null;
		// 循环加入计划显示的按钮总数
		for (int idx = 0; idx < gadgets.size() + 3; ++idx) {
			// The loop runs three extra times so the last row can be padded with blank cells up to
			// three. With 4 gadgets: index 0 opens a row for gadgets 0 to 2, index 3 opens a row
			// for gadget 3, indices 4 and 5 add two blank cells, and index 6 would start a row on
			// a padding entry, so the loop stops. With 3 gadgets it stops at index 3; with none,
			// at index 0.
			GadgetData gadgetData;
			if (idx < gadgets.size()) {
				gadgetData = gadgets.get(idx);
			} else {
				gadgetData = new GadgetData();
				gadgetData.Image = "";
				gadgetData.Title = "";
			}
			// 每隔3段，创建条布局
			if (idx % 3 == 0) {
				// A padding entry at a row start means all gadgets are placed, so no empty row is
				// added.
				if (gadgetData.Title == "") {
					break;
				}
				container = new LinearLayout(activity);
				container.setOrientation(LinearLayout.HORIZONTAL);
				DisplayMetrics metrics = activity.getResources()
						.getDisplayMetrics();
				// Menu rows are 97 dp tall, converted to pixels with the display density.
				float fPixels = metrics.density * 97;
				container.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) fPixels));
				// 加入滚动容器
				mScrollContainer.addView(container);
			}
			// 每个按钮都用单独的Item布局
			View newItemView = LayoutInflater.from(activity).inflate(
					R.layout.item_menu, container, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			newItemView.setLayoutParams(params);
			// Padding cells are inflated but get no image, text or listener; they only take up a
			// third of the row width.
			if (gadgetData.Title != "") {
				// 设定图片资源
				ImageView img = (ImageView) newItemView.findViewById(R.id.img);
				mFinalBitmap.display(img, gadgetData.Image);
				// 设定标题文字
				TextView tvTitle = (TextView) newItemView.findViewById(R.id.tv);
				tvTitle.setText(gadgetData.Title);

				newItemView.setClickable(true);
				// 保存关键属性值，用于点设定侦听器时
				newItemView.setTag(gadgetData.Kind);
				final String id = gadgetData.Id;
				final String title = gadgetData.Title;
				newItemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						clickedMenu(v.getTag().toString(), id, title);
					}
				});
			}
			// 将Item布局加入行布局
			container.addView(newItemView);
		}
		// 补上一段空白排版
		LinearLayout container1 = new LinearLayout(activity);
		container1.setOrientation(LinearLayout.HORIZONTAL);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float fPixels = metrics.density * 10;
		container1.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) fPixels));
		// 加入滚动容器
		mScrollContainer.addView(container1);
	}

	// 初始化轮播图区
	private void initBanner(List<BannerData> banners) {

		// Each banner becomes one pager page whose tap goes through clickedMenu with an empty
		// title.
		for (final BannerData banner : banners) {

			BannerItemView bannerView = new BannerItemView(activity, banner,
					true);

			// 点击跳转
			bannerView.getRootView().setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							clickedMenu(banner.Kind, banner.Id, "");
						}
					});
			views.add(bannerView.getRootView());
		}
		// A new adapter wraps the shared views list on each rebuild, and the indicator is bound
		// only after the pager has that adapter.
		adapter = new MyPagerAdapter(views);
		mPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mIndicatorDefault.setViewPager(mPager);
		// 开始自动滚动
		mPager.startAutoScroll();
	}

	// 初始化今日价格区
	private void initCommodity(List<CommodityData> commodities) {
		// Same row-filling and padding scheme as initMenu, with three cards per 131 dp row and no
		// trailing spacer.
		LinearLayout container = null;
		// 循环加入计划显示的按钮总数
		for (int idx = 0; idx < commodities.size() + 3; ++idx) {
			CommodityData itemData;
			if (idx < commodities.size()) {
				itemData = commodities.get(idx);
			} else {
				itemData = new CommodityData();
				itemData.Image = "";
				itemData.Title = "";
			}
			// 每隔3段，创建条布局
			if (idx % 3 == 0) {
				if (itemData.Title == "") {
					break;
				}
				container = new LinearLayout(activity);
				container.setOrientation(LinearLayout.HORIZONTAL);
				DisplayMetrics metrics = activity.getResources()
						.getDisplayMetrics();
				float fPixels = metrics.density * 131;
				container.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) fPixels));
				// 加入滚动容器
				mScrollContainer.addView(container);
			}
			// 每个按钮都用单独的Item布局
			View newItemView = LayoutInflater.from(activity).inflate(
					R.layout.item_commodity, container, false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			newItemView.setLayoutParams(params);
			if (itemData.Title != "") {
				// 设定图片资源
				ImageView img = (ImageView) newItemView.findViewById(R.id.img);
				mFinalBitmap.display(img, itemData.Image);
				// 设定标题文字
				TextView tvTitle = (TextView) newItemView
						.findViewById(R.id.tvTitle);
				tvTitle.setText(itemData.Title);
				// 设定当前价格文字
				TextView tvPrice = (TextView) newItemView
						.findViewById(R.id.tvPrice);
				// Price and unit are joined with nothing between them, so Price "12" and Unit
				// "/kg" show as "12/kg".
				tvPrice.setText(itemData.Price + itemData.Unit);
				// 设定无效的原始价格
				TextView tvInvalid = (TextView) newItemView
						.findViewById(R.id.tvInvalid);
				tvInvalid.setText(itemData.OriginalPrice);

				newItemView.setClickable(true);
				// 保存关键属性值，用于点设定侦听器时
				final String id = commodities.get(idx).Id;
				final String kind = commodities.get(idx).Kind;
				final String title = commodities.get(idx).Title;

				newItemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						clickedMenu(kind, id, title);
					}
				});
			}
			// 将Item布局加入行布局
			container.addView(newItemView);
		}
	}

	// 共通方法，点菜单按钮跳转时调用，当作按钮侦听器的代替方案
	private void clickedMenu(String strKind, String id, String title) {
		// Kinds are matched ignoring case, so "EXPRESS" opens the express list too. Posts and
		// Details parse id with Integer.valueOf, which throws NumberFormatException for a
		// non-numeric id; WebView passes id as the URL and title as the page title. Topic and any
		// unmatched kind do nothing.
		if (strKind.equalsIgnoreCase("express")) {
			activity.startAty(ExpressListActivity.class, null, false);
		} else if (strKind.equalsIgnoreCase("WashClothes")) {
			// 没有登录，要先去登录
			if (!UserUtils.isLogin(activity.getApplicationContext())) {
				activity.startAty(LoginActivity.class, null, false);
			} else {
				activity.startAty(WashClothListActivity.class, null, false);
			}
		} else if (strKind.equalsIgnoreCase("Posts")) {
			Bundle bundle = new Bundle();
			bundle.putInt("parentID", Integer.valueOf(id));
			activity.startAty(NeighborRepliesActivity.class, bundle, false);
		} else if (strKind.equalsIgnoreCase("Topic")) { /* 主题贴不跳转 */
		} else if (strKind.equalsIgnoreCase("Groupbuy")) {
			activity.startAty(GroupBuyCategoryListActivity.class, null, false);
		} else if (strKind.equalsIgnoreCase("WebView")) {
			Bundle bundle = new Bundle();
			bundle.putString("goUrl", id);
			bundle.putString("goUrlTitle", title);
			activity.startAty(WebViewActivity.class, bundle, false);
		} else if (strKind.equalsIgnoreCase("Details")) {
			Bundle bundle = new Bundle();
			bundle.putInt("buy_CommodityID", Integer.valueOf(id));
			activity.startAty(GroupBuyCommodityInfoActivity.class, bundle,
					false);
		} else if (strKind.equalsIgnoreCase("Experience")) {
			activity.startAty(CampaignListActivity.class, null, false);
		}
	}

	/**
	 * Callback for pull-to-refresh requests; start marks a pull as pending so later pulls are
	 * ignored.
	 */
	private DataCallBack<HomeResult> homeCallback = new DataCallBack<HomeResult>() {
		@Override
		public void start() {
			isPull = true;
		}

		@Override
		public void success(HomeResult t, String json) {
			isPull = false;
			// A null result leaves the page and loadFail as they were, but still ends the refresh
			// spinner. The page is rebuilt only when the JSON differs from cachedHome.
			if (t != null) {
				if (!CacheEquals(cachedHome, t)) {
					setHomeCache(t);
					successLoadingHomeView(t);
				}
				loadFail = false;
			}
			mPullRefreshScrollView.onRefreshComplete();
		}

		@Override
		public void fail(int e) {
			isPull = false;
			// The spinner is closed and a dialog is shown, but loadFail is not set, so a failed
			// pull does not make init retry.
			mPullRefreshScrollView.onRefreshComplete();
			activity.showMsgDialog("请求无响应");
		}
	};

	@Override
	public void start() {

	}

	/**
	 * Result of the initial or community-change load: the page is cached and redrawn only when the
	 * JSON differs from what was drawn from cache, so an unchanged response causes no redraw.
	 */
	@Override
	public void success(HomeResult t, String json) {
		if (!CacheEquals(cachedHome, t)) {
			setHomeCache(t);
			successLoadingHomeView(t);
		}
		loadFail = false;
	}

	@Override
	public void fail(int e) {
		// Marks the load as failed so the next init call retries it.
		loadFail = true;
		activity.showToast("请求无响应");
	}

	// 连接服务器，请求数据
	private void RewardType3() {
		// A user who is not logged in is sent to login and no request is made; the same holds in
		// RewardType4.
		if (!UserUtils.isLogin(activity.getCurrentContext())) {
			activity.startAty(LoginActivity.class, null, false);
		} else {
			EJLog.i("签到");
			NetCon.gainReward(activity, 3, datecallback3, RewardBean.class);
		}
	}

	// 连接服务器，请求数据
	private void RewardType4() {
		if (!UserUtils.isLogin(activity.getCurrentContext())) {
			activity.startAty(LoginActivity.class, null, false);
		} else {
			EJLog.i("抽奖");
			NetCon.gainReward(activity, 4, datecallback4, RewardBean.class);
		}
	}

	/**
	 * Handles the sign-in result: result 0 shows a success dialog whose second button opens
	 * MyCouponsActivity with type "Integral", and rewardType only changes the log line. Any other
	 * result shows the server's description, and a null response shows nothing.
	 */
	private DataCallBack<RewardBean> datecallback3 = new DataCallBack<RewardBean>() {

		@Override
		public void start() {
		}

		@Override
		public void success(RewardBean o, String json) {

			// 返回数据，执行相应的操作
			if (o != null) {
				if (o.result == 0) {
					if (o.rewardType == 0) {
						EJLog.i("没有得到奖励");
					} else if (o.rewardType == 1) {
						EJLog.i("得到了积分");
					}
					activity.showAlertDialog1("签到成功", o.description, "我知道了",
							"积分兑换", new BaseActivity.OnAlertSureClickListener() {

								@Override
								public void onclick() {

									Bundle bundle = new Bundle();
									bundle.putString("type", "Integral");
									activity.startAty(MyCouponsActivity.class,
											bundle, false);
								}
							});
				} else {
					activity.showMsgDialog(o.description);
				}
			}
		}

		@Override
		public void fail(int e) {
			// The dialog is shown only while the activity is not finishing.
			if (!activity.isFinishing()) {
				activity.showMsgDialog("请求无响应");
			}
		}
	};

	/**
	 * Handles the lottery result, with a loading indicator opened in start and closed in both
	 * success and fail. For result 0, rewardType 0 shows a plain notice, 1 adds the
	 * points-exchange button and 2 opens the coupon dialog; any other type shows nothing.
	 */
	private DataCallBack<RewardBean> datecallback4 = new DataCallBack<RewardBean>() {

		@Override
		public void start() {
			activity.showLoading("正在加载...");
		}

		@Override
		public void success(RewardBean o, String json) {

			activity.closeLoading();
			// 返回数据，执行相应的操作
			if (o != null) {
				if (o.result == 0) {
					if (o.rewardType == 0) {
						activity.showAlertDialog("温馨提示", o.description, "我知道了",
								null, null);
					} else if (o.rewardType == 1) {
						activity.showAlertDialog1("温馨提示", o.description, "我知道了",
								"积分兑换", new BaseActivity.OnAlertSureClickListener() {

									@Override
									public void onclick() {

										Bundle bundle = new Bundle();
										bundle.putString("type", "Integral");
										activity.startAty(
												MyCouponsActivity.class,
												bundle, false);
									}
								});
					} else if (o.rewardType == 2) {

						EJLog.i("o.merchantADTitle" + o.merchantADTitle);
						DialogProgress selectDialog;
						selectDialog = new DialogProgress(activity,
								o.rewardCouponBean, o.merchantADTitle);
						selectDialog.show();
					}

				} else {
					activity.showMsgDialog(o.description);
				}
			}
		}

		@Override
		public void fail(int e) {
			activity.closeLoading();
			if (!activity.isFinishing()) {
				activity.showMsgDialog("请求无响应");
			}
		}
	};

	/*
	 * 弹出红包的提示框
	 */
	class DialogProgress extends AlertDialog {
		/**
		 * Frame animation taken from the image background in onCreate and stopped in dismiss.
		 */
		private AnimationDrawable animationDrawable;
		ImageView imageView;
		TextView button;
		Context mcontext;

		TextView coupon1;
		TextView coupon2;
		TextView coupon3;
		TextView coupon4;
		String coup1;
		String coup2;
		String coup3;
		String coup4;
		/**
		 * Coupon ids passed to MyCouponsAwardActivity; they stay 0 when the string-only
		 * constructor is used.
		 */
		int id;
		int userCouponID;

		/**
		 * Copies the coupon's face value, unit and name, and effective date into the first three
		 * texts and the merchant title into the fourth; rewardCouponBean is dereferenced, so it
		 * must not be null.
		 */
		public DialogProgress(Context context, CouponsBean rewardCouponBean,
				String merchantADTitle) {
			super(context);
			mcontext = context;
			coup1 = String.valueOf(rewardCouponBean.faceValue);
			coup2 = rewardCouponBean.unitAndName;
			coup3 = rewardCouponBean.effictiveDate;
			coup4 = merchantADTitle;
			id = rewardCouponBean.id;
			userCouponID = rewardCouponBean.userCouponID;

			this.coup1 = coup1;
			this.coup2 = coup2;
			this.coup3 = coup3;
		}

		/**
		 * String-only variant: coup4 stays null and neither coupon id is set.
		 */
		public DialogProgress(Context context, String coupon1, String coupon2,
				String coupon3) {
			super(context);
			mcontext = context;
			this.coup1 = coupon1;
			this.coup2 = coupon2;
			this.coup3 = coupon3;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// 设置界面
			setContentView(R.layout.pageitem_home_coupon);

			// 启动帧动画
			imageView = (ImageView) findViewById(R.id.coupon_image);
			// The coupon_image background must be an AnimationDrawable, or this cast throws
			// ClassCastException.
			animationDrawable = (AnimationDrawable) imageView.getBackground();
			animationDrawable.start();

			coupon1 = (TextView) this.findViewById(R.id.coupon1);
			coupon2 = (TextView) this.findViewById(R.id.coupon2);
			coupon3 = (TextView) this.findViewById(R.id.coupon3);
			coupon4 = (TextView) this.findViewById(R.id.coupon4);

			button = (TextView) this.findViewById(R.id.btnKnow);
			button.setBackgroundResource(R.drawable.cicle);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing first also stops the animation before the award page for this
					// coupon opens.
					DialogProgress.this.dismiss();
					Bundle bundle = new Bundle();
					bundle.putInt("couponID", id);
					bundle.putInt("userCouponID", userCouponID);
					activity.startAty(MyCouponsAwardActivity.class, bundle,
							false);
				}
			});

			coupon1.setText(coup1);
			// A text shorter than six characters, for example five, is centered vertically; longer
			// ones keep the layout's gravity.
			if (coup2.length() < 6) {
				coupon2.setGravity(Gravity.CENTER_VERTICAL);
			}
			coupon2.setText(coup2);
			coupon3.setText(coup3);
			coupon4.setText(coup4);
		}

		// 关闭弹框
		@Override
		public void dismiss() {
			super.dismiss();
			// 在此停止动画
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
			}
		}
	}

	/**
	 * 用首页数据重建页面
	 * 
	 * @param t -首页数据
	 */
	private void successLoadingHomeView(HomeResult t) {

		// Everything is torn down before rebuilding, from banner pages, pager children and
		// auto-scroll to rows and indicator dots, so drawing the cache and then the server result
		// does not leave the first set behind.
		views.clear();
		// 停止自动滚动
		mPager.stopAutoScroll();
		mPager.removeAllViews();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		mScrollContainer.removeAllViews();
		mIndicatorDefault.clearAnimation();
		mIndicatorDefault.removeAllViews();

		// Rows are appended in order: the lottery row, menu rows with their spacer, then commodity
		// rows, while banners go to the pager. A null t leaves the page empty.
		if (t != null) {
			if (t.Banners != null) {
				initBanner(t.Banners);
			}
			initLottery();
			if (t.Gadgets != null) {
				initMenu(t.Gadgets);
			}
			if (t.Commodities != null) {
				if (t.Commodities.size() > 0) {
					initCommodity(t.Commodities);
				}
			}
		}
	}

	/**
	 * 缓存Home页面
	 * 
	 * @param t
	 */
	private void setHomeCache(HomeResult t) {
		// Entries are keyed per community, so id "42" uses "homeCache42", and an id that
		// Utils.textIsNull flags uses "homeCachenull". The third argument is 60*60*24 = 86400.
		ACache mCache = ACache.get(activity);
		String communityId = UserUtils.getCommunityId(activity);
		if (Utils.textIsNull(communityId))
			communityId = "null";
		mCache.put("homeCache" + communityId, GsonUtil.Bean2Json(t), 60 * 60 * 24);
	}

	/**
	 * 获取Home页面的缓存
	 * @return 
	 */
	private HomeResult getCache() {
		// Reads the same per-community key that setHomeCache writes. Any exception while reading
		// or parsing is swallowed and leaves result null, which callers treat as no cache.
		ACache mCache = ACache.get(activity);
		HomeResult result =null;
		try {
			String communityId = UserUtils.getCommunityId(activity);
			if (Utils.textIsNull(communityId))
				communityId = "null";
			String cache = mCache.getAsJSONObject("homeCache" + communityId)
					.toString();
			result = !Utils.textIsNull(cache) ? GsonUtil.Json2Bean(cache,
					HomeResult.class) : null;
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * 判断两个缓存是否相等
	 * @param home1
	 * @param home2
	 * @return
	 */
	private Boolean CacheEquals(HomeResult home1, HomeResult home2) {
		// Two results count as equal only when their JSON strings match exactly, so every
		// serialized value must agree.
		String j1 = GsonUtil.Bean2Json(home1);
		String j2 = GsonUtil.Bean2Json(home2);
		return j1.equals(j2) ? true : false;
	}
}
