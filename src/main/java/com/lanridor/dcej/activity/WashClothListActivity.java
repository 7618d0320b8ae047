/*
 * Lists the user's wash orders. init sets image options, loads the merchant's contact into the
 * address bar and the static phone number, and fetches orders with BizType 1 into a
 * TimelineAdapter. Rows with status 0 offer cancel and modify. Cancel asks for confirmation, calls
 * the server, and removes the row when the result code is 0. The back button and back key both
 * open MainActivity with MainIndex 0. The call area opens a phone popup only once a number is
 * known.
 */
package com.lanridor.dcej.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.BaseMsgResult;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.bean.ExpressOrderBean;
import com.lanridor.dcej.bean.ExpressResult;
import com.lanridor.dcej.bean.MerchantContactResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 洗衣订单列表页
 *
 */
public class WashClothListActivity extends BaseActivity {

	/**
	 * Static, so its value is shared by every instance. The empty string means no number is known.
	 * It is set only by the merchant contact callback.
	 */
	private static String express_call = "";

	@InjectView(R.id.lv) ListView mLv;
	@InjectView(R.id.list_container) MultiStateView listContainer;
	@InjectView(R.id.tvAddress1) TextView mTvAddress1;
	@InjectView(R.id.tvAddress2) TextView mTvAddress2;
	private String back;

	@OnClick(R.id.btnBack)
	void clickBack() {
		EJLog.i("clickBack  clickBack");
		Bundle bundle = new Bundle();
		bundle.putInt("MainIndex", 0);
		startAty(MainActivity.class, bundle, true);
	}

