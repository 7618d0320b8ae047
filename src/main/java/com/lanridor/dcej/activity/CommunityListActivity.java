/*
 * Lists a city's communities and sends the one picked to the server, saving it and opening the
 * main screen when the reply has Result 0. The first page follows a single AMap network fix;
 * typing switches to keyword search and clearing the box returns to the location list. Full loads
 * go through communitySearchCallback, which replaces list, and load more through
 * communitySearchCallAppend, which appends and advances the static currentIndex; both end in
 * setListData, which builds the adapter once. isSearch and searchWord record which query load more
 * repeats.
 */
package com.lanridor.dcej.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lanridor.dcej.R;
import com.lanridor.dcej.adapter.CommunityListAdapter;
import com.lanridor.dcej.bean.CommunityData;
import com.lanridor.dcej.bean.CommunityResult;
import com.lanridor.dcej.bean.CommunitySetResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 小区列表页面
 * 
 */
public class CommunityListActivity extends BaseActivity implements
		AMapLocationListener {

	@InjectView(R.id.gogo)
	TextView gogo;
	@InjectView(R.id.etSearch)
	EditText mEtSearch;
	@InjectView(R.id.lv)
	ListView mLv;
	@InjectView(R.id.tvMainTitle)
	TextView mTitle;
	@InjectView(R.id.ccommunity_list_container)
	MultiStateView listContainer;
	@InjectView(R.id.noneView)
	TextView mNodata;
	@OnClick(R.id.gogo)
	void clickGogo() {
		// Shares communitySetCallBack with a list pick, so a successful reply here also saves the
		// community and opens the main screen.
		NetCon.setGogo(this, communitySetCallBack, CommunitySetResult.class);
	}

	/**
	 * Both coordinates stay 0 until the first successful fix, and onResume treats 0, 0 as no fix
	 * yet.
	 */
	private double mLatitude = 0;/* 纬度 */
	private double mLongitude = 0;/* 经度 */
	private String mCityId;
	private String mCityName;
	/** 下面的变量的目的是保存住最后一次搜索，以便在点击加载跟多时能使用之前的搜索条件 */
	private boolean isSearch = false;/* 是否是搜索状态 */
	private String searchWord;/* 搜索关键字是啥 */

	/* 定位对象 */
	private LocationManagerProxy mLocationManagerProxy;

	/**
	 * Static, so the page counter is shared by every instance of this screen; init and each edit
	 * of the search text reset it to 0.
	 */
	private static int currentIndex = 0;/* 当前页码 */

	private List<CommunityData> list = new ArrayList<CommunityData>();
	private CommunityListAdapter adapter;
	private boolean bLastPage; // 是否为最后一页
	private boolean currSearchResult;

	@Override
	public void getIntentData(Intent intent) {
		// mTitle must already be injected when this runs, since the city name goes straight into
		// it.
		mCityId = intent.getStringExtra("cityId");
		mCityName = intent.getStringExtra("cityName");
		mTitle.setText(mCityName);
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_community_list;
	}

	public static void startAty(Activity activity, String cid, String cname) {
		Intent i = new Intent(activity, CommunityListActivity.class);
		i.putExtra("cityId", cid);
		i.putExtra("cityName", cname);
		activity.startActivity(i);
	}

	@OnClick(R.id.tvMainTitle)
	void clickCity() {
		// Goes back to city selection, which starts a new CommunityListActivity on a pick;
		// finish() closes this one.
		startActivity(new Intent(this, CityListActivity.class));
		finish();
	}

	@Override
	public void init() {
		// No list is requested here; the first page comes once a location fix arrives or the
		// search text changes.
		initLocation();
		initSearch();

		currentIndex = 0;
	}

	/*
	 * 定位
	 */
	private void initLocation() {
		// The null check stops a call from onResume from registering a second time; onPause nulls
		// the field so a later resume can start over.
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			// Asks for network ("lbs") fixes with 60 * 1000 ms and 15 as the interval and distance
			// arguments, with GPS turned off.
			mLocationManagerProxy.requestLocationData(
					"lbs", 60 * 1000, 15, this);
			mLocationManagerProxy.setGpsEnable(false);
		}
	}

	private void initSearch() {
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
				// Every edit restarts paging: a word that Utils.textIsNull accepts starts a
				// keyword search from page 0 and is remembered for load more, while an emptied box
				// goes back to the location-based list.
				currentIndex = 0;
				EJLog.i("afterTextChanged = " + word);
				if (!Utils.textIsNull(word)) {
					isSearch = true;
					searchWord = word;
					startSearchByWord(word, false);
				} else {
					isSearch = false;
					startSearch("", false);
				}
			}
		});
	}

	private void startSearch(String word, boolean isAppend) {
		if (isAppend) {
			// word is unused; the request depends on mCityId and the stored coordinates. After the
			// first page (index 0) load more asks for 1, a successful append raises the index to
			// 1, and the next asks for 2.
			NetCon.SearchRegionByCity(this, mCityId, currentIndex + 1,
					mLatitude, mLongitude, communitySearchCallAppend,
					CommunityResult.class);
		} else {
			NetCon.SearchRegionByCity(this, mCityId, 0, mLatitude, mLongitude,
					communitySearchCallback, CommunityResult.class);
		}
	}

	private void startSearchByWord(String word, boolean isAppend) {
		// The toast does not stop the request below.
		if(Utils.textIsNull(mCityId)){
			this.showToast("请先选择城市");
		}
		if (isAppend) {
			NetCon.SearchRegionByWord(this, mCityId, currentIndex + 1, word,
					communitySearchCallAppend, CommunityResult.class);
		} else {
			NetCon.SearchRegionByWord(this, mCityId, 0, word,
					communitySearchCallback, CommunityResult.class);
		}
	}

	/** 小区搜索回调 */
	DataCallBack<CommunityResult> communitySearchCallback = new DataCallBack<CommunityResult>() {
		@Override
		public void start() {
			listContainer.setViewState(0);
		}

		@Override
		public void success(CommunityResult bean, String info) {

			// The container shows content for any reply; an empty or rejected one is told apart
			// through mNodata.
			listContainer.setViewState(1);

			if (bean != null && bean.Result == 0) {
				mLv.setVisibility(View.VISIBLE);
				mNodata.setVisibility(View.GONE);
				if (bean.Communities != null) {
					// A full load replaces the rows and turns load more back on.
					list.clear();
					list.addAll(bean.Communities);
					bLastPage = false;
					setListData();
				}
				if (bean.CityInfo != null) {
					// A city sent back by the server replaces the current one in the title and is
					// saved through UserUtils, so later requests use its id.
					mCityId = bean.CityInfo.Id;
					mCityName = bean.CityInfo.Name;
					mTitle.setText(mCityName);
					UserUtils.saveCity(getCurrentContext(), mCityId, mCityName);
				}
			} else {
				// A missing bean or nonzero Result clears the rows; setListData runs first so
				// adapter exists before notifyDataSetChanged.
				list.clear();
				setListData();
				adapter.notifyDataSetChanged();
				mNodata.setVisibility(View.VISIBLE);
			}
			gogo.setVisibility(View.VISIBLE);
		}

		@Override
		public void fail(int state) {
			gogo.setVisibility(View.VISIBLE);
			listContainer.setViewState(state);

			listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry repeats the last search mode: a keyword search with the current box
					// text, or the location-based list.
					if (isSearch) {
						startSearchByWord(mEtSearch.getText().toString(), false);
					} else {
						startSearch("", false);
					}
				}
			});
		}
	};

	/** 小区搜索回调-点击加载支持 */
	DataCallBack<CommunityResult> communitySearchCallAppend = new DataCallBack<CommunityResult>() {
		// Leaves the container state alone so the loaded rows stay visible while more load.
		@Override
		public void start() {
		}

		@Override
		public void success(CommunityResult bean, String info) {
			if (bean != null && bean.Result == 0) {
				mLv.setVisibility(View.VISIBLE);
				mNodata.setVisibility(View.GONE);
				if (bean.Communities != null) {
					// Advances whenever Communities is non-null, even if it is empty; an empty page
					// is the last one and turns load more off. A failed append or one with nonzero
					// Result leaves the counter, so the next load more asks for the same page.
					currentIndex++;
					bLastPage = bean.Communities.isEmpty();
					list.addAll(bean.Communities);
					setListData();
				}

				if (bean.CityInfo != null) {
					mCityId = bean.CityInfo.Id;
					mCityName = bean.CityInfo.Name;
					mTitle.setText(mCityName);
					UserUtils.saveCity(getCurrentContext(), mCityId, mCityName);
				}
			} else {
				// A rejected page shows the no-data text but keeps the rows already loaded.
				mNodata.setVisibility(View.VISIBLE);
			}
			gogo.setVisibility(View.VISIBLE);
		}

		@Override
		public void fail(int state) {
			gogo.setVisibility(View.VISIBLE);
		}
	};

	private void setListData() {
		// The adapter, its load-more hook and the item listener are made once; later calls only
		// hand over the list again.
		if (adapter == null) {
			adapter = new CommunityListAdapter(this, list);
			adapter.setShowLoadMore(true); // 最后添加加载更多
			mLv.setAdapter(adapter);
			adapter.setclickloadmore(new CommunityListAdapter.clickloadmore() {
				@Override
				public void clickmore() {
					// Load more repeats the remembered query kind, using searchWord rather than
					// the box's current text.
					if (isSearch) {
						startSearchByWord(searchWord, true);
					} else {
						startSearch("", true);
					}
				}
			});
			mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CommunityData community = adapter.getItem(position);
					// The current city is saved before the pick is sent, so it is stored even when
					// setting the community fails.
					UserUtils.saveCity(getCurrentContext(), mCityId, mCityName);

					// The community's address, name and OpenId go to the server as name-value
					// pairs; the reply goes to communitySetCallBack.
					List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
					map.add(new BasicNameValuePair("address",
							community.Address));
					map.add(new BasicNameValuePair("name", community.Name));
					map.add(new BasicNameValuePair("openID", community.OpenId));
					NetCon.setCommunity(CommunityListActivity.this, map,
							communitySetCallBack, CommunitySetResult.class);

				}
			});
		} else {
			adapter.setData(list);
		}
		adapter.setbSearch(currSearchResult);
		// Load more stays on until an append returns an empty page.
		adapter.setbLoadMore(bLastPage ? false : true);
	};

	@Override
	protected void onResume() {
		super.onResume();
		// onPause stops location; until the first fix has come, it is asked for again.
		if (mLatitude == 0 && mLongitude == 0) {
			initLocation();
		}
	}

	/**
	 * These four take a plain Location and do nothing; only the AMapLocation callback below acts
	 * on fixes.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 means a usable fix: the coordinates are kept, the location-based first page
		// is requested and updates are stopped, so this succeeds at most once per started request.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			mLatitude = amapLocation.getLatitude();
			mLongitude = amapLocation.getLongitude();
			startSearch("", false);
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		} else {
			// On a null location or a nonzero error code, the code is logged, the list hidden and
			// gogo shown.
			EJLog.v("XXXXXXXXXXXXXXXX  error" + (amapLocation != null
					? String.valueOf(amapLocation.getAMapException().getErrorCode()) : "null"));
			mLv.setVisibility(View.GONE);
			gogo.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location stops whenever the screen pauses; onResume restarts it while no fix has come.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

	DataCallBack<CommunitySetResult> communitySetCallBack = new DataCallBack<CommunitySetResult>() {
		@Override
		public void start() {

		}

		@Override
		public void success(CommunitySetResult bean, String info) {
			// Only Result 0 counts: the returned community is saved through UserUtils and
			// MainActivity is started, while this screen stays open.
			if (bean != null && bean.Result == 0) {
				EJLog.i(bean.Communities.Id);
				EJLog.i(bean.Communities.Name);
				EJLog.i(bean.Communities.Address);

				UserUtils.saveCommunity(getCurrentContext(),
						bean.Communities.Id, bean.Communities.Name,
						bean.Communities.Address);
				Bundle bd = new Bundle();
				bd.putBoolean("community_change", true);
				startActivity(new Intent(CommunityListActivity.this,
						MainActivity.class));
			}
		}

		@Override
		public void fail(int state) {

		}
	};
}
