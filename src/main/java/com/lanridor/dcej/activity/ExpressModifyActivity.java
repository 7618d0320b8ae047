/*
 * Edits an express or laundry order's address, remark and pickup day and time slot, then saves it
 * to the server. init reads the type and orderID that getIntentData stores and loads the order
 * defaults. Those defaults fill the inputs, the chosen day and slot, and the dateAndTimes list.
 * Clicking the time row turns that list into parallel arrays and shows them in a two-wheel dialog,
 * whose confirm button writes the chosen day and slot back. clickCommitInfo sends the address,
 * day, slot, BizType and remark, and on success opens a list screen chosen by BizType.
 */
package com.lanridor.dcej.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.DateAndTime;
import com.lanridor.dcej.bean.ExpressDefaultResult;
import com.lanridor.dcej.bean.ExpressSetResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.message.BasicNameValuePair;

public class ExpressModifyActivity extends BaseActivity {

	@InjectView(R.id.express_send_time)
	TextView express_send_time;
	@InjectView(R.id.express_address)
	View express_address;
	@InjectView(R.id.remark)
	View remark;
	@InjectView(R.id.str_time)
	TextView str_time;
	@InjectView(R.id.et)
	EditText express_home_info;
	@InjectView(R.id.et_remark)
	EditText et_remark;
	/**
	 * Holds the day labels. It runs parallel to day and to the rows of express_time, and all three
	 * are rebuilt in clickExpressTime.
	 */
	String[] countries;
	private WheelView country;
	private WheelView city;
	/**
	 * Set to true while the day wheel is dragged, so change events during a drag skip rebuilding
	 * the hour wheel; onScrollingFinished rebuilds it once at the end.
	 */
	private boolean scrolling = false;
	private int orderID = -1;
	private DialogProgress dialog;
	/**
	 * express_day holds the day number as text (for example "1") and express_day_time holds the
	 * slot text. The defaults set them first and dialog confirm overwrites them; they are sent as
	 * date and time.
	 */
	private String express_day, express_day_time;
	@InjectView(R.id.sendMainTitle)
	TextView sendMainTitle;
	private String type;

	List<DateAndTime> dateAndTimes;
	String[][] express_time;// 所有的时间
	int[] day;// 所有的天数 0，1，2

	/**
	 * BizType is 1 for "wash" and 0 otherwise. isWash is true only for "wash" and is passed to
	 * both NetCon calls.
	 */
	private int BizType = 0;
	private Boolean isWash = false;

	@OnClick(R.id.btnBack)
	void clickbtnBack() {
		finish();
	}

	@OnClick(R.id.express_money)
	void clickMoney() {
		Bundle bundle = new Bundle();
		bundle.putInt("BizType", BizType);
		startAty(ExpressMoneyInfoActivity.class, bundle, false);
	}

	@OnClick(R.id.express_time)
	void clickExpressTime() {
		// The dialog opens only after the defaults have arrived with at least one day; until then
		// a click does nothing. The arrays are rebuilt on every click so they match the latest
		// list.
		if (dateAndTimes != null && dateAndTimes.size() > 0) {
			express_time = new String[dateAndTimes.size()][];
			countries = new String[dateAndTimes.size()];
			day = new int[dateAndTimes.size()];
			for (int i = 0; i < dateAndTimes.size(); i++) {
				// For example, a date of 1 gives the R.string.date_1 text as the label and stores
				// 1 in day[i].
				countries[i] = DayNumToString(dateAndTimes.get(i).date);
				day[i] = dateAndTimes.get(i).date;
				express_time[i] = new String[dateAndTimes.get(i).expressTimes.size()];
				for (int j = 0; j < dateAndTimes.get(i).expressTimes.size(); j++) {
					express_time[i][j] = dateAndTimes.get(i).expressTimes.get(j).time;
				}
			}
			dialog = new DialogProgress(ExpressModifyActivity.this);
			dialog.show();
			// The window attributes are changed after show(), which makes the dialog full width
			// and anchors it to the bottom of the screen.
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(layoutParams);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
		}
	}