	/**
	 * The back key opens the main screen at index 0 and returns true, so the default back handling
	 * does not run; other keys go to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				Bundle bundle = new Bundle();
				bundle.putInt("MainIndex", 0);
				startAty(MainActivity.class, bundle, true);
				result=true;
				break;
			default:
				result=super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_wash;
	}

	// 联系
	@OnClick(R.id.lyCall)
	void clickExpressCall() {
		// With no known phone number, tapping does nothing; otherwise a one-entry list feeds a
		// popup anchored on the list view.
		if (!"".equals(WashClothListActivity.express_call)) {
		phones = new ArrayList<String>();
		phones.add(express_call);
		new PopupWindows(this, mLv,phones);}

	}

	private List<String> phones;

	// 加号编辑订单
	@InjectView(R.id.washcloth_cion)
	LinearLayout express_cion;
	@OnClick(R.id.washcloth_cion)
	void clickExpressicon() {
		EJLog.i("clickExpressicon   clickExpressicon ");
		Bundle bundle = new Bundle();
		bundle.putString("type", "wash");
		startAty(ExpressModifyActivity.class, bundle, false);
	}

	private String[] listViewRes=null;

	@Override
	public void init() {
		// Loading and empty-URI images use the stub drawable, and failures use the error drawable,
		// with memory and disc caching on.
		this.options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true).cacheOnDisc(true).build();
		imageLoader = ImageLoader.getInstance();
		initAddress();
		initWashList();
	}
    //上面地址栏
	private void initAddress(){
		// On Result 0 with a Merchant, the two labels get their string prefix plus address or
		// phone. A non-zero Result or a null result clears the phone. A null Merchant or a failed
		// call leaves the earlier text and phone as they were.
		NetCon.getMerchantContact(this, new DataCallBack<MerchantContactResult>() {
			@Override
			public void start() {

			}

			@Override
			public void success(MerchantContactResult result, String json) {
				if (result != null) {
					if (result.Result == 0) {
						if (result.Merchant != null) {
							mTvAddress1.setText(getCurrentContext().getResources().getString(R.string.merchantAddress1)+result.Merchant.Address);
							mTvAddress2.setText(getCurrentContext().getResources().getString(R.string.merchantAddress2)+ result.Merchant.FirstPhone);
							express_call = result.Merchant.FirstPhone;
						}
					} else {
                        express_call ="";
					}
				} else {
				    express_call ="";
				}
			}

			@Override
			public void fail(int errorCode) {
			}
		}, MerchantContactResult.class);
	}

	private List<ExpressOrderBean> washOrders = new ArrayList<ExpressOrderBean>();

	// 主订单
	private void initWashList(){
		// BizType "1" is the only filter sent with the order request.
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("BizType", "1"));
		NetCon.getSendExpressOrdersContact(this, map, new DataCallBack<ExpressResult>() {
			@Override
			public void start() {
				// The view state is 0 before the request and 1 once a response arrives. State 4 is
				// set, with Description as its title, for an empty list or a non-zero Result.
				listContainer.setViewState(0);
			}

			@Override
			public void success(ExpressResult result, String json) {
				listContainer.setViewState(1);
				if (result != null) {
					if (result.Result == 0) {
						// A null order list with Result 0, or a null result, stays at state 1 and
						// keeps the previous adapter.
						if (result.ExpressOrders != null) {
							if (result.ExpressOrders.size() == 0) {
								listContainer.setEmpty_title(result.Description);
								listContainer.setViewState(4);
							} else {
								// The adapter reads washOrders on every call, so the field
								// must be replaced before setAdapter. Cancelling a row mutates
								// this same list.
								washOrders = result.ExpressOrders;
								mLv.setAdapter(new TimelineAdapter(getCurrentContext()));
							}
						}
					} else {
						listContainer.setEmpty_title(result.Description);
						listContainer.setViewState(4);
					}
				}
			}

			@Override
			public void fail(int errorCode) {
				// The error code goes straight in as the view state, and tapping to retry repeats
				// the whole request.
				listContainer.setViewState(errorCode);
				listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						initWashList();
					}

				});
			}
		}, ExpressResult.class, true);
	}
	@Override
	public void getIntentData(Intent intent) {
		this.back =   intent.getStringExtra("back");
	}

	private ImageLoader imageLoader;
	DisplayImageOptions options;

	// 订单时间线
	private class TimelineAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;

		public TimelineAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The count is read live from the field, so removals and reassignments show after
			// notifyDataSetChanged.
			return washOrders.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows read washOrders by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Inflates a row and its holder only when there is no recycled view; reused rows get
			// their holder back from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = this.inflater.inflate(R.layout.item_express_time, null);
				viewHolder.prompt = (TextView) convertView.findViewById(R.id.prompt);
				viewHolder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
				viewHolder.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
				viewHolder.modify = (TextView) convertView.findViewById(R.id.modify);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A recycled row may have shown any order, so every bind rewrites texts, colours,
			// visibility and listeners.
			viewHolder.prompt.setText(washOrders.get(position).prompt);
			viewHolder.orderNumber.setText(washOrders.get(position).orderNumber);
			viewHolder.time.setText(washOrders.get(position).time);

			// Status 0 is an editable order and shows cancel and modify, in the row's black text.
			// Any other status hides both buttons and greys the text.
			switch (washOrders.get(position).status) {
				case 0:
					ColorStateList black = getBaseContext().getResources().getColorStateList(R.color.fontColor_black);
					viewHolder.prompt.setTextColor(black);
					viewHolder.orderNumber.setTextColor(black);
					viewHolder.time.setTextColor(black);
					viewHolder.cancel.setVisibility(View.VISIBLE);
					viewHolder.modify.setVisibility(View.VISIBLE);
					viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showAlertDialog("提示",  "确认删除？", "确定", "取消", new OnAlertSureClickListener() {
								@Override
								public void onclick() {
									// The id is read by the bound position when confirm is tapped,
									// not when the row was drawn.
									int orderId = washOrders.get(position).id;
									NetCon.cancelExpressOrdersContact(WashClothListActivity.this, orderId, new DataCallBack<BaseMsgResult>() {
										@Override
										public void start() {
											showLoading("删除中...");
										}

										@Override
										public void success(BaseMsgResult result, String json) {
											closeLoading();
											if (result != null && result.getCode() == 0) {
												showToast(result.getMessage());
												// Removing by position and then notifying rebinds
												// the remaining rows, so later rows move up one
												// position.
												washOrders.remove(position);
												notifyDataSetChanged();
											} else {
												showToast("删除失败");
											}
										}

										@Override
										public void fail(int errorCode) {
											closeLoading();
										}
									}, BaseMsgResult.class, true);
								}
							});
						}
					});
					viewHolder.modify.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Bundle bundle = new Bundle();
							bundle.putInt("orderId", washOrders.get(position).id);
							bundle.putString("type", "wash");
							startAty(ExpressModifyActivity.class, bundle, false);
						}
					});
					// Only status 0 rows set this background; other rows hide the button instead.
					viewHolder.modify.setBackgroundResource(R.drawable.button_express_hl);
					break;
				default:
					ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.fontColor_gray);
					viewHolder.cancel.setVisibility(View.GONE);
					viewHolder.modify.setVisibility(View.GONE);
					viewHolder.prompt.setTextColor(csl);
					viewHolder.orderNumber.setTextColor(csl);
					viewHolder.time.setTextColor(csl);
					break;
			}

			return convertView;
		}

		final class ViewHolder {
			public TextView prompt;
			public TextView orderNumber;
			public TextView time;
			public TextView cancel;
			public TextView modify;
		}
	}

	/**
	 * 点击弹出底部按钮框
	 */
	@SuppressWarnings("deprecation")
	public class PopupWindows extends PopupWindowsTel {

		public PopupWindows(Context mContext, View parent, List<String> phones) {
			super(mContext, parent, phones);
		}
	}
}
