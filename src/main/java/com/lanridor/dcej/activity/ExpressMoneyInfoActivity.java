/*
 * Shows a two-pane price screen: on the left a list of money companies, and on the right the fee
 * entries of the selected company together with its save-money guide text. getIntentData reads
 * BizType, which sets the request parameter and the isWash flag. init sends the request and, on a
 * successful response, fills moneyCompanyList, shows company 0 and wires tab clicks. Both adapters
 * read the activity's shared lists and Tabposition directly, so the screen refreshes only when a
 * list changes and an adapter is then reset or notified.
 */
package com.lanridor.dcej.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.MoneyCompanyBean;
import com.lanridor.dcej.bean.MoneyCompanyFeeInfoBean;
import com.lanridor.dcej.bean.MoneyInfoResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 货币公司列表，出售列表，回收界面
 * 
 * @Package com.lanridor.dcej.activity
 */
public class ExpressMoneyInfoActivity extends BaseActivity
{
	@InjectView(R.id.lvtab)
	ListView mLvTab;
	@InjectView(R.id.lvContent)
	ListView mLvContent;
	@InjectView(R.id.money_save_info)
	TextView money_save_info;// 省钱指南
	DisplayImageOptions options;
	private ListViewAdapter mAdapter;
	/**
	 * Index of the highlighted company row; ListViewAdapter.getView compares each row with it, so
	 * it must be updated before notifyDataSetChanged.
	 */
	private int Tabposition = 0;
	private List<MoneyCompanyBean> moneyCompanyList = new ArrayList<MoneyCompanyBean>();
	/**
	 * Points at the selected company's feeInfos list; it is replaced as a whole on each selection,
	 * never edited in place.
	 */
	private List<MoneyCompanyFeeInfoBean> moneyCompanyFeeInfoList = new ArrayList<MoneyCompanyFeeInfoBean>();
	private int BizType;// 页面分支 0是出售 1是 回收
	/**
	 * True only when BizType is 1; passed straight to NetCon.postMoneyInfo.
	 */
	private boolean isWash = false;
	private ImageLoader imageLoader;

	public int getLayoutId()
	{
		return R.layout.aty_express_money_info;
	}

	@OnClick(R.id.btnBack)
	void clickbtnBack()
	{
		finish();
	}

	// 重写图片加载引擎的初始化方法
	private void initImage()
	{
		// 创建默认图片样式显示方式
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_stub) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过的DisplayImageOption对象

