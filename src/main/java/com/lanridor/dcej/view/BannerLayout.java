/*
 * Builds a banner carousel: a ViewPager with a row of indicator points centred along its bottom
 * edge. On each page change the index is reduced modulo the point count, and that value moves the
 * selected point and goes to an optional PageSelected listener. startTimer creates a BannerTimer
 * that moves one page forward every five seconds while there is more than one real item. The timer
 * is cancelled on detach and restarted on attach. The point count comes from setAdapter, so before
 * an adapter is set page changes move no points.
 */
package com.lanridor.dcej.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanridor.dcej.R;
import com.lanridor.dcej.adapter.BannerPagerAdapter;
import com.lanridor.dcej.adapter.BasePagerAdapter;

public class BannerLayout extends RelativeLayout {
    private ViewPager bannerpager;
    private RedPointsLinearLayout redPointsLinearLayout;
    private LayoutParams redPointLayoutparams;
    /**
     * Null until startTimer, so attach and detach leave timing alone before that.
     */
    private BannerTimer countDownTimer = null;
    private PageSelected mPageSelected;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer stopped at detach runs again, from a fresh start
        if (countDownTimer != null) {
            // cancel removes any pending tick first, so start does not leave two tick chains
            // running on an active timer.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void setOnTouchListener(OnTouchListener touch) {
        bannerpager.setOnTouchListener(touch);
    }

    public void setPageSelected(PageSelected mPageSelected) {
        this.mPageSelected = mPageSelected;
    }

    public BannerLayout(Context context) {
        super(context);
        init();
    }

    public BannerLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        bannerpager = new ViewPager(getContext());
        bannerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Guards against a modulo by zero before the points are set up.
                if (redPointsLinearLayout.getPointNum() > 0) {
                    // Example: with 3 points, page 7 selects point 1 (7 % 3).
                    redPointsLinearLayout.selectPoint(index % redPointsLinearLayout.getPointNum());
                    if (mPageSelected != null) {
                        mPageSelected.onPageSelected(index % redPointsLinearLayout.getPointNum());
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The id lets the points row be placed with ALIGN_BOTTOM against the pager.
        bannerpager.setId(R.id.banner);

        addView(bannerpager);

        redPointsLinearLayout = new RedPointsLinearLayout(getContext(), false);

        redPointLayoutparams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Converts 4 dp to pixels, e.g. 12 px at density 3.0.
        redPointLayoutparams.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
        redPointLayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        redPointLayoutparams.addRule(RelativeLayout.ALIGN_BOTTOM, bannerpager.getId());

        redPointsLinearLayout.setLayoutParams(redPointLayoutparams);

        addView(redPointsLinearLayout);

        postInvalidate();
    }

    public void setAdapter(BasePagerAdapter adapter) {
        bannerpager.setAdapter(adapter);

        // A null adapter leaves the points as they were.
        if (adapter != null && adapter instanceof BasePagerAdapter) {
            redPointsLinearLayout.initPoints(adapter.getRealCount());
            postInvalidate();
        }
    }

    public void startTimer() {
        if (countDownTimer == null) {
            // Integer.MAX_VALUE ms is about 24.8 days of ticks, one every 5000 ms; further calls
            // do nothing while a timer exists.
            countDownTimer = new BannerTimer(Integer.MAX_VALUE, 5000);
            countDownTimer.start();
        }
    }

    /**
     * 设置当前viewpager选择的页面
     */
    public void setCurrentItem(int index) {
        // Ignored until an adapter is set.
        if (bannerpager != null && bannerpager.getAdapter() != null) {
            bannerpager.setCurrentItem(index);
        }
    }

    /**
     * 每个间隔自动翻到下一页
     */
    private class BannerTimer extends CountDownTimer {

        public BannerTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (bannerpager != null) {
                PagerAdapter adapter = bannerpager.getAdapter();

                if (adapter != null) {
                    int count;
                    // BannerPagerAdapter reports its real item count; other adapters use getCount.
                    if (adapter instanceof BannerPagerAdapter) {
                        count = ((BannerPagerAdapter) adapter).getRealCount();
                    } else {
                        count = adapter.getCount();
                    }

                    // With one item or none the page stays where it is.
                    if (count > 1)
                        bannerpager.setCurrentItem(bannerpager.getCurrentItem() + 1);
                }

            }
        }

        @Override
        public void onFinish() {

        }

    }

    /**
     * Receives the selected page index already reduced modulo the point count.
     */
    public interface PageSelected {
        public void onPageSelected(int selected);
    }

}
