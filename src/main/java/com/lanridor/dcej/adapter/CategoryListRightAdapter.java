/*
 * Feeds a pinned-section list in which rows with a non-empty Letter are letter headers (view type
 * 1, pinned) and all other rows show a group-buy item with its picture, name and sale price. While
 * binding an item row, it looks up the row's categoryId in categoryIndexMap and moves the left
 * adapter's highlight to that index, so the left tabs follow what is scrolled into view. Pictures
 * load through the shared ImageLoader with stub and error drawables and with memory and disk
 * caching.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.groupbuy.GroupBuyListDataResultForTest;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.PinnedSectionListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryListRightAdapter extends BaseAdapter  implements PinnedSectionListView.PinnedSectionListAdapter {
	private List<GroupBuyListDataResultForTest> list;
	private LayoutInflater mLayoutInflater;

	DisplayImageOptions options;

	private ImageLoader imageLoader;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder holder;
	/**
	 * Last index pushed to the left adapter. It starts at 0 to match that adapter's initial
	 * tabPosition, so the first item rows of category 0 cause no refresh.
	 */
	private int LastTabPosition = 0;
	CategoryListLeftAdapter categoryListLeftAdapter;
	/**
	 * Maps a categoryId to a left-list index stored as text; every item row's categoryId must map
	 * to a numeric string, or Integer.parseInt throws.
	 */
	ArrayMap<String,String> categoryIndexMap;

	/**
	 * constructor
	 * @param mcontext
	 * @param list
	 * @param categoryListLeftAdapter
	 * @param categoryIndexMap 
	 */
	public CategoryListRightAdapter(Context mcontext,List<GroupBuyListDataResultForTest> list, CategoryListLeftAdapter categoryListLeftAdapter, ArrayMap<String,String> categoryIndexMap) {
		this.initImage();
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(mcontext);
		this.categoryListLeftAdapter = categoryListLeftAdapter;
		this.categoryIndexMap = categoryIndexMap;
	}

    private void initImage()
    {
        // The stub shows while an image loads and for an empty address, and the error drawable
        // shows when loading fails.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
       imageLoader = ImageLoader.getInstance();
       
    }
    

	public void setData(List<GroupBuyListDataResultForTest> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GroupBuyListDataResultForTest getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}




	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_groupbuy, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GroupBuyListDataResultForTest bean = getItem(position);
		// Header rows hide the item block and show only the letter.
		if (getItemViewType(position) ==1) {
			holder.grouBuyView.setVisibility(View.GONE);
			holder.mTvChara.setVisibility(View.VISIBLE);
			holder.mTvChara.setText(bean.Letter);
		}
		else 
		{
			//根据当前条目的分类同步左侧选中项
			 categoryListLeftAdapter.tabPosition =Integer.parseInt(categoryIndexMap.get(bean.categoryId));
			 
			// Refreshes the left list only when the index changes. Scrolling from category 0 rows
			// to category 2 rows sets tabPosition to 2, refreshes once and records 2; later
			// category 2 rows skip the refresh.
			if(categoryListLeftAdapter.tabPosition!=LastTabPosition)
			{
				 categoryListLeftAdapter.notifyDataSetChanged(); 
				 LastTabPosition =categoryListLeftAdapter.tabPosition;
			}
			 
			holder.grouBuyView.setVisibility(View.VISIBLE);

			holder.mTvChara.setVisibility(View.GONE);
			holder.title.setText(bean.name);
			holder.discount.setText("￥"+String.valueOf(bean.PriceSale));
			//PriceSale销售价， Price原价

			imageLoader.displayImage(bean.pic, holder.img, this.options, null);

			// Example with 5 rows: row 4 always hides its divider, and row 3 hides it when row 4
			// is a header.
			if (position == getCount()-1 || (position+1 < getCount() && getItemViewType(position+1) ==1)) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	@Override
	public  int getItemViewType(int position) {
		// A row with a Letter is a header and returns type 1; every other row returns type 0.
		if (!Utils.textIsNull(getItem(position).Letter)) {
			return 1;  
		} else {
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the two values, 0 and 1, that getItemViewType returns, because ListView
		// expects each type to lie between 0 and this count minus 1.
		return 2;
	}

	/**
	 * ViewHolder
	 */
	class ViewHolder {
		@InjectView(R.id.tvChara)
		TextView mTvChara;
		@InjectView(R.id.img)
		ImageView img;
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.discount)
		TextView discount;
 
		@InjectView(R.id.line)
		View line;
		@InjectView(R.id.groubuyitem)
		View grouBuyView;
	

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows stay pinned at the top while scrolling.
		return viewType == 1;
	}
	 
	
	
}