	@OnClick(R.id.express_address)
	void clickExpressHome() {
		String address_str = express_home_info.getText().toString();
		// Only an empty address triggers a toast; with an address present, the click has no
		// visible effect.
		if (Utils.textIsNull(address_str)) {
			showToast("请输入地址");
		}

	}

	@OnClick(R.id.tvBtnSure)
	void clickCommitInfo() {
		String home = express_home_info.getText().toString();
		// The address is checked before the displayed time. The time toast depends on type, and no
		// toast appears for any other type.
		if (Utils.textIsNull(home)) {
			showToast("请输入地址");
		} else if (Utils.textIsNull(express_send_time.getText().toString())) {
			if ("wash".equals(type)) {
				showToast("请选择上门时间");
			} else if ("express".equals(type)) {
				showToast("请选择快递时间");
			}
		} else {
			List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
			EJLog.i("orderIDorderIDorderID:" + orderID);
			// A non-positive orderID is sent as "0"; init has already turned any negative value
			// into 0.
			if (orderID <= 0) {
				map.add(new BasicNameValuePair("id", "0"));
			} else {
				map.add(new BasicNameValuePair("id", String.valueOf(orderID)));
			}
			map.add(new BasicNameValuePair("address", home));
			map.add(new BasicNameValuePair("date", express_day));
			map.add(new BasicNameValuePair("time", express_day_time));
			map.add(new BasicNameValuePair("BizType", String.valueOf(BizType)));
			map.add(new BasicNameValuePair("description", et_remark.getText().toString()));
			NetCon.saveExpressSendOrders(ExpressModifyActivity.this,
					map, new DataCallBack<ExpressSetResult>() {
						@Override
						public void start() {
							showLoading("加载中...");
						}

						@Override
						public void success(ExpressSetResult data, String json) {
							closeLoading();
							// With null data, only the loading view closes. A result of 0 opens a
							// list screen; any other result shows the server's description.
							if (null != data) {
								if (data.result == 0) {
									Bundle bundle = new Bundle();
									bundle.putString("back", "back");
									if (BizType == 1) {
										startAty(WashClothListActivity.class, bundle, true);
									} else {
										startAty(ExpressListActivity.class, bundle, true);
									}
								} else {
									showToast(data.description);
								}
							}
						}

						@Override
						public void fail(int errorCode) {
							// On failure the loading view closes and the inputs stay as they are,
							// so the user can submit again.
							closeLoading();
						}
					}, ExpressSetResult.class, isWash);
		}

	}

	/**
	 * 把服务器返回的天数 0、1、2 转换为对应的日期文字
	 */
	private String DayNumToString(int num) {
		// Numbers other than 0, 1 and 2 give an empty string. A label for day 3 is then just a
		// space followed by the slot.
		String str = "";
		switch (num) {
			case 0:
				str = getString(R.string.date_0);
	
				break;
			case 1:
				str = getString(R.string.date_1);
	
				break;
			case 2:
				str = getString(R.string.date_2);
	
				break;
	
			default:
				break;
		}
		return str;
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_express_send;
	}

	@Override
	public void init() {
		// Only "wash" changes the title and time label; other types keep the layout's text.
		if ("wash".equals(type)) {
			sendMainTitle.setText(R.string.tab_WashClothes);
			str_time.setText("选择上门时间");
		}
		if (orderID <= 0) {
			orderID = 0;
		}
		initExpressInfo();
	}

