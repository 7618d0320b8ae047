/*
 * Lists category names as a tab column. The row at tabPosition gets a white background and a
 * visible left line, and every other row gets a selector background and a hidden line. tabPosition
 * is public so that CategoryListRightAdapter can move the highlight and then call
 * notifyDataSetChanged to redraw.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryBean;

import java.util.List;

/**
 * 首页的category 分类
 */
public class CategoryListLeftAdapter extends BaseAdapter {

	private List<GroupBuyCategoryBean> categoryList;
	private LayoutInflater mInflater;
	private Context mContext;
 
	/**
	 * Index of the highlighted row; it starts at the first category.
	 */
	public int tabPosition = 0;

	public CategoryListLeftAdapter(Context ctx,
			List<GroupBuyCategoryBean> categoryList) {

		this.mInflater = LayoutInflater.from(ctx);
 
		this.mContext = ctx;
		this.categoryList = categoryList; 
	}

	public int getCount() {
		return categoryList.size();
	}

	public Object getItem(int position) {
		// Always returns null; rows read categoryList directly by position.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
  //点击item突出显示一下
	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ListViewHolder();

			convertView = mInflater.inflate(R.layout.item_category_tab, null);
			viewHolder.category_title = (TextView) convertView
					.findViewById(R.id.company_title);
			viewHolder.company_view = convertView.findViewById(R.id.company_view);
			viewHolder.leftlineL = convertView.findViewById(R.id.leftlineL);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
		//如果正好点中就突出显示
		if (position == tabPosition) {
			// Both branches set the background and the line visibility because a recycled row
			// keeps whatever state its previous position left.
			viewHolder.company_view.setBackgroundResource(R.color.main_white);
			viewHolder.leftlineL.setVisibility(View.VISIBLE);
		} else {
			viewHolder.company_view
			.setBackgroundResource(R.drawable.listview_selector);
			viewHolder.leftlineL.setVisibility(View.GONE);
		}
		viewHolder.category_title.setText(categoryList.get(position).CategoryName);

		return convertView;
	}

	private final class ListViewHolder {
		public TextView category_title;
  
		public View company_view;
		public View leftlineL;
	}

}
