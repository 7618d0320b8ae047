/*
 * Shows cities grouped under letter headers and, when one is picked, opens the community list for
 * it and closes itself. init hides the search box and makes the first request, and each reply goes
 * through setViewData, which flattens the grouped data into one list for the pinned-section view
 * and sets the MultiStateView state. The adapter is built on the first non-empty reply and
 * refilled afterwards. A failed request leaves a tap-to-retry that repeats it.
 */
package com.lanridor.dcej.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.adapter.CityListAdapter;
import com.lanridor.dcej.bean.CityData;
import com.lanridor.dcej.bean.CityResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.view.PinnedSectionListView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市列表界面
 * 
 */
public class CityListActivity extends BaseActivity {
	private List<CityData> list;
	private CityListAdapter adapter;
	@InjectView(R.id.etSearch)
	EditText mEtSearch;
	@InjectView(R.id.lv)
	PinnedSectionListView mLv;
	@InjectView(R.id.tvMainTitle)
	TextView mTvMainTitle;
	@InjectView(R.id.city_list_container)
	MultiStateView listContainer;

	/** 界面开始入口 */
	public static void startAty(Activity activity, String hid, String hospname,
			boolean bMicroStation) {
		// The hid, bMicroStation and hospname extras are written here, but getIntentData reads
		// none of them.
		Intent i = new Intent(activity, CityListActivity.class);
		i.putExtra("hid", hid);
		i.putExtra("bMicroStation", bMicroStation);
		i.putExtra("hospname", hospname);
		activity.startActivity(i);
	}

	@Override
	public void getIntentData(Intent intent) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_city_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	public void init() {
		initSearch();
		getCityList("");
	}

	private void initSearch() {
		// The search box starts hidden; its listeners stay attached for when it is shown.
		mEtSearch.setVisibility(View.GONE);
		mEtSearch.clearFocus();
		mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 获取焦点时，更改提示词的位置
				mEtSearch.setGravity(hasFocus ? Gravity.LEFT
						: Gravity.CENTER);
			}
		});
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String word = mEtSearch.getText().toString();
				EJLog.i("before = " + word);

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String word = mEtSearch.getText().toString();
				EJLog.i("onTextChanged = " + word);

			}

			@Override
			public void afterTextChanged(Editable s) {
				String word = mEtSearch.getText().toString();
				EJLog.i("afterTextChanged = " + word);
				// Only this callback reloads; the other two only log.
				getCityList(word);
			}
		});
	}

	/**
	 * name is not part of the request, which always sends "1"; it is kept so the retry listener
	 * can repeat the call with it.
	 */
	private void getCityList(final String name) {
		NetCon.searchCity(this, "1", new DataCallBack<CityResult>() {
			@Override
			public void start() {
				listContainer.setViewState(0);
			}

			@Override
			public void success(CityResult bean, String info) {
				setViewData(bean);
			}

			@Override
			public void fail(int state) {
				// The container takes the failure code as its view state, and a retry tap repeats
				// this whole call with the same name.
				listContainer.setViewState(state);

				listContainer
						.setOnTapToRetryClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getCityList(name);
							}
						});
			}
		}, CityResult.class);
	}

	private void setViewData(CityResult bean) {

		// A null or empty reply skips the rebuild, so list keeps whatever an earlier reply put in
		// it.
		if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
			list = new ArrayList<CityData>();
			// Each map key becomes a header CityData carrying only Letter, followed by that key's
			// cities, in the map's iteration order; e.g. {A:[Anshan], B:[Beijing, Baoding]} gives
			// five rows: A, Anshan, B, Beijing, Baoding.
			for (Map.Entry<String, List<CityData>> entry : bean.getData()
					.entrySet()) {
				CityData header = new CityData();
				header.Letter = entry.getKey().toString();
				list.add(header);
				for (CityData city : entry.getValue()) {
					list.add(city);
				}
			}
			if (adapter == null) {
				adapter = new CityListAdapter(this, list);
				mLv.setAdapter(adapter);
				mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only rows of view type 0 open a community list; Id is turned into a
						// string by concatenation, and finish() closes this screen.
						if (adapter.getItemViewType(position) == 0) {
							CityData city = adapter.getItem(position);
							CommunityListActivity.startAty(
									CityListActivity.this, "" + city.Id, city.Name);
							finish();
						}
					}
				});
			} else {
				adapter.setData(list);
			}
		}

		// Decided by list, not bean: after an earlier non-empty reply, an empty one still shows
		// the old rows with state 1, and state 4 comes only when no cities were ever loaded.
		if (list != null && list.size() != 0) {
			mLv.setVisibility(View.VISIBLE);
			listContainer.setViewState(1);
		} else {
			mLv.setVisibility(View.GONE);
			listContainer.setViewState(4);
		}
	}

}