	/**
	 * Puts the slots of the day at index into the hour wheel and selects the middle one. Both 5
	 * slots and 4 slots select index 2.
	 */
	private void updateCities(WheelView city, String cities[][], int index) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities[index]);
		adapter.setTextSize(18);
		city.setViewAdapter(adapter);
		city.setCurrentItem(cities[index].length / 2);
	}

	/**
	 * 快递预约的弹出框
	 */
	class DialogProgress extends AlertDialog {
		private AnimationDrawable animationDrawable;
		private Button button;
		Context mcontext;

		public DialogProgress(Context context) {
			super(context);
			this.mcontext = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pageitem_time_picker);
			// country and city are fields of the activity, so the listeners, updateCities and the
			// confirm button all act on these same wheels.
			country = (WheelView) findViewById(R.id.country);
			city = (WheelView) findViewById(R.id.city);
			country.setVisibleItems(5);
			// CountryAdapter's constructor calls city.setCurrentItem and its item count reads
			// countries. city must therefore be found first, and clickExpressTime must have built
			// countries.
			country.setViewAdapter(new CountryAdapter(ExpressModifyActivity.this));
			city.setVisibleItems(5);
			country.addChangingListener(new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					if (!scrolling) {
						updateCities(city, express_time, newValue);
					}
				}
			});
			country.addScrollingListener(new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {
					scrolling = true;
				}

				public void onScrollingFinished(WheelView wheel) {
					scrolling = false;
					updateCities(city, express_time, country.getCurrentItem());
				}
			});
			// The listeners are registered first, so moving to item 1 goes through them and fills
			// the hour wheel for that day. With a single day there is no item 1 and no change
			// event, so the hour wheel is filled for the day shown.
			country.setCurrentItem(1);
			updateCities(city, express_time, country.getCurrentItem());
			button = (Button) findViewById(R.id.btn_confirm);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The current index of each wheel selects the day number, the slot and the
					// label. The label is the day text, a space, then the slot.
					express_day = String.valueOf(day[country.getCurrentItem()]);
					express_day_time = express_time[country.getCurrentItem()][city.getCurrentItem()];
					express_send_time.setText(countries[country.getCurrentItem()] + " " + express_time[country.getCurrentItem()][city.getCurrentItem()]);
					dismiss();
				}
			});
		}

		@Override
		public void dismiss() {
			super.dismiss();
		}
	}

	/**
	 * Adapter for the day wheel
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		protected CountryAdapter(Context context) {
			super(context);
			// Resets the hour wheel selection; city must already be assigned when the adapter is
			// created.
			city.setCurrentItem(0);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	@Override
	public void getIntentData(Intent intent) {
		// A missing orderId extra gives 0, which is later sent as id "0".
		orderID = intent.getIntExtra("orderId", 0);
		EJLog.i("orderID   :" + orderID);
		type = intent.getStringExtra("type");
		// For any type other than "wash" or "express", BizType and isWash keep their defaults of 0
		// and false.
		if ("wash".equals(type)) {
			BizType = 1;
			isWash = true;
		} else if ("express".equals(type)) {
			BizType = 0;
		}
		EJLog.i("ExpressModifiy type   :" + type);
	}

	/**
	 * 通过orderId获取快递默认信息
	 */
	private void initExpressInfo() {
		EJLog.i("orderID:" + orderID);
		NetCon.getExpressOrdersDefaultInfo(this,
				orderID, BizType, new DataCallBack<ExpressDefaultResult>() {

					@Override
					public void start() {
						showLoading("加载中...");
					}

					@Override
					public void success(ExpressDefaultResult data, String json) {
						closeLoading();
						if (null != data) {
							// An empty default address or remark shows a hint instead of text.
							if (!Utils.textIsNull(data.expressDefaultOrder.address)) {
								express_home_info.setText(data.expressDefaultOrder.address);
							} else {
								express_home_info.setHint(R.string.str_exprss_address);
							}
							if (!Utils.textIsNull(data.expressDefaultOrder.description)) {
								et_remark.setText(data.expressDefaultOrder.description);
							} else {
								et_remark.setHint(R.string.str_remark_hit);
							}
							EJLog.i(data.expressDefaultOrder.defaultDate + " " + data.expressDefaultOrder.defaultTime);
							// The default day and slot are stored here so that a commit succeeds
							// without opening the dialog.
							express_day = String.valueOf(data.expressDefaultOrder.defaultDate);
							express_day_time = data.expressDefaultOrder.defaultTime;
							express_send_time.setText(DayNumToString(data.expressDefaultOrder.defaultDate) + " " + data.expressDefaultOrder.defaultTime);
							// dateAndTimes is assigned last; until it is set, clickExpressTime
							// opens no dialog.
							dateAndTimes = data.expressDefaultOrder.dateAndTimes;
						}
					}

					@Override
					public void fail(int errorCode) {
						closeLoading();
					}
				}, ExpressDefaultResult.class, isWash);

	}
}
