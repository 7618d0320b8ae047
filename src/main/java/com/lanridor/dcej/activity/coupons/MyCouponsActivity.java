/*
 * Shows one of two coupon lists, chosen by the "type" extra: "award", or "Integral" filtered by
 * merchantsID. It also loads further pages when the user pulls up from the end of the list. type
 * and merchantsID, filled by getIntentData, must be set before init runs, because init reads type
 * to pick the title, the first request and the screen a row opens. The first request replaces
 * CouponsBeanlist and sets a fresh adapter. Each pull-up request goes through PullUpCallback,
 * appends to that same list and asks for the page number the previous response returned.
 * nextPageIndex, isPull and CouponsBeanlist are shared by the callbacks, the pull listener and
 * ListViewAdapter, whose rows read the list directly by position.
 */
package com.lanridor.dcej.activity.coupons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.CouponsBean;
import com.lanridor.dcej.bean.CouponsListResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyCouponsActivity extends BaseActivity {

	@InjectView(R.id.tvMainTitle)
	TextView tvMainTitle;
	@InjectView(R.id.mycouponslist_multiStateView)
	MultiStateView listContainer;

	/**
	 * Found in init rather than injected; its mode moves between PULL_FROM_END and DISABLED as
	 * pages run out.
	 */
	private PullToRefreshListView mLv;
	private ListViewAdapter mAdapter;
	/**
	 * Rows shown by ListViewAdapter; a first-page response replaces it whole, and each later page
	 * is appended to it.
	 */
	private ArrayList<CouponsBean> CouponsBeanlist = new ArrayList<CouponsBean>();
	private static int currentIndex = 0;
	/**
	 * -1 means the server has no further page. Each screen keeps its own, updated only from
	 * responses.
	 */
	private int nextPageIndex = -1;
	/**
	 * Only "award" and "Integral" start a load; any other value or null leaves the title unset and
	 * the list empty.
	 */
	public String type;
	/**
	 * Defaults to 0 when the extra is absent; it is sent only with "Integral" requests.
	 */
	private int merchantsID;

	DisplayImageOptions options;
	private ImageLoader imageLoader;

	@Override
	public int getLayoutId() {
		return R.layout.aty_mycoupons;
	}

	@Override
	public void init() {
		currentIndex = 0;
		// Must be set before initMainTitle, which attaches all the list listeners to it.
		mLv = ButterKnife.findById(this, R.id.mycouponslist);
		initMainTitle();
		initImageload();
	}

	
	  private void initMainTitle() {
		  mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// the list's header view takes position 0
					int couponIndex = position - 1;
					if ("Integral".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putInt("couponID", CouponsBeanlist.get(couponIndex).id);
						bundle.putInt("userCouponID", CouponsBeanlist.get(couponIndex).userCouponID);
						startAty(MyCouponsIntegralActivity.class, bundle, false);
					} else if ("award".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putInt("couponID", CouponsBeanlist.get(couponIndex).id);
						bundle.putInt("userCouponID", CouponsBeanlist.get(couponIndex).userCouponID);
						startAty(MyCouponsAwardActivity.class, bundle, true);
					}
				}
			});
			// Pulling from the top does nothing, so paging happens only at the end until a
			// response reports -1 and the mode becomes DISABLED.
			mLv.setMode(Mode.PULL_FROM_END);
			mLv.setScrollingWhileRefreshingEnabled(true);
			mLv.setOnRefreshListener(new OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// only paging from the end is supported
				}

				/**
				 * Loads the next page of coupons.
				 */
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					EJLog.i("onPullUpToRefresh  onPullUpToRefresh " + nextPageIndex);

					// isPull stays true from a page request's start() until its success or fail,
					// so pulls made meanwhile send no second request.
					if (!isPull) {
						mLv.setMode(Mode.PULL_FROM_END);
						if ("award".equals(type)) {
							List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
							// Sends the index the last response gave: if the first page returned
							// nextPageIndex 2, this pull asks for PageIndex 2, and its reply sets
							// the index for the next pull.
							pInfo.add(new BasicNameValuePair("PageIndex", String.valueOf(nextPageIndex)));
							NetCon.postCouponsExchangedAlready(MyCouponsActivity.this, pInfo, PullUpCallback,
									CouponsListResult.class);
						} else if ("Integral".equals(type)) {
							List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
							pInfo.add(new BasicNameValuePair("merchantID", String.valueOf(merchantsID)));
							pInfo.add(new BasicNameValuePair("PageIndex", String.valueOf(nextPageIndex)));
							NetCon.postCouponsForExchanged(MyCouponsActivity.this, pInfo, PullUpCallback,
									CouponsListResult.class);
						}

					}
				}
			});
			// The first request goes out as soon as the listeners are in place; its success
			// replaces the list and the adapter.
			if ("award".equals(type)) {
				tvMainTitle.setText(getResources().getText(R.string.tab_mycoupons));
				initMyCoupons();
			} else if ("Integral".equals(type)) {
				tvMainTitle.setText(getResources().getText(R.string.tab_Integral));
				initCouponsForExchanged();
			}

		
	}

	@Override
	public void getIntentData(Intent intent) {
		type = intent.getStringExtra("type");
		merchantsID = intent.getIntExtra("merchantsID", 0);
		EJLog.i("Mycoupons: " + type);
		EJLog.i("merchantsID: " + merchantsID);

	}

	private void initImageload() {
		// Stub image while loading or for an empty URI, error image on failure, cached both in
		// memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		imageLoader = ImageLoader.getInstance();
	}

	private void initMyCoupons() {

		// No PageIndex is sent, so the server picks the first page; the reply's nextPageIndex
		// drives later pulls.
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		NetCon.postCouponsExchangedAlready(this, pInfo, new DataCallBack<CouponsListResult>() {

			@Override
			public void start() {
				// State 0 is applied before the request; a null response leaves it in place, since
				// success changes the state only for a non-null body.
				listContainer.setViewState(0);
			}

			@Override
			public void success(CouponsListResult response, String content) {
				closeLoading();
				if (response != null) {
					if (response.result == 0) {

						// Stored before the coupon check, so an empty first page can still be
						// followed by a pull-up when the server reports more pages.
						nextPageIndex = response.nextPageIndex;
						if (nextPageIndex == -1) {
							mLv.setMode(Mode.DISABLED);
						}
						if (response.coupons.size() > 0) {

							listContainer.setViewState(1);
							// The list reference is swapped rather than copied, and every
							// successful run, such as one after a retry, sets a new adapter.
							CouponsBeanlist = response.coupons;
							mAdapter = new ListViewAdapter(MyCouponsActivity.this);
							mLv.setAdapter(mAdapter);
						} else {
							// An empty page and a non-zero result both show state 4 along with the
							// server's description.
							listContainer.setViewState(4);
							showToast(response.description);
						}

					} else {
						listContainer.setViewState(4);
						showToast(response.description);
					}
				}

			}

			@Override
			public void fail(int errorCode) {
				// The error code is passed straight on as the view state, and tapping retry reruns
				// this whole first-page load.
				listContainer.setViewState(errorCode);
				listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initMyCoupons();
					}
				});
			}
		}, CouponsListResult.class);

	}

	private void initCouponsForExchanged() {
		List<BasicNameValuePair> pInfo = new ArrayList<BasicNameValuePair>();
		// Same flow as initMyCoupons, but the request carries the merchantsID extra.
		pInfo.add(new BasicNameValuePair("merchantID", String.valueOf(merchantsID)));
		NetCon.postCouponsForExchanged(this, pInfo, new DataCallBack<CouponsListResult>() {

			@Override
			public void start() {
				listContainer.setViewState(0);
			}

			@Override
			public void success(CouponsListResult response, String content) {
				closeLoading();
				if (response != null) {
					if (response.result == 0) {

						nextPageIndex = response.nextPageIndex;
						if (nextPageIndex == -1) {
							mLv.setMode(Mode.DISABLED);
						}
						if (response.coupons.size() > 0) {

							listContainer.setViewState(1);
							CouponsBeanlist = response.coupons;
							mAdapter = new ListViewAdapter(MyCouponsActivity.this);
							mLv.setAdapter(mAdapter);
						} else {
							listContainer.setViewState(4);
							showToast(response.description);
						}

					} else {
						listContainer.setViewState(4);
						showToast(response.description);
					}
				}

			}

			@Override
			public void fail(int errorCode) {
				// As in initMyCoupons, retry repeats this merchant's first-page request and
				// replaces the list on success.
				listContainer.setViewState(errorCode);
				listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initCouponsForExchanged();
					}
				});
			}
		}, CouponsListResult.class);

	}

	@SuppressLint("InflateParams")
	private class ListViewAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public ListViewAdapter(Context context) {
			super();
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's list directly, so appending to it and calling
			// notifyDataSetChanged is enough to show a new page.
			return CouponsBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListViewHolder viewHolder;
			// Inflates only when no recycled row is offered; the holder keeps the child lookups in
			// the row's tag.
			if (convertView == null) {
				viewHolder = new ListViewHolder();
				convertView = mInflater.inflate(R.layout.item_coupons, null);
				viewHolder.coupon1 = (TextView) convertView.findViewById(R.id.coupon1);
				viewHolder.coupon2 = (TextView) convertView.findViewById(R.id.coupon2);
				viewHolder.coupon3 = (TextView) convertView.findViewById(R.id.coupon3);
				viewHolder.integralnum = (TextView) convertView.findViewById(R.id.integralnum);
				viewHolder.exchangebutton = (ImageView) convertView.findViewById(R.id.exchangebutton);
				viewHolder.couponsbackground = convertView.findViewById(R.id.couponsbackground);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ListViewHolder) convertView.getTag();
			}
			// background depends on the coupon type; set it on every bind since rows are recycled
			switch (CouponsBeanlist.get(position).typeTag) {
			// typeTag values 1 to 6 select coupon0 to coupon5; any other value leaves whatever
			// background the row already had.
			case 1:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon0);
				break;
			case 2:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon1);
				break;
			case 3:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon2);
				break;
			case 4:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon3);
				break;
			case 5:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon4);
				break;
			case 6:
				viewHolder.couponsbackground.setBackgroundResource(R.drawable.coupon5);
				break;

			default:
				break;
			}
			// Labels shorter than 6 characters are centred vertically; longer ones keep the top.
			if(CouponsBeanlist.get(position).unitAndName.length()<6){
				viewHolder.coupon2.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				viewHolder.coupon2.setGravity(Gravity.TOP | Gravity.START);
			}
			// String.valueOf passes text, so a numeric face value is not read as a string-resource
			// id.
			viewHolder.coupon1.setText(String.valueOf(CouponsBeanlist.get(position).faceValue));
			viewHolder.coupon2.setText(CouponsBeanlist.get(position).unitAndName);
			viewHolder.coupon3.setText(CouponsBeanlist.get(position).effictiveDate);
			viewHolder.integralnum.setText(CouponsBeanlist.get(position).currencyDescription);
			// In Integral mode the icon shows only whether useStatus is 1 (exchanged) or not.
			if ("Integral".equals(type)) {
				viewHolder.integralnum.setVisibility(View.VISIBLE);
				if (CouponsBeanlist.get(position).useStatus == 1) {
					viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_exchange_have);
				} else {
					viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_exchange);
				}
			} else {
				// In award mode useStatus 1 or 8 shows the used icon. Otherwise
				// couponEnabledStatus 1, 2 and 0 each pick their own icon, and any other value
				// keeps the row's previous icon.
				if (CouponsBeanlist.get(position).useStatus == 1 || CouponsBeanlist.get(position).useStatus == 8) {
					viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_use_have);
				} else {
					if (CouponsBeanlist.get(position).couponEnabledStatus == 1) {
						viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_use_will);
					} else if (CouponsBeanlist.get(position).couponEnabledStatus == 2) {
						viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_use_expire);
					} else if (CouponsBeanlist.get(position).couponEnabledStatus == 0) {
						viewHolder.exchangebutton.setBackgroundResource(R.drawable.icon_use);
					}
				}
			}
			// A new listener is set on every bind so the captured position matches the current
			// row. This position is the adapter's and excludes the header, so unlike the item
			// click it needs no -1 offset.
			viewHolder.exchangebutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EJLog.i("MyCouponsActivity click !");

					if ("Integral".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putInt("couponID", CouponsBeanlist.get(position).id);
						bundle.putInt("userCouponID", CouponsBeanlist.get(position).userCouponID);
						startAty(MyCouponsIntegralActivity.class, bundle, false);
					} else if ("award".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putInt("couponID", CouponsBeanlist.get(position).id);
						bundle.putInt("userCouponID", CouponsBeanlist.get(position).userCouponID);
						startAty(MyCouponsAwardActivity.class, bundle, true);
					}

				}
			});
			return convertView;
		}
	}

	/**
	 * Child views of one item_coupons row, kept in the row's tag so recycled rows skip
	 * findViewById.
	 */
	private final class ListViewHolder {
		public TextView coupon1;
		public TextView coupon2;
		public TextView coupon3;
		public TextView integralnum;
		public ImageView exchangebutton;

		public View couponsbackground;
	}

	/**
	 * Shared by the pull-up requests of both types; unlike the first-page callbacks it appends
	 * rather than replaces, and it leaves the container state untouched on failure.
	 */
	private DataCallBack<CouponsListResult> PullUpCallback = new DataCallBack<CouponsListResult>() {
		@Override
		public void start() {
			isPull = true;
			showLoading("加载中...");
		}

		@Override
		public void success(CouponsListResult response, String content) {
			// Call onRefreshComplete when the list has been refreshed.
			closeLoading();
			// Cleared before the response is checked, so a later pull can still send its request
			// when this response is null or unsuccessful.
			isPull = false;
			if (response != null) {
				if (response.result == 0) {
					nextPageIndex = response.nextPageIndex;
					if (nextPageIndex == -1) {
						mLv.setMode(Mode.DISABLED);
					}
					if (response.coupons.size() > 0) {
						// Appends to the list the adapter already reads, so existing rows keep
						// their positions and new ones follow them.
						CouponsBeanlist.addAll(response.coupons);
						// A first page without coupons set no adapter, so this page brings the first rows.
						if (mAdapter == null) {
							listContainer.setViewState(1);
							mAdapter = new ListViewAdapter(MyCouponsActivity.this);
							mLv.setAdapter(mAdapter);
						}
						mAdapter.notifyDataSetChanged();
					}

				} else {
					showToast(response.description);
				}
			}
			// Runs for every success outcome, including a null response, so the list's refresh
			// indicator is dismissed.
			mLv.onRefreshComplete();

		}

		@Override
		public void fail(int errorCode) {
			closeLoading();
			isPull = false;
			// Resets the guard and the indicator only; the rows already shown stay, and the next
			// pull retries the same page index.
			mLv.onRefreshComplete();
		}
	};
	/**
	 * Read in onPullUpToRefresh and set only by PullUpCallback, so first-page loads never block a
	 * pull.
	 */
	private Boolean isPull = false;

	/**
	 * Wired to the back button by the generated injector, which calls this on each tap.
	 */
	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
