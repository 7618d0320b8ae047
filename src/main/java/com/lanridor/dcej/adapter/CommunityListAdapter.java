/*
 * Lists communities with their name, address and distance, and turns the footer text of the last
 * row into a load-more control. Three flags drive that footer: bShowLoadMore enables it, bLoadMore
 * picks the load-more or no-more text and decides whether a tap calls the clickloadmore listener,
 * and bSearch hides it. Each setter redraws the list at once.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.CommunityData;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter {

	private Context mcontext;
	private List<CommunityData> list;
	private LayoutInflater mLayoutInflater;

	private ViewHolder holder;

	private boolean bShowLoadMore;
	private boolean bLoadMore;
	private boolean bSearch;

	/**
	 * While this flag is true, the footer stays hidden on every row whatever the other flags are.
	 */
	public void setbSearch(boolean bSearch) {
		this.bSearch = bSearch;
		notifyDataSetChanged();
	}

	public void setShowLoadMore(boolean bShowLoadMore) {
		this.bShowLoadMore = bShowLoadMore;
		notifyDataSetChanged();
	}

	public void setbLoadMore(boolean bLoadMore) {
		this.bLoadMore = bLoadMore;
		notifyDataSetChanged();
	}

	public CommunityListAdapter(Context mcontext, List<CommunityData> list) {
		this.mcontext = mcontext;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(mcontext);
	}

	public void setData(List<CommunityData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// list must be non-null, since the constructor and setData store it without a check.
		return list.size();
	}

	@Override
	public CommunityData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_region_no_img,
					parent, false);
			holder = new ViewHolder(convertView);
			// The listener is attached when a row is first inflated; the footer shows only while
			// bShowLoadMore is true.
			// 可以加载更多时，点击触发加载
			holder.mNomore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both values are read at tap time, so a later change to bLoadMore or the
					// listener takes effect without rebinding the row.
					if (mclickloadmore != null && bLoadMore) {
						mclickloadmore.clickmore();
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CommunityData bean = getItem(position);
		holder.mTvName.setText(bean.Name);
		holder.mTvDist.setText(bean.Distance);

		holder.mTvDisc.setText(bean.Address);
		// Example with 10 rows, bShowLoadMore true and bSearch false: only row 9 shows the footer,
		// which reads load_more while bLoadMore is true and no_more otherwise. Every row sets the
		// footer's visibility because recycled rows keep their old state.
		if (bShowLoadMore) {
			if (bLoadMore) {
				holder.mNomore.setText(R.string.load_more);
				holder.mNomore.setTextColor(mcontext.getResources().getColor(
						R.color.fontColor_gray));
			} else {
				holder.mNomore.setText(R.string.no_more);
				holder.mNomore.setTextColor(mcontext.getResources().getColor(
						R.color.fontColor_gray));
			}
			// loadmore 的处理--搜索就不显示loadmore，否则就显示loadmore,最后一行为loadmore,否则不显示loadmore
			if (bSearch)
				holder.mNomore.setVisibility(View.GONE);
			else {
				if (position == getCount() - 1)// 最后一行增加loadmore
					holder.mNomore.setVisibility(View.VISIBLE);
				else
					holder.mNomore.setVisibility(View.GONE);
			}
		} else
			holder.mNomore.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * ViewHolder
	 */
	class ViewHolder {
		@InjectView(R.id.tvName)
		TextView mTvName;
		@InjectView(R.id.tvDisc)
		TextView mTvDisc;
		@InjectView(R.id.tvDist)
		TextView mTvDist;
		@InjectView(R.id.tvLevel)
		TextView tvLevel;
		@InjectView(R.id.nomore)
		TextView mNomore;
		@InjectView(R.id.line)
		View line;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

	// 点击loadmore 的interface
	private clickloadmore mclickloadmore;

	public interface clickloadmore {
		void clickmore();
	}

	/**
	 * The listener is optional; without one, a footer tap does nothing.
	 */
	public void setclickloadmore(clickloadmore mclickloadmore) {
		this.mclickloadmore = mclickloadmore;
	}
}
