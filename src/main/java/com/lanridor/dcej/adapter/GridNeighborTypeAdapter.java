/*
 * Feeds a grid with one cell per NeighborTypeImage, showing the item's name and an image that the
 * supplied ImageLoader fetches from the item's image field using the given DisplayImageOptions.
 * Only the four-argument constructor fills the list, the loader and the options, and getCount and
 * getView read all three, so cells can only be built after that constructor. Cells are recycled
 * through a ViewHolderType stored as the view's tag, so each inflated view looks up its child
 * views once.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.NeighborTypeImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridNeighborTypeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    DisplayImageOptions options;
    private ImageLoader imageLoader;
    private String mType = "landscape";
    private List<NeighborTypeImage> neighborTypeImage;

    /**
     * Sets only the context and inflater. Width and height are not stored, and the list, loader
     * and options stay null even though getCount and getView read them.
     */
    public GridNeighborTypeAdapter(Context c, int width, int height) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }


    public GridNeighborTypeAdapter(Context c ,List<NeighborTypeImage> type,DisplayImageOptions options,ImageLoader imageLoader) {
        this.options = options;
        this.imageLoader = imageLoader;
        mContext = c;
        mInflater = LayoutInflater.from(c);
        neighborTypeImage = type;
    }

    public int getCount() {

        return neighborTypeImage.size();
    }

    /**
     * Returns the boxed position itself, not the NeighborTypeImage at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final  int position, View convertView, ViewGroup parent) {
        ViewHolderType vh;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // two child views are cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_neighborview_type, null);
            vh = new ViewHolderType();
            vh.mTextItem = (TextView) convertView.findViewById(R.id.text_item);
            vh.mImageItem = (ImageView) convertView.findViewById(R.id.image_item);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolderType) convertView.getTag();
        }
        // Runs on every call, recycled or not, so a reused cell shows its new position's image and
        // name rather than the previous ones.
        imageLoader.displayImage(neighborTypeImage.get(position).image, vh.mImageItem,options, null);

        vh.mTextItem.setText(neighborTypeImage.get(position).name);
        return convertView;
    }

    private class  ViewHolderType {
        ImageView mImageItem;
        TextView mTextItem;
    }

}
