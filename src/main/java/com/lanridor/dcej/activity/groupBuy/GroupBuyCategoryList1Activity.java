/*
 * Shows group-buy categories in a left list and their commodities in a sectioned right list, with
 * a badge counting the items in the cart. init requests the category list and falls back to a
 * cached copy if the request fails. A usable list fills the id lookup maps, sets the left adapter
 * and starts the content request. loadContentView flattens the content into header rows, each
 * followed by its items, and records each header's row. It also wires the left list so a tap
 * scrolls the right list to that category.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.adapter.CategoryListLeftAdapter;
import com.lanridor.dcej.adapter.CategoryListRightAdapter;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyCategoryResult;
import com.lanridor.dcej.bean.groupbuy.GroupBuyListDataResultForTest;
import com.lanridor.dcej.bean.groupbuy.GroupBuyListResultForTest;
import com.lanridor.dcej.utils.CategoryCacheUtil;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupBuyCategoryList1Activity extends BaseActivity {
    private CategoryListLeftAdapter categoryListLeftAdapter;
    private CategoryListRightAdapter adapter;
    @InjectView(R.id.lvtab)
    ListView lvtab;
    @InjectView(R.id.lvContent)
    PinnedSectionListView lvContent;
    @InjectView(R.id.go_shoppingcart)
    ImageView goShoppingcart;
    @InjectView(R.id.isselected)
    TextView isselected;
    /**
     * Holds the last cart entry parsed by initGroupBuyNums, and nothing else here reads it.
     */
    GroupBuyShoppingCartBean bean = null;

    private List<GroupBuyCategoryBean> categoryList = new ArrayList<GroupBuyCategoryBean>();
    /**
     * categoryMap maps a category id to its name. categoryIndexMap maps the id to its index in the
     * left list. categoryContentMap maps the id to the row of its header in the right list.
     */
    private ArrayMap<String, String> categoryMap = new ArrayMap<String, String>();
    private ArrayMap<String, String> categoryIndexMap = new ArrayMap<String, String>();
    /**
     * Row positions are stored as strings and turned back into numbers with Integer.parseInt when
     * a tab is tapped.
     */
    private ArrayMap<String, String> categoryContentMap = new ArrayMap<String, String>();

    /**
     * Flattened rows for the right list, rebuilt on each content load.
     */
    private List<GroupBuyListDataResultForTest> categoryContentlist;
    GroupBuyShoppingCartUtil groupBuyShoppingCartUtil;
    List<String> idlist;
    List<GroupBuyShoppingCartBean> beanList;

    @OnClick(R.id.btnBack)
    void clickbtnBack() {
        finish();
    }

    @OnClick(R.id.go_shoppingcart)
    void click_go_shoppingcart() {
        startAty(GroupBuyShoppingCartActivity.class, null, false);
    }

    /**
     * Sums InfobuyNum over every stored cart entry and rebuilds beanList as it goes. For example,
     * entries of 2 and 3 show 5 on the badge, while a total of 0 or a null id list hides it. It
     * runs from onResume, so the count is redone each time the screen comes back.
     */
    private void initGroupBuyNums() {
        groupBuyShoppingCartUtil = GroupBuyShoppingCartUtil.getInstance();
        idlist = groupBuyShoppingCartUtil.getCommodityList(this);
        beanList = new ArrayList<GroupBuyShoppingCartBean>();
        int allnum = 0;
        if (idlist != null) {
            for (String id : idlist) {
                String s = groupBuyShoppingCartUtil.getCommodityInfo(this, id);
                bean = GsonUtil.Json2Bean(s, GroupBuyShoppingCartBean.class);
                beanList.add(bean);
                allnum += bean.InfobuyNum;
            }
        }
        if (allnum > 0) {
            isselected.setVisibility(View.VISIBLE);
            isselected.setText(String.valueOf(allnum));
        } else {
            isselected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_groupbuy_category1;
    }

    @Override
    public void init() {
        // Only the category request starts here. The content request waits until a category list
        // has loaded.
        initCategory();
    }

    @Override
    public void getIntentData(Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initGroupBuyNums();
    }

    private void initCategory() {
        NetCon.postTuanMaillCategory(this, new DataCallBack<GroupBuyCategoryResult>() {

            @Override
            public void start() {
            }


            @Override
            public void success(GroupBuyCategoryResult categoryResult, String json) {
                // A fresh server result passes flag true, which makes loadview cache it.
                loadview(categoryResult, true);

            }

            @Override
            public void fail(int state) {
                // 从缓存中读取
                loadview(CategoryCacheUtil.getCategoryCache(GroupBuyCategoryList1Activity.this), false);

            }
        }, GroupBuyCategoryResult.class);
    }

    /**
     * 分类详情
     */
    private void initCategoryContent() {

        // Sent with null params. A failure is ignored, so the right list keeps whatever it had.
        NetCon.postTuanMallIndex(GroupBuyCategoryList1Activity.this, null, new DataCallBack<GroupBuyListResultForTest>() {

            @Override
            public void start() {

            }

            @Override
            public void success(GroupBuyListResultForTest contentResult, String json) {
                loadContentView(contentResult);
            }

            @Override
            public void fail(int state) {
            }
        }, GroupBuyListResultForTest.class);
    }

    /**
     * Uses a result only when its result is 0. Flag true writes it to the cache, while the cached
     * fallback passes false so it is not written back. Null or empty data stops here and no
     * content is requested.
     */
    private void loadview(GroupBuyCategoryResult categoryResult, boolean flag) {
        if (categoryResult != null) {
            if (categoryResult.result == 0) {
                if (flag) {

                    CategoryCacheUtil.setCategoryCache(this, categoryResult);

                }
                if (categoryResult.data != null && categoryResult.data.size() > 0) {
                    categoryList = categoryResult.data;
                    // The maps must be filled before content loads, because headers take their
                    // names from categoryMap and categoryIndexMap is handed to the right adapter.
                    generateMap(categoryList);

                    categoryListLeftAdapter = new CategoryListLeftAdapter(this, categoryList);
                    lvtab.setAdapter(categoryListLeftAdapter);
                    initCategoryContent();
                }
            }

        }
    }

    public void loadContentView(GroupBuyListResultForTest o) {
        // If any of these checks fails, the earlier rows and listeners stay in place.
        if (o != null && o.result == 0 && o.mData != null && o.mData.size() > 0) {
            categoryContentlist = new ArrayList<GroupBuyListDataResultForTest>();
            // Counts rows of the flattened list, headers included. For example, a first category
            // with 3 items puts its header at row 0 and the next header at row 4.
            int position = 0;
            // Sections follow the iteration order of mData.
            for (Map.Entry<String, List<GroupBuyListDataResultForTest>> entry : o.mData.entrySet()) {
                // 每个部分的首个Item是分类
                GroupBuyListDataResultForTest headerItem = new GroupBuyListDataResultForTest();
                // A key that is missing from categoryMap gives a header with a null Letter.
                headerItem.Letter = categoryMap.get(entry.getKey());
                categoryContentlist.add(headerItem);
                categoryContentMap.put(entry.getKey(), String.valueOf(position));
                position++;

                for (GroupBuyListDataResultForTest item : entry.getValue()) {
                    categoryContentlist.add(item);
                    position++;
                }
            }
            // The adapter and its item listener are created once, and later loads only swap in the
            // new rows.
            if (adapter == null) {
                adapter = new CategoryListRightAdapter(GroupBuyCategoryList1Activity.this, categoryContentlist, categoryListLeftAdapter, categoryIndexMap);
                lvContent.setAdapter(adapter);
                lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 只响应类型为 0 的条目
                        if (adapter.getItemViewType(position) == 0) {
                            GroupBuyListDataResultForTest item = adapter.getItem(position);
                            Bundle bundle = new Bundle();
                            // Uses the same buy_CommodityID key as the fragment grid when opening
                            // the detail screen.
                            bundle.putInt("buy_CommodityID", item.InfoId);
                            startAty(GroupBuyCommodityInfoActivity.class, bundle, false);
                        }
                    }
                });
            } else {
                adapter.setData(categoryContentlist);
            }
            lvtab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the tapped tab as selected and redraws the left list.
                    categoryListLeftAdapter.tabPosition = position;
                    categoryListLeftAdapter.notifyDataSetChanged();

                    // Looks up the header row by the id of the tapped category. For example, an id
                    // whose header was stored at row 4 scrolls the right list to row 4.
                    String contentPosition = categoryContentMap.get(String.valueOf(categoryList.get(position).CategroyId));

                    // 没有商品的分类不在右侧列表中
                    if (contentPosition != null) {
                        lvContent.setSelection(Integer.parseInt(contentPosition));
                    }
                }
            });
        }
    }


    private void generateMap(List<GroupBuyCategoryBean> categoryList) {
        for (int i = 0; i < categoryList.size(); i++) {
            // Index i matches that category's row in the left adapter, because both are built from
            // the same list.
            categoryMap.put(String.valueOf(categoryList.get(i).CategroyId), categoryList.get(i).CategoryName);
            categoryIndexMap.put(String.valueOf(categoryList.get(i).CategroyId), String.valueOf(i));
        }

    }


}
