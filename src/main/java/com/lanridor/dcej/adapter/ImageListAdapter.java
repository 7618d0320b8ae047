/*
 * Shows a vertical list of ImageBean images, each scaled to the screen width. Tapping one opens
 * ViewPagerActivity with the full list of image URLs and the tapped index. The List<ImageBean>
 * constructor is the only one that sets both imageBean, which getCount and getView read, and
 * images, the URL list that the click handler passes on. The ArrayList<String> constructor sets
 * only images, and the Context-only constructor sets neither. Rows are recycled through a
 * ListViewHolder kept as the view's tag.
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
import com.lanridor.dcej.bean.ImageBean;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter  extends BaseAdapter {
	
	/**
	 * Caches the row's single ImageView so that recycled rows skip findViewById.
	 */
	private final class ListViewHolder{
		public ImageView imageViewIcon;  
	}

	private Context mContext;
	private LayoutInflater mInflater;
	DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Holds the bigImage URL of each bean in list order, so index i here matches row i and the
	 * position sent by the click handler.
	 */
	private ArrayList<String> images;
	List<ImageBean> imageBean;
	
	public ImageListAdapter(Context c) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
	}
	
	public ImageListAdapter(Context context,ArrayList<String> images,DisplayImageOptions options ,ImageLoader imageLoader) {
		this.images = images;
		mContext = context;
		mInflater = LayoutInflater.from(context);;
		this.options = options;
		this.imageLoader = imageLoader;
		
	}
	
	public ImageListAdapter(Context ctx,List<ImageBean> neighborImage,DisplayImageOptions options ,ImageLoader imageLoader) {
		imageBean = neighborImage;
		mContext = ctx;
		mInflater = LayoutInflater.from(ctx);;
		this.options = options;
		this.imageLoader = imageLoader;
		// A num of 0 makes generateImages copy every element, giving one URL per bean.
		this.images = generateImages(neighborImage,0);
		
	}

	public int getCount() {
		return imageBean.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(final  int position, View convertView, ViewGroup parent) {
        ListViewHolder listViewHolder = null;
        if (convertView == null) {
            listViewHolder = new ListViewHolder();  
            convertView = mInflater.inflate(R.layout.item_images_v, null);  
            listViewHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.every_img);  
            
            convertView.setTag(listViewHolder);
        }
        else
        {
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        // A new listener is attached on each bind so that the captured position matches the row
        // now shown. It sends the whole images list under "img" and the index under "position".
        listViewHolder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putStringArrayList("img",images);
                bundle.putInt("position",position);
                EJLog.i("(new Intent(mContext.getApplicationContext(), ViewPagerActivity");
                EJLog.i("1size:"+images.size());
                Intent intent=new Intent(mContext.getApplicationContext(), ViewPagerActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
        // scale the image height to the screen width minus margins
        ViewGroup.LayoutParams para;
        para = listViewHolder.imageViewIcon.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(mContext)-20;
        // Keeps the bean's aspect ratio at the target width. For a 400 by 300 bean and w = 700,
        // 300*700 = 210000 and 210000/400 = 525. Multiplying before dividing keeps integer
        // truncation to the last step. A bean width of 0 throws ArithmeticException.
        int h = imageBean.get(position).height*w/imageBean.get(position).width;
        para.height = h;
        listViewHolder.imageViewIcon.setLayoutParams(para);
        // The image is requested after the height is set, so it loads into a view already sized
        // for this row.
        imageLoader.displayImage(imageBean.get(position).bigImage, listViewHolder.imageViewIcon, options, null);
        return convertView;
    }
    
    /**
     *  generate arraylist images,  num is the size of arraylist, if num == 0, num is useless
     */
	private ArrayList<String> generateImages(List<ImageBean> list,int num){

        // num 0, or any num not below the list size, copies the whole list, while 0 < num < size
        // copies the first num. With 5 beans, num 3 gives 3 and num 8 gives 5.
        int len = 0;
        if(num==0)
            len = list.size();
        else if(num < list.size())
            len = num;
        else
            len = list.size();
		
	    // The initial capacity equals len, so adding the URLs never grows the list.
	    ArrayList<String> list_image = new ArrayList<String>(len);
	    for (int i=0; i<len; i++){
	    	list_image.add(list.get(i).bigImage);
	    }
	    return list_image;
	}
	
	
}
