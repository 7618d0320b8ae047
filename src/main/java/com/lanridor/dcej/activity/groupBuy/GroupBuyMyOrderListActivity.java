/*
 * Shows the user's group-buy orders in a pull-to-refresh list held inside a multi-state container.
 * init builds image options, opens login when the user is not logged in, then posts the order-list
 * request. On success the callback replaces the shared orders list and attaches a fresh adapter;
 * otherwise it shows the empty or error state, where a tap to retry sends the request again. Each
 * row shows the shop, total, order number, time and status, plus a pay button and a thumbnail grid
 * that open the prepay and order detail screens. A paid status returned from another screen
 * updates that order in place and redraws the list.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.adapter.GridMyOrderAdapter;
import com.lanridor.dcej.bean.groupbuy.GroupBuyMyOrderBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyMyOrderListResult;
import com.lanridor.dcej.customView.NoScrollGridView;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupBuyMyOrderListActivity extends BaseActivity {

	private PullToRefreshListView mLv;
	@InjectView(R.id.orderlist_multiStateView) MultiStateView listContainer;
	/**
	 * Shared by the request callback, the adapter and onActivityResult; each successful load
	 * replaces it, so rows always read the current list.
	 */
	private List<GroupBuyMyOrderBean> orders = new ArrayList<GroupBuyMyOrderBean>();
	private OrderListAdapter mAdapter;
	DisplayImageOptions options;
	/**
	 * Filled from the extras of a returned result; the position is a string parsed as an index
	 * into orders.
	 */
	private String orderList_position, order_status;
	private ImageLoader imageLoader;

	@OnClick(R.id.btnBack)
	void callbtnBack() {
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_groupbuy_order_myself;
	}

	@Override
	public void init() {
		// Order matters: the options and loader must exist before initGroupBuyList hands the
		// loader to the scroll listener and before rows build grid adapters.
		initImageload();
		initViews();
		initGroupBuyList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initImageload() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub)          // 加载开始默认的图片  
				.showImageForEmptyUri(R.drawable.ic_stub)   //Empty URL的时候显示的图片  
				.showImageOnFail(R.drawable.ic_error)       //加载图片出现问题，会显示该图片  
				.cacheInMemory(true)                        //存储在内存  
				.cacheOnDisc(true)
				.build();                                   //生成DisplayImageOptions对象  
		
		imageLoader = ImageLoader.getInstance();
	}


	private void initViews() {
		// Login is opened without finishing this screen, and the order request below is still
		// sent.
		if (!UserUtils.isLogin(this)) {
			startAty(LoginActivity.class, null, false);
		}
	}

	private void initGroupBuyList() {
		mLv = ButterKnife.findById(this, R.id.myorderlv);
		// The two true flags pause image loading while the list scrolls and while it flings.
		mLv.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		initOrderList();
	}

	private void initOrderList() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The params list is empty, so the request adds no fields of its own.
		NetCon.postTuanMaillOrderList(this, params, new DataCallBack<GroupBuyMyOrderListResult>() {

			@Override
			public void start() {
				listContainer.setViewState(0);
			}

			@Override
			public void success(GroupBuyMyOrderListResult result, String json) {
				// A null result shows the load error with its retry, as a failure does; result 0
				// with a null order list counts as an empty list.
				if (result != null) {
					if (result.result == 0) {
						if (result.order != null && result.order.size() > 0) {
							listContainer.setViewState(1);
							// This swaps the list reference rather than copying it, and a new
							// adapter is set because getCount reads orders directly.
							orders = result.order;
							mAdapter = new OrderListAdapter(GroupBuyMyOrderListActivity.this);
							mLv.setAdapter(mAdapter);
						} else {
							// A missing or empty order list shows the server's description as the
							// empty-state title.
							listContainer.setEmpty_title(result.description);
							listContainer.setViewState(4);
						}
					} else {
						// A non-zero result code also shows the description as the empty-state
						// title, with no retry listener.
						listContainer.setEmpty_title(result.description);
						listContainer.setViewState(4);
					}
				} else {
					fail(3);
				}
			}

			@Override
			public void fail(int viewState) {
				listContainer.setViewState(viewState);
				// Every failure installs a new retry listener; a retry reruns initOrderList, which
				// replaces the whole list.
				listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initOrderList();
					}
				});
			}
		}, GroupBuyMyOrderListResult.class);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest launch; the list view is then looked up
		// again and the orders reloaded.
		setIntent(intent);
		if (intent.getIntExtra("new", 0) == 1) {
		}
		initGroupBuyList();
	}

	@Override
	public void getIntentData(Intent data) {
	}
	
	/**
	 * Copies leading images: num 0 means all of them, otherwise the smaller of num and the list
	 * size. With 5 images, num 3 gives 3 and num 8 gives 5.
	 */
	private ArrayList<String> generateImages(List<String> commodityImages, int num) {
		int length;
		if (num == 0) {
			length = commodityImages.size();
		} else {
			if (num < commodityImages.size()) {
				length = num;
			} else {
				length = commodityImages.size();
			}
		}
		ArrayList<String> list_image = new ArrayList<String>(length);
		for (int i = 0; i < length; i++) {
			list_image.add(commodityImages.get(i));
		}

		return list_image;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, and it reads both extras from data.
		switch (resultCode) {
		case Activity.RESULT_OK:
			orderList_position = data.getExtras().getString("orderList_position");
			order_status = data.getExtras().getString("order_status");
			// Only a change to "已支付" is applied. For example, position "2" sets
			// orders.get(2).order_status and redraws, which hides that row's pay button.
			if (!Utils.textIsNull(order_status) && order_status.equals("已支付")) {
				orders.get(Integer.valueOf(orderList_position)).order_status = order_status;
				mAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private final class ListViewHolder {
		public TextView comomodify_address, order_serial_number, order_place_time, orderstatus, num_total;
		public ImageView order_goto_pay;
		public NoScrollGridView hv;
	}

	private class OrderListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		@Override
		public int getCount() {
			return orders.size();
		}

		public OrderListAdapter(Context ctx) {
			mContext = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ListViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ListViewHolder();
				convertView = mInflater.inflate(R.layout.item_groupbuy_myself, null);
				viewHolder.comomodify_address = (TextView) convertView.findViewById(R.id.comomodify_address);
				viewHolder.order_serial_number = (TextView) convertView.findViewById(R.id.order_serial_number);
				viewHolder.order_place_time = (TextView) convertView.findViewById(R.id.order_place_time);
				viewHolder.orderstatus = (TextView) convertView.findViewById(R.id.orderstatus);
				viewHolder.num_total = (TextView) convertView.findViewById(R.id.num_total);
				viewHolder.order_goto_pay = (ImageView) convertView.findViewById(R.id.order_goto_pay);
				viewHolder.hv = (NoScrollGridView) convertView.findViewById(R.id.images);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ListViewHolder) convertView.getTag();
			}
			// When Utils.textIsNull reports the shop name empty, the str_shop resource is shown
			// instead.
			if(Utils.textIsNull(orders.get(position).shop)){
				viewHolder.comomodify_address.setText(R.string.str_shop);
			}else{
				viewHolder.comomodify_address.setText(orders.get(position).shop);
			}
			viewHolder.num_total.setText("￥" + orders.get(position).total);
			viewHolder.order_serial_number.setText("订单号：" + orders.get(position).orderid);
			viewHolder.order_place_time.setText("下单时间：" + orders.get(position).order_time);
			// Colour and pay button use separate checks: only "未支付" gets main_bg_color and only
			// "已支付" hides the button, so any other status shows green with the button visible.
			if ("未支付".equals(orders.get(position).order_status)) {
				viewHolder.orderstatus.setTextColor(getResources().getColor(R.color.main_bg_color));
			} else {
				viewHolder.orderstatus.setTextColor(getResources().getColor(R.color.main_green));
			}
			if ("已支付".equals(orders.get(position).order_status)) {
				viewHolder.order_goto_pay.setVisibility(View.GONE);
			} else {
				viewHolder.order_goto_pay.setVisibility(View.VISIBLE);
			}
			viewHolder.orderstatus.setText(orders.get(position).order_status);
			// Listeners are set again on every bind, so a recycled row acts on its current
			// position rather than the one it was built for.
			viewHolder.order_goto_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle=new Bundle();
					bundle.putString("InfoID", String.valueOf(orders.get(position).InfoID));
					startAty(GroupBuyPrePayActivity.class, bundle, false);
				}
			});

			// Passing num 0 gives the grid every commodity image, and a new grid adapter is built
			// on each bind.
			ArrayList<String> list_image = generateImages(orders.get(position).commodities, 0);
			viewHolder.hv.setAdapter(new GridMyOrderAdapter(mContext, list_image, options, imageLoader));
			// onItemClick has its own position parameter for the tapped image, so the row index is
			// captured under another name; every image opens the same order's detail.
			final int hv_position=position;
			viewHolder.hv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Bundle bundle=new Bundle();
					bundle.putString("order_status", orders.get(hv_position).order_status);
					bundle.putString("InfoID", String.valueOf(orders.get(hv_position).InfoID));
					bundle.putString("orderId", orders.get(hv_position).orderid);
					bundle.putString("shop", orders.get(hv_position).shop);
					startAty(GroupBuyOrderInfo2Activity.class, bundle, false);
				}
			});
			return convertView;
		}
	}

}
