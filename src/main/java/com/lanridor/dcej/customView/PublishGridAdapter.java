/*
 * Reads the shared static Bimp.drr on every call, so the grid reflects its current contents
 * whenever notifyDataSetChanged runs. Picked paths load as file URIs through ImageLoader, and the
 * cell after the last picture shows the add icon.
 */
package com.lanridor.dcej.customView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanridor.dcej.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of a publish screen: the pictures picked into Bimp.drr, then an "add" cell while fewer
 * than maxSize are picked.
 */
public class PublishGridAdapter extends BaseAdapter {
	Activity act;
	private int maxSize;

	public PublishGridAdapter(Activity act, int maxSize) {
		this.act = act;
		this.maxSize = maxSize;
	}

	@Override
	public int getCount() {
		// With maxSize 9, three pictures give 4 cells, the last one being add; nine pictures give
		// 9 cells and no add cell.
		return Bimp.drr.size() < maxSize ? Bimp.drr.size() + 1 : Bimp.drr.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.item_published_grida, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.item_grida_image);
		// A recycled cell may still have a load pending for an earlier path; cancelling it keeps
		// that old image from landing on the new cell.
		ImageLoader.getInstance().cancelDisplayTask(iv);
		// This is reached only while fewer than maxSize are picked, because getCount adds the
		// extra position only then.
		if (position == Bimp.drr.size()) {
			iv.setImageResource(R.drawable.icon_addpic_unfocused);
		} else {
			ImageLoader.getInstance().displayImage("file://" + Bimp.drr.get(position), iv);
		}
		return convertView;
	}
}
