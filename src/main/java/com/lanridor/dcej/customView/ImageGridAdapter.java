/*
 * Keeps the selection in map, keyed by path, and reads it back on every bind so that recycled
 * cells show the right state. A tap on a picture toggles it. Unselecting always succeeds, but
 * selecting succeeds only while Bimp.drr plus map stays under maxSize. After each successful
 * toggle, the callback gets the new size of map; a refused selection only sends the handler
 * message.
 */
package com.lanridor.dcej.customView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture grid of one album. A tap on a picture selects or unselects it. Selecting more than
 * maxSize pictures, counting those already in Bimp.drr, sends message 0 to the handler instead.
 */
public class ImageGridAdapter extends BaseAdapter {
	private TextCallback textcallback = null;
	Activity act;
	List<ImageItem> dataList;
	/**
	 * Selected pictures, path to path, in the order they were chosen.
	 */
	public Map<String, String> map = new LinkedHashMap<String, String>();
	private Handler mHandler;
	/**
	 * Caps the total of Bimp.drr and map together, not map alone.
	 */
	private int maxSize;

	public interface TextCallback {
		public void onListen(int count);
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int maxSize) {
		this.act = act;
		dataList = list;
		this.mHandler = mHandler;
		this.maxSize = maxSize;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(act, R.layout.item_image_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		ImageLoader.getInstance().displayImage("file://" + item.imagePath, holder.iv);
		// State comes from map rather than from the view, because a cell can be reused for another
		// picture.
		showSelected(holder, map.containsKey(item.imagePath));
		// A new listener on each bind captures this cell's holder and current item, so a recycled
		// cell acts on the picture it now shows.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = item.imagePath;
				if (map.containsKey(path)) {
					map.remove(path);
					showSelected(holder, false);
				} else if (Bimp.drr.size() + map.size() < maxSize) {
					map.put(path, path);
					showSelected(holder, true);
				} else {
					// A refused tap sends what 0 with no data and returns before the callback, so
					// the count is not reported.
					Message message = Message.obtain(mHandler, 0);
					message.sendToTarget();
					return;
				}
				if (textcallback != null) {
					textcallback.onListen(map.size());
				}
			}
		});
		return convertView;
	}

	/**
	 * A selected picture shows the tick and is dimmed.
	 */
	private void showSelected(Holder holder, boolean selected) {
		if (selected) {
			holder.selected.setVisibility(View.VISIBLE);
			// Alpha 0x66 is 102 of 255, about 40% black over the label.
			holder.text.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
		} else {
			holder.selected.setVisibility(View.GONE);
			holder.text.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	class Holder {
		private ImageView iv;
		private ImageView selected;
		private TextView text;
	}
}
