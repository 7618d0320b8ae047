package com.lanridor.dcej.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter that may repeat its pages; getRealCount is the number of distinct pages, which the
 * banner layouts use to size their dots.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public abstract int getRealCount();
}
