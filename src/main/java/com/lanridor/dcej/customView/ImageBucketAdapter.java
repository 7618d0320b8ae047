package com.lanridor.dcej.customView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Album grid: each cell shows the album's first picture, its name and its picture count.
 */
public class ImageBucketAdapter extends BaseAdapter {
	Activity act;
	List<ImageBucket> dataList;

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		dataList = list;
	}

	@Override
	public int getCount() {
		// A null list shows an empty grid, so getItem and getView are not called.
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflated with no parent, so the root's layout_* attributes are dropped and the
			// GridView's defaults apply.
			convertView = View.inflate(act, R.layout.item_image_bucket, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket item = dataList.get(position);
		holder.name.setText(item.bucketName);
		holder.count.setText("" + item.imageList.size());
		if (item.imageList != null && item.imageList.size() > 0) {
			ImageLoader.getInstance().displayImage(
					"file://" + item.imageList.get(0).imagePath, holder.iv);
		} else {
			// A reused cell may still show another album's cover, so an empty album clears it.
			holder.iv.setImageBitmap(null);
		}
		return convertView;
	}

	class Holder {
		private ImageView iv;
		private TextView name;
		private TextView count;
	}
}
