/*
 * Lists CityData rows where each entry acts either as a section header showing its Letter or as a
 * city row showing its Name above a divider. getItemViewType picks type 1 (header) when
 * Utils.textIsNull(Letter) is false and 0 otherwise, and getView uses that type to choose which
 * text view and whether the line are visible. setData swaps the list and calls
 * notifyDataSetChanged, and a null list reports zero rows.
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
import com.lanridor.dcej.bean.CityData;
import com.lanridor.dcej.utils.Utils;

import java.util.List;

public class NeighborListAdapter extends BaseAdapter {
	private List<CityData> list ;
	/**
	 * Only the holder of the most recently bound row is kept here, because each getView call
	 * overwrites it.
	 */
	private ViewHolder holder ;
	private LayoutInflater mLayoutInflater;

	public NeighborListAdapter(Context mcontext, List<CityData> list) {
		this.list = list;
		mLayoutInflater = LayoutInflater.from(mcontext);

	}

	public void setData(List<CityData> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	@Override
	public CityData getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false gives the row the parent's layout params without
			// attaching it, since the list attaches rows itself.
			convertView = mLayoutInflater.inflate(R.layout.item_city, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CityData bean = getItem(position);
		// Both types share one layout, so a recycled view of either type works once the
		// visibilities below are reset.
		int viewType = getItemViewType(position);
		if (viewType == 1) {
			holder.mTvName.setVisibility(View.GONE);
			holder.mTvChara.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
			holder.mTvChara.setText(bean.Letter);
		} else {
			holder.mTvName.setVisibility(View.VISIBLE);
			holder.mTvChara.setVisibility(View.GONE);
			holder.mTvName.setText(bean.Name);
			// Hides the divider on the last row and on a city row followed by a header. The bounds
			// check keeps getItemViewType(position + 1) inside the list; with 10 rows, it is
			// consulted for positions up to 7.
			if (position == (getCount() - 1)
					|| ((position+1) < (getCount() - 1) && getItemViewType(position + 1) == 1)) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The returned value must stay within 0 to getViewTypeCount()-1 for the list's recycler.
		return (Utils.textIsNull(getItem(position).Letter)) ? 0
				: 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two matches the two values getItemViewType can return, so the list keeps a separate
		// recycle pool for each.
		return 2;
	}

	/**
	 * The generated injector assigns these fields directly, so they must stay visible within the
	 * package.
	 */
	class ViewHolder {
		@InjectView(R.id.tvChara)
		TextView mTvChara;
		@InjectView(R.id.tvName)
		TextView mTvName;
		@InjectView(R.id.line)
		View line;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
}