		// 得到ImageLoader的实例(使用的单例模式)
		imageLoader = ImageLoader.getInstance();
	}

	public void init()
	{
		initImage();
		// The only parameter is BizType as text, so it must be read by getIntentData before this
		// runs; otherwise the default 0 is sent.
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("BizType",String.valueOf(BizType)));
		NetCon.postMoneyInfo(this, map, new DataCallBack<MoneyInfoResult>()
		{
			@Override
			public void start()
			{
			}

			@Override
			public void success(MoneyInfoResult result, String returnvalue)
			{
				// A response counts only when its code is 0; a null result, any other code or fail
				// leaves both lists empty and without adapters.
				if(result!=null&&result.result == 0)
				{
					if(result.companies!=null&&result.companies.size()>0)
					{
						moneyCompanyList = result.companies;
						mAdapter = new ListViewAdapter(getCurrentContext()); 
						mLvTab.setAdapter(mAdapter);
						// If company 0 has no feeInfos, the right list gets no adapter and the
						// guide text is left as it was, though row 0 is still highlighted.
						if(moneyCompanyList.get(0).feeInfos!=null){
							Tabposition = 0;
							moneyCompanyFeeInfoList = moneyCompanyList.get(0).feeInfos;
							mLvContent.setAdapter(new ListViewContentAdapter(getCurrentContext()));
							money_save_info.setText(moneyCompanyList.get(0).saveMoneyDescription);
						}
						mLvTab.setOnItemClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id)
							{
								// Example: tapping the third row sets Tabposition to 2; the redraw
								// then highlights row 2 and clears the highlight from every other
								// row.
								Tabposition = position;
								mAdapter.notifyDataSetChanged();
								EJLog.i("position:" + position);
								// When the tapped company has null feeInfos, the fee list and
								// guide text keep showing the previously selected company.
								if(moneyCompanyList.get(position).feeInfos!=null){
									moneyCompanyFeeInfoList = moneyCompanyList.get(position).feeInfos;
									// A fresh adapter is set instead of notifying the old one;
									// either way it reads moneyCompanyFeeInfoList, which now
									// points at the new list.
									mLvContent.setAdapter(new ListViewContentAdapter(getCurrentContext()));
									money_save_info.setText(moneyCompanyList.get(position).saveMoneyDescription);
								}
							}
						});
					}
				}
			}

			@Override
			public void fail(int error)
			{
			}

		}, MoneyInfoResult.class,isWash);

	}

	private class ListViewAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		/**
		 * One listener instance is shared by every displayImage call this adapter makes.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public ListViewAdapter(Context ctx)
		{
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount()
		{
			return moneyCompanyList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null; the click handler works from the position and the shared list instead.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ListViewHolder holder = null;
			if(convertView == null)
			{
				holder = new ListViewHolder();
				convertView = mInflater.inflate(R.layout.item_money_tab, null);
				holder.company_img = (ImageView) convertView
						.findViewById(R.id.company_img);
				holder.company_title = (TextView) convertView
						.findViewById(R.id.company_title);
				holder.company_view = convertView
						.findViewById(R.id.company_view);
				holder.leftlineL = convertView
						.findViewById(R.id.leftlineL);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ListViewHolder) convertView.getTag();
			}
			// Both branches set the background and the left line because rows are recycled;
			// setting only one would let a reused row keep an old highlight.
			if(position == Tabposition)
			{
				holder.company_view.setBackgroundResource(R.color.main_white);
				holder.leftlineL.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.company_view.setBackgroundResource(R.drawable.listview_selector);
				holder.leftlineL.setVisibility(View.GONE);
			}
			holder.company_title.setText(moneyCompanyList.get(position).name);
			// Uses the options built by initImage, which runs at the start of init, before any
			// adapter exists.
			imageLoader.displayImage(moneyCompanyList.get(position).image, holder.company_img, options,animateFirstListener);
			return convertView;
		}
		
	}

	private final class ListViewHolder
	{
		public View company_view;
		public ImageView company_img;
		public TextView company_title;
		public View leftlineL;
	}

	private class ListViewContentAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public ListViewContentAdapter(Context ctx)
		{
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount()
		{
			// The count follows whichever list moneyCompanyFeeInfoList points at when the list
			// view asks.
			return moneyCompanyFeeInfoList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ListViewContentHolder holder = null;
			if(convertView == null)
			{
				holder = new ListViewContentHolder();
				convertView = mInflater.inflate(R.layout.item_money_content, null);
				holder.content_title = (TextView) convertView.findViewById(R.id.content_title);
				holder.content_money = (TextView) convertView.findViewById(R.id.content_money);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ListViewContentHolder) convertView.getTag();
			}
			
			// The entry's title goes into content_title and its content into content_money.
			holder.content_title.setText(moneyCompanyFeeInfoList.get(position).title);
			holder.content_money.setText(moneyCompanyFeeInfoList.get(position).content);
			return convertView;
		}
	}

	private final class ListViewContentHolder
	{
		public TextView content_title;
		public TextView content_money;
	}

	@Override
	public void getIntentData(Intent intent)
	{
		// A missing extra gives 0 (sale); only 1 sets isWash, and nothing here sets it back to
		// false.
		BizType = intent.getIntExtra("BizType", 0);
		if(BizType == 1){
			isWash = true;
		}
	}
	
}
