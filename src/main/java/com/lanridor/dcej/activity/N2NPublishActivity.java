/*
 * Collects an idle item's fields and photos and posts them in one request. init binds the fields
 * and the photo grid, then fetches the categories; these fill the spinner and are also the list
 * that clickSend reads the chosen index from. The photo list is shared through Bimp.drr: the grid
 * shows it, the picker fills it and the upload sends it. It is cleared on a successful send or
 * when the screen is left. Sending is refused until categories have arrived, so a send never reads
 * a category before the list is loaded.
 */
package com.lanridor.dcej.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.neighbor.NeighborGetPicActivity;
import com.lanridor.dcej.bean.N2NUpdateResult;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryResult;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.PublishGridAdapter;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 邻里闲置: publishes a second-hand item (category, name, price, unit, stock) with up to MAX photos.
 * The picker is opened with Bimp.act_bool left false, so this screen stays open under it and its
 * done adds the photos to Bimp.drr, shown again on resume.
 */
public class N2NPublishActivity extends BaseActivity {
	/**
	 * Photo limit handed to PublishGridAdapter, which draws the grid from Bimp.drr.
	 */
	private static final int MAX = 6;
	private Spinner spinner;
	private EditText goodname;
	private EditText price;
	private EditText unit;
	private EditText stock;
	private PublishGridAdapter adapter;
	/**
	 * Set only from a successful category reply; the spinner shows their names in the same order,
	 * so a spinner position indexes straight into this list.
	 */
	private List<GroupBuyCategoryBean> categories;

	@Override
	public int getLayoutId() {
		return R.layout.aty_n2n;
	}

	@Override
	public void getIntentData(Intent intent) {
	}

	@Override
	public void init() {
		spinner = ButterKnife.findById(this, R.id.planets_spinner1);
		goodname = ButterKnife.findById(this, R.id.n2n_goodname);
		price = ButterKnife.findById(this, R.id.n2n_price);
		unit = ButterKnife.findById(this, R.id.n2n_price2);
		stock = ButterKnife.findById(this, R.id.n2n_stock);
		GridView gridView = ButterKnife.findById(this, R.id.noScrollgridview);
		adapter = new PublishGridAdapter(this, MAX);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// only the trailing "add" cell acts
				if (position == Bimp.drr.size()) {
					// Nothing is saved before opening the picker: passing false keeps this
					// instance and its typed fields alive while the picker is on top. The "photo"
					// value is passed to the picker as it is.
					Bundle bundle = new Bundle();
					bundle.putInt("photo", 3);
					startAty(NeighborGetPicActivity.class, bundle, false);
				}
			}
		});
		ButterKnife.findById(this, R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickback();
			}
		});
		ButterKnife.findById(this, R.id.tvBtnSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSend();
			}
		});
		// Requested on every create; a failed request leaves categories null, and clickSend then
		// refuses to send and shows the choose-category toast.
		NetCon.postN2NCategory(this, new DataCallBack<GroupBuyCategoryResult>() {
			@Override
			public void start() {
			}

			@Override
			public void success(GroupBuyCategoryResult result, String json) {
				// A reply with an error code or no data leaves the spinner empty and categories
				// unchanged.
				if (result != null && result.result == 0 && result.data != null) {
					categories = result.data;
					List<String> names = new ArrayList<String>();
					for (GroupBuyCategoryBean c : categories) {
						names.add(c.CategoryName);
					}
					spinner.setAdapter(new ArrayAdapter<String>(N2NPublishActivity.this, R.layout.item_spinner, names));
				}
			}

			@Override
			public void fail(int e) {
				showToast("请求无响应");
			}
		}, GroupBuyCategoryResult.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid from Bimp.drr, which the picker may have changed while this screen was
		// under it.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		clickback();
	}

	/**
	 * Leaving without sending drops the picked photos.
	 */
	void clickback() {
		Bimp.drr.clear();
		finish();
	}

	/**
	 * Checks run in this order and only the first gap is reported; for example, an empty name and
	 * an empty price show only the name toast.
	 */
	void clickSend() {
		if (categories == null || categories.isEmpty()) {
			showToast("请选择类别");
		} else if (Utils.textIsNull(goodname.getText().toString())) {
			showToast("请输入物品名称");
		} else if (Utils.textIsNull(price.getText().toString())) {
			showToast("请输入价格");
		} else if (Utils.textIsNull(unit.getText().toString())) {
			showToast("请输入单位");
		} else if (Utils.textIsNull(stock.getText().toString())) {
			showToast("请输入库存");
		} else {
			List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
			// Sends the CategroyId of the category at the spinner's position, not its name.
			map.add(new BasicNameValuePair("CategoryId",
					String.valueOf(categories.get(spinner.getSelectedItemPosition()).CategroyId)));
			map.add(new BasicNameValuePair("InfoName", goodname.getText().toString()));
			map.add(new BasicNameValuePair("PriceSale", price.getText().toString()));
			map.add(new BasicNameValuePair("Unit", unit.getText().toString()));
			map.add(new BasicNameValuePair("NKuCun", stock.getText().toString()));
			// The picked photos in Bimp.drr go with the form fields in one upload.
			NetCon.postN2N(this, Bimp.drr, map, new DataCallBack<N2NUpdateResult>() {
				@Override
				public void start() {
					showLoading("正在发布...");
				}

				@Override
				public void success(N2NUpdateResult result, String json) {
					closeLoading();
					if (result != null && result.result == 0) {
						// Cleared only on success, so after a failure the photos stay for another
						// try.
						Bimp.drr.clear();
						showToast("发布成功");
						finish();
					} else {
						// Shows the server's description when it has one, otherwise a generic
						// failure text.
						showToast(result != null && !Utils.textIsNull(result.description) ? result.description : "发布失败");
					}
				}

				@Override
				public void fail(int e) {
					closeLoading();
					showToast("发布失败");
				}
			}, N2NUpdateResult.class);
		}
	}
}
