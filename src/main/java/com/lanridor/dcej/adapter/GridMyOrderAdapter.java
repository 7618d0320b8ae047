/*
 * Shows a grid of order images by address, loading each one through the ImageLoader and
 * DisplayImageOptions handed to the second constructor. The first constructor stores only the
 * context and inflater, so an adapter built that way reports zero items. Cells have no click
 * handling.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanridor.dcej.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GridMyOrderAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> images;
	DisplayImageOptions options; 
	private ImageLoader imageLoader ; 
	private String mType = "landscape";

	public GridMyOrderAdapter(Context c, int desiredWidth,
			int desiredHeight) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}
	public GridMyOrderAdapter(Context context,ArrayList<String> images,DisplayImageOptions options,ImageLoader imageLoader) {
		this.options = options;
		this.imageLoader = imageLoader;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.images = images;
	}

	public int getCount() {
		return images == null?  0 : images .size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the image address.
		return position;
	} 

	public long getItemId(int position) {
		return position;
	} 

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderType holder;
		// Inflates a cell only when no recycled view is offered, and keeps its ImageView in a
		// holder tag so reuse skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myorder_image,
					null);
			holder = new ViewHolderType();

			holder.mImageItem = (ImageView) convertView
					.findViewById(R.id.image_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderType) convertView.getTag();
		}
		// Runs on every bind, so a recycled cell is pointed at its new address.
		imageLoader.displayImage(images.get(position), holder.mImageItem, this.options, null); //显示图片
		return convertView;
	}
 
	private class ViewHolderType { 
		ImageView mImageItem;
	}
}
