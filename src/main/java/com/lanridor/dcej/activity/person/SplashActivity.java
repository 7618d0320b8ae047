/*
 * Shows a two-page swipeable guide. init records that the guide was shown, builds one page view
 * per image into views, wraps that list in the pager adapter and then ties the dot indicator to
 * the pager. getIntentData stores the extra more, which every page is built with through
 * createView.
 */
package com.lanridor.dcej.activity.person;

import android.content.Intent;
import android.view.View;

import butterknife.InjectView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.adapter.MyPagerAdapter;
import com.lanridor.dcej.utils.LocalStorage;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.MyViewPager;
import com.lanridor.dcej.view.SplashItemView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 引导页
 *
 */
public class SplashActivity extends BaseActivity {
    @InjectView(R.id.splash_pager)
    MyViewPager mPager;
    @InjectView(R.id.indicator_default)
    CircleIndicator mIndicatorDefault;
    // 定义时并且初始化
    private List<View> views = new ArrayList<View>();
    private MyPagerAdapter adapter;
    private int more;

    @Override
    public int getLayoutId() {
        return R.layout.aty_splash;
    }

    @Override
    public void init() {
        // 把已显示第一次启动页面记录至SP
        LocalStorage.getIntance(this).setItem("key_splash_page", Utils.getVersionName(this));

        // Only the second and last page is built with btn set to true.
        createView(R.drawable.splash_1, 0, false);
        createView(R.drawable.splash_2, 0, true);

        // The list must already hold both pages here, since the adapter is built from it.
        adapter = new MyPagerAdapter(views);
        mPager.setAdapter(adapter);

        // Comes after setAdapter because the indicator reads the pager's adapter to know how many
        // dots to draw.
        mIndicatorDefault.setViewPager(mPager);
    }

    @Override
    public void getIntentData(Intent intent) {
        // Defaults to 0 when the caller sends no more extra.
        more = intent.getIntExtra("more", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each page receives both the per-call more argument, 0 in both calls, and the activity's more
     * field; only the page's root view is kept in the list.
     */
    private void createView(int resId, int more, boolean btn) {
        SplashItemView splash = new SplashItemView(this, resId, more, btn, this.more);
        views.add(splash.getRootView());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
