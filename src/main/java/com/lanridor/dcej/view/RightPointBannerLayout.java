/*
 * Stacks a ViewPager, a full-width caption strip and a row of indicator dots into one banner, with
 * the strip and dots aligned to the pager's bottom and the dots at the right. Page changes are
 * reduced modulo the dot count to move the dot mark and to notify the PageSelected listener. After
 * startTimer, a countdown timer moves the pager one page forward every 5 seconds while there is
 * more than one page. The timer is cancelled on detach and restarted on reattach.
 */
package com.lanridor.dcej.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.adapter.BannerPagerAdapter;
import com.lanridor.dcej.adapter.BasePagerAdapter;
import com.lanridor.dcej.utils.DensityUtils;

public class RightPointBannerLayout extends RelativeLayout {

    private ViewPager bannerpager;
    private RedPointsLinearLayout redPointsLinearLayout;
    /**
     * Created once by startTimer. It stays null until then, so attaching and detaching do not
     * touch any timer before that call.
     */
    private BannerTimer countDownTimer = null;
    private RelativeLayout.LayoutParams redPointLayoutparams;
    private TextView tv;
    private PageSelected mPageSelected;

    public RightPointBannerLayout(Context context) {
        super(context);
        init();
    }

    public RightPointBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightPointBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A timer stopped at detach runs again, from a fresh start
        if (countDownTimer != null) {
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

    /**
     * Touch listeners are set on the inner pager, not on this layout.
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        bannerpager.setOnTouchListener(onTouchListener);
    }

    public void setPageSelected(PageSelected l){
        mPageSelected = l;
    }
    /**
     * Every constructor calls this, so the pager and dots exist before setAdapter or any page
     * change.
     */
    private void init() {
        int pading_left = DensityUtils.dp2px(getContext(), 20);
        int pading_Top = DensityUtils.dp2px(getContext(), 10);
        int redpointradiu = (int) getResources().getDimension(R.dimen.red_point_radius);
        bannerpager = new ViewPager(getContext());
        bannerpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Until initPoints has built dots, the point count is 0 and nothing is marked or
                // reported. After that, the position is reduced to a dot index; for example, 3
                // dots and position 7 give dot 1.
                if (redPointsLinearLayout.getPointNum() > 0) {
                    redPointsLinearLayout.selectPoint(position % redPointsLinearLayout.getPointNum());
                    if (mPageSelected != null){
                        mPageSelected.onPageSelected(position % redPointsLinearLayout.getPointNum());
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The id lets the caption and dots align to the pager's bottom edge.
        bannerpager.setId(R.id.banner);
        addView(bannerpager);

        redPointsLinearLayout = new RedPointsLinearLayout(getContext(), true);

        // Sets 20dp of right padding. The bottom padding is 10dp minus half the dot size, which
        // places the dots that much closer to the bottom edge.
        redPointsLinearLayout.setPadding(0, 0, pading_left, pading_Top - redpointradiu / 2);
        redPointLayoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 4dp converted to pixels using the screen density.
        redPointLayoutparams.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
        redPointLayoutparams.addRule(ALIGN_PARENT_RIGHT);
        redPointLayoutparams.addRule(ALIGN_BOTTOM, bannerpager.getId());
        redPointsLinearLayout.setLayoutParams(redPointLayoutparams);

        tv = new TextView(getContext());
        tv.setTextAppearance(getContext(), R.style.leyi_content_white);

        // Translucent black behind the caption text.
        tv.setBackgroundColor(0x66000000);
        LayoutParams tvparams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tvparams.addRule(ALIGN_BOTTOM, bannerpager.getId());
        tv.setLayoutParams(tvparams);
        tv.setPadding(pading_left, pading_Top, 0, pading_Top);
        // The caption is added before the dots, so the dots are drawn on top of it.
        addView(tv);
        addView(redPointsLinearLayout);
        this.postInvalidate();
    }

    public void settext(String text) {
        if (tv != null)
            tv.setText(text);
    }

    /**
     * A null adapter clears the pager but leaves the dots as they are. Otherwise the dots are
     * rebuilt from getRealCount, which sets the divisor used in onPageSelected.
     */
    public void setAdapter(BasePagerAdapter adapter) {
        bannerpager.setAdapter(adapter);
        if (adapter != null && adapter instanceof BasePagerAdapter) {
            redPointsLinearLayout.initPoints(adapter.getRealCount());
            this.postInvalidate();
        }
    }

    /**
     * Does nothing after the first call. Integer.MAX_VALUE ms is about 24.8 days; at one tick per
     * 5000 ms that is about 429,000 ticks before onFinish.
     */
    public void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new BannerTimer(Integer.MAX_VALUE, 5000);
            countDownTimer.start();
        }
    }

    /**
     * Ignored until an adapter is set.
     */
    public void setCurrentItem(int item) {
        if (bannerpager != null && bannerpager.getAdapter() != null) {
            bannerpager.setCurrentItem(item);
        }
    }

    private class BannerTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to
         *                          {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public BannerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The page count comes from getRealCount for a BannerPagerAdapter and from getCount
         * otherwise. With 0 or 1 pages the pager stays put. Each tick moves forward one position,
         * for example from 4 to 5.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (bannerpager != null) {
                PagerAdapter pagerAdapter = bannerpager.getAdapter();
                if (pagerAdapter != null) {
                    int realcount = 0;
                    if (pagerAdapter instanceof BannerPagerAdapter)
                        realcount = ((BannerPagerAdapter) pagerAdapter).getRealCount();
                    else
                        realcount = pagerAdapter.getCount();
                    if (realcount > 1) {
                        bannerpager.setCurrentItem(bannerpager.getCurrentItem() + 1);
                    }

                }
            }
        }

        /**
         * Nothing runs when the countdown ends, so auto-advancing stops at that point.
         */
        @Override
        public void onFinish() {
        }
    }

    /**
     * index is the dot index after the modulo, not the raw pager position.
     */
    public interface PageSelected{
        void onPageSelected(int index);
    }
}
