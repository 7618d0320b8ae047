/*
 * Shows the group-buy categories as a row of text tabs above a pager of CategoryFragment pages,
 * kept in step both ways. A tab tap moves the pager, and a page change recolours the tabs. The
 * categories come from the server; a good reply is also saved to the cache, and a failed request
 * falls back to that cache. The cart badge is refreshed on every resume, so it shows items added
 * on other screens.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseFragmentActivity;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryResult;
import com.lanridor.dcej.utils.CategoryCacheUtil;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.NetCon;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购首页: one tab and one CategoryFragment page per category. If the category request fails,
 * the cached categories are used.
 */
public class GroupBuyCategoryListActivity extends BaseFragmentActivity {
    private LinearLayout page_indicator;
    private ViewPager viewpager;
    private TextView isselected;
    /**
     * Starts empty and is replaced by the loaded data; the pager adapter reads it by position.
     */
    private List<GroupBuyCategoryBean> categoryList = new ArrayList<GroupBuyCategoryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_groupbuy_category);
        page_indicator = (LinearLayout) findViewById(R.id.page_indicator);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        isselected = (TextView) findViewById(R.id.isselected);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.go_shoppingcart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupBuyCategoryListActivity.this, GroupBuyShoppingCartActivity.class));
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Runs once per create; the tabs and pages are built when the reply or the cache answers.
        initCategory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on resume rather than in onCreate, so coming back from the cart or an item screen
        // shows the new count.
        initGroupBuyNums();
    }

    private void initCategory() {
        NetCon.postTuanMaillCategory(this, new DataCallBack<GroupBuyCategoryResult>() {
            @Override
            public void start() {
            }

            @Override
            public void success(GroupBuyCategoryResult categoryResult, String json) {
                loadview(categoryResult, true);
            }

            @Override
            public void fail(int state) {
                // Falls back to the saved categories; the false flag stops the cache from being
                // written back onto itself.
                loadview(CategoryCacheUtil.getCategoryCache(GroupBuyCategoryListActivity.this), false);
            }
        }, GroupBuyCategoryResult.class);
    }

    private void loadview(GroupBuyCategoryResult categoryResult, boolean flag) {
        // A null result, from a missing cache or a bad reply, or a non-zero result code leaves the
        // screen as it is.
        if (categoryResult == null || categoryResult.result != 0) {
            return;
        }
        if (flag) {
            // Only a server reply is cached, and it is cached even when its category list is
            // empty.
            CategoryCacheUtil.setCategoryCache(this, categoryResult);
        }
        if (categoryResult.data == null || categoryResult.data.size() == 0) {
            return;
        }
        categoryList = categoryResult.data;
        // Removes the old tabs so a second load does not add a duplicate row.
        page_indicator.removeAllViews();
        for (int i = 0; i < categoryList.size(); i++) {
            // Copied to a final local so each tab's click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(categoryList.get(i).CategoryName);
            tab.setGravity(Gravity.CENTER);
            // Padding is in pixels, 30 on each side.
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewpager.setCurrentItem(position);
                }
            });
            page_indicator.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A new adapter is made on each load; each page is a CategoryFragment built from the id
        // and name of the category at that position.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CategoryFragment.newInstance(categoryList.get(position).CategroyId,
                        categoryList.get(position).CategoryName);
            }

            @Override
            public int getCount() {
                return categoryList.size();
            }
        });
        // Colours the first tab on load; page 0 is shown first, and the page listener fires only
        // on later changes.
        selectTab(0);
    }

    /**
     * The tab of the shown page is drawn in the main colour, the others in grey.
     */
    private void selectTab(int position) {
        // Works by child index, so tab i must match page i; loadview adds both in the same order.
        for (int i = 0; i < page_indicator.getChildCount(); i++) {
            ((TextView) page_indicator.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.main_bg_color : R.color.fontColor_gray));
        }
    }

    /**
     * The badge shows the number of pieces in the cart, hidden at 0.
     */
    private void initGroupBuyNums() {
        int allnum = GroupBuyShoppingCartUtil.getInstance().getAllNum(this);
        if (allnum > 0) {
            isselected.setVisibility(View.VISIBLE);
            isselected.setText(String.valueOf(allnum));
        } else {
            isselected.setVisibility(View.GONE);
        }
    }
}
