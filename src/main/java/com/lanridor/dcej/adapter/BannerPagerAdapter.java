/*
 * Supplies banner pages to a pager so that the banners cycle endlessly. Any banner count other
 * than exactly one is reported as Integer.MAX_VALUE, and each page position is mapped to a banner
 * by taking it modulo the real count. Each page is inflated from a layout and tagged with its
 * pager position so destroyItem can find it again. Pages load their cover image through the
 * BitmapUtils helper fetched in the constructor, and taps report the real banner index to the
 * BannerClick listener.
 */
package com.lanridor.dcej.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.bean.Banner;
import com.lanridor.dcej.utils.EJLog;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BannerPagerAdapter extends BasePagerAdapter {

	private List<Banner> banners;
	private LayoutInflater inflater;
	private BitmapUtils mFinalBitmap;

	/**
	 * Both helpers stay null when context is null, yet instantiateItem uses them without checks,
	 * so a non-null context is needed before any page is built.
	 */
	public BannerPagerAdapter(List<Banner> banners, Context context) {
		this.banners = banners;
		if (context != null) {
			inflater = LayoutInflater.from(context);
			mFinalBitmap = BaseApplication.getDisplay(context, R.color.main_img_bg);
		}

	}

	// 设置无限轮播的最大图片数 Integer.MAX_VALUE
	@Override
	public int getCount() {
		// With 3 banners the pager sees Integer.MAX_VALUE pages; with 1 banner it sees a single
		// page and cannot scroll.
		return getRealCount() != 1 ? Integer.MAX_VALUE : 1;
	}

	// 返回广告条总数
	@Override
	public int getRealCount() {
		return banners == null ? 0 : banners.size();
	}

	public Banner getItem(int position) {
		return banners == null ? null : banners.get(position);
	}

	private BannerClick mBannerClick;

	public void setBannerClick(BannerClick mBannerClick) {
		this.mBannerClick = mBannerClick;
	}

	public interface BannerClick {
		void click(int position);
	}

	// 将指定位置的View从ViewPager中移除
	@Override
	public void destroyItem(ViewGroup container, final int position, Object object) {
		// Pages are matched by the Integer position tag set in instantiateItem, not by child
		// index, and a matched page's bitmap is cleared before the page is removed.
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = container.getChildAt(i);
			if (v != null && v.getTag() != null && v.getTag() instanceof Integer) {
				if ((Integer) v.getTag() == position) {
					if (v instanceof ImageView) {
						((ImageView) v).setImageBitmap(null);
					}
					container.removeView(v);
				}
			}
		}
	}

	// 释放图片
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (container instanceof ImageView) {
			((ImageView) container).setImageBitmap(null);
		}
	}

	// 判断View是否与对象对应
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 将指定位置加载新的View到ViewPager中
	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		// 将ImageView加载到ViewPager中
		View v = inflater.inflate(R.layout.leyi_banner_img, null);
		final ImageView view = (ImageView) v.findViewById(R.id.iv);
		if (getRealCount() != 0) {
			// With 3 banners, position 7 gives 7 % 3 = 1, which is the second banner.
			final Banner banner = getItem(position % getRealCount());
			if (banner != null) {

				mFinalBitmap.display(view, banner.CoverImg);
			}

			container.addView(v);
			v.setTag(Integer.valueOf(position));
			view.setTag(banner);// 记录对应的数据源

			// 捕捉图片点击数据
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EJLog.i("banner view click");
					if (mBannerClick != null) {
						// Uses the same modulo, so the listener always gets an index from 0 to
						// size-1; position 7 with 3 banners reports 1.
						mBannerClick.click(position % banners.size());
					}

				}
			});
		}
		return v;
	}

}
