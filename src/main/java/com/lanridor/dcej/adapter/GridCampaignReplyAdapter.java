/*
 * Shows a grid of image addresses through the ImageLoader and options handed in. Tapping a picture
 * opens ViewPagerActivity with the whole list under "img" and the tapped index under "position".
 * The first constructor stores only the context and inflater, so an adapter built that way reports
 * zero items.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.ViewPagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GridCampaignReplyAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> images;
	DisplayImageOptions options; 
	private ImageLoader imageLoader ; 
	private String mType = "landscape";

	public GridCampaignReplyAdapter(Context c, int desiredWidth,
			int desiredHeight) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}
	public GridCampaignReplyAdapter(Context context,ArrayList<String> images,DisplayImageOptions options,ImageLoader imageLoader) {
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
		// Returns the position itself, not the image address.
		return position;
	} 

	public long getItemId(int position) {
		return position;
	} 

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderType holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_campaign_detail_image,
					null);
			holder = new ViewHolderType();

			holder.mImageItem = (ImageView) convertView
					.findViewById(R.id.image_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderType) convertView.getTag();
		}
		// Needs the second constructor, since the first leaves imageLoader and images null.
		imageLoader.displayImage(images.get(position), holder.mImageItem, this.options, null); //显示图片
	 
		// The listener is set on every bind, not only at inflation, so a recycled cell opens the
		// index it now shows; for example, a cell reused for position 4 sends 4.
		holder.mImageItem.setOnClickListener(new View.OnClickListener() {
		@Override
				public void onClick(View view) { 
					Bundle bundle=new Bundle(); 
					bundle.putStringArrayList("img", images);
					bundle.putInt("position", position);
					Intent intent = new Intent(mContext.getApplicationContext(),
							ViewPagerActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
		return convertView;
	}
 
	private class ViewHolderType { 
		ImageView mImageItem;
	}
}
