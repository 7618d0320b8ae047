/*
 * Pages through a list of image URLs, each page an ImageView filled by the shared image loader.
 * The list and the start index are read from the intent before init runs, so init can build the
 * pager and jump to that index at once.
 */
package com.lanridor.dcej.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pictures of a post, one per page, opening at the tapped one. Extras: "img" (the
 * picture URLs) and "position" (the index to open at).
 */
public class ViewPagerActivity extends BaseActivity {
	private ArrayList<String> img;
	private int position;
	private DisplayImageOptions options;

	@Override
	public int getLayoutId() {
		return R.layout.activity_view_pager;
	}

	@Override
	public void getIntentData(Intent intent) {
		img = intent.getStringArrayListExtra("img");
		position = intent.getIntExtra("position", 0);
	}

	@Override
	public void init() {
		// Shows a stub while loading or for an empty URI and an error picture on failure. Pictures
		// are cached in memory and on disk, so swiping back does not fetch them again.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ViewPager pager = ButterKnife.findById(this, R.id.view_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(position);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A missing "img" extra gives no pages.
			return img == null ? 0 : img.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView itself, the same object that instantiateItem
			// returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int i) {
			ImageView iv = new ImageView(ViewPagerActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageLoader.getInstance().displayImage(img.get(i), iv, options);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int i, Object object) {
			// Removes the view added in instantiateItem; views are not reused, and a new one is
			// made for each page.
			container.removeView((View) object);
		}
	}
}
