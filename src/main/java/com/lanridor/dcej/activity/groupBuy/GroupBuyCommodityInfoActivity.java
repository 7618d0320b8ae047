/*
 * Loads one group-buy item by the id from its extra, shows it, and turns the two buy buttons into
 * cart writes. The loaded item is kept in commodity, and the add, call and buy handlers do nothing
 * until it is set. Cart entries are stored as JSON strings keyed by the item id through
 * GroupBuyShoppingCartUtil; this screen reads an entry, updates it and writes it back. The cart
 * badge is refreshed after an add and on each resume.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.adapter.MyPagerAdapter;
import com.lanridor.dcej.bean.GroupBuyCommodityBean;
import com.lanridor.dcej.bean.GroupBuyCommodityResult;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.BannerItemView;
import com.lanridor.dcej.view.MyViewPager;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.message.BasicNameValuePair;

/**
 * 团购商品详情: pictures, name, prices, stock and merchant of one item, loaded by the
 * "buy_CommodityID" extra. Adds the item to the cart or buys it at once.
 */
public class GroupBuyCommodityInfoActivity extends BaseActivity {
    MultiStateView listContainer;
    MyViewPager mPager;
    CircleIndicator mIndicatorDefault;
    TextView commodityName;
    TextView merchants_pricesale;
    TextView original_price;
    TextView inventory;
    TextView merchanInfo;
    TextView str_location;
    View call;
    TextView isselected;

    /**
     * 0 when the extra is missing, and the request is still sent with InfoID 0.
     */
    private int id;
    /**
     * Null until a successful reply; the add, call and buy handlers check it first.
     */
    private GroupBuyCommodityBean commodity;
    /**
     * The shared cart helper, taken once for this screen.
     */
    GroupBuyShoppingCartUtil groupBuyShoppingCartUtil = GroupBuyShoppingCartUtil.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.aty_groupbuy_commodity_infomation;
    }

    @Override
    public void getIntentData(Intent intent) {
        id = intent.getIntExtra("buy_CommodityID", 0);
    }

    @Override
    public void init() {
        listContainer = ButterKnife.findById(this, R.id.groubuy_commodity_MultiStateView);
        mPager = ButterKnife.findById(this, R.id.vBanner);
        mIndicatorDefault = ButterKnife.findById(this, R.id.indicator_default);
        commodityName = ButterKnife.findById(this, R.id.commodityName);
        merchants_pricesale = ButterKnife.findById(this, R.id.merchants_pricesale);
        original_price = ButterKnife.findById(this, R.id.original_price);
        inventory = ButterKnife.findById(this, R.id.inventory);
        merchanInfo = ButterKnife.findById(this, R.id.merchanInfo);
        str_location = ButterKnife.findById(this, R.id.str_location);
        call = ButterKnife.findById(this, R.id.call);
        isselected = ButterKnife.findById(this, R.id.isselected);
        ButterKnife.findById(this, R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ButterKnife.findById(this, R.id.go_shoppingcart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAty(GroupBuyShoppingCartActivity.class, null, false);
            }
        });
        ButterKnife.findById(this, R.id.add_shoppingcart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commodity != null) {
                    // Adds one more piece per tap, so repeated taps add to the same entry.
                    addShoppingCart(1);
                    showToast(getString(R.string.tip_groupbuy_add_shoppingcard));
                    initGroupBuyNums();
                }
            }
        });
        ButterKnife.findById(this, R.id.atonce_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                atonceBuy();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone popup opens only when the item lists at least one number.
                if (commodity != null && commodity.Tels != null && commodity.Tels.size() > 0) {
                    new PopupWindowsTel(GroupBuyCommodityInfoActivity.this, call, commodity.Tels);
                }
            }
        });
        // Adds strike-through to the original price and keeps the view's other paint flags.
        original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        initCommodityInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initGroupBuyNums();
    }

    private void initCommodityInfo() {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.add(new BasicNameValuePair("InfoID", String.valueOf(id)));
        NetCon.postTuanMaillInfo(this, map, new DataCallBack<GroupBuyCommodityResult>() {
            @Override
            public void start() {
                listContainer.setViewState(0);
            }

            @Override
            public void success(GroupBuyCommodityResult o, String json) {
                if (o != null) {
                    // This reply type uses Result and Description. A non-zero code or a missing
                    // item puts the description in the empty state, and a null reply leaves the
                    // view in the state set by start().
                    if (o.Result == 0 && o.groupBuyCommodityBean != null) {
                        listContainer.setViewState(1);
                        initViews(o.groupBuyCommodityBean);
                    } else {
                        listContainer.setEmpty_title(o.Description);
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int state) {
                // The state number from the callback goes straight to the view, and a retry tap
                // repeats the whole request.
                listContainer.setViewState(state);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCommodityInfo();
                    }
                });
            }
        }, GroupBuyCommodityResult.class);
    }

    private void initViews(GroupBuyCommodityBean bean) {
        commodity = bean;
        // With no pictures the banner gets no adapter and the indicator is not attached.
        if (bean.PicList != null && bean.PicList.size() > 0) {
            List<View> views = new ArrayList<View>();
            for (String pic : bean.PicList) {
                views.add(new BannerItemView(this, pic, false).getRootView());
            }
            mPager.setAdapter(new MyPagerAdapter(views));
            mIndicatorDefault.setViewPager(mPager);
        }
        commodityName.setText(bean.InfoName);
        // Prices are shown as they are sent, after the currency sign.
        merchants_pricesale.setText("￥" + bean.PriceSale);
        original_price.setText("￥" + bean.PriceCost);
        inventory.setText("库存：" + bean.NKuCun);
        merchanInfo.setText(bean.ShopName);
        str_location.setText(bean.ShopAddr);
    }

    /**
     * Puts the item in the cart with num more pieces; an item already there keeps its count plus
     * num and takes the current name, prices and picture.
     */
    private void addShoppingCart(int num) {
        // Looks up the stored JSON for this item id; empty or missing text means the item is not
        // in the cart yet.
        String s = groupBuyShoppingCartUtil.getCommodityInfo(this, String.valueOf(commodity.InfoId));
        GroupBuyShoppingCartBean bean = Utils.textIsNull(s) ? new GroupBuyShoppingCartBean()
                : GsonUtil.Json2Bean(s, GroupBuyShoppingCartBean.class);
        bean.InfoId = commodity.InfoId;
        bean.InfoName = commodity.InfoName;
        bean.PriceCost = commodity.PriceCost;
        bean.PriceSale = commodity.PriceSale;
        bean.CoverPic = commodity.CoverPic;
        // For example, a stored count of 2 and num 1 give 3; num 0 only refreshes the stored
        // fields.
        bean.InfobuyNum += num;
        // Written back under the same id, replacing the previous entry.
        groupBuyShoppingCartUtil.setCommodityInfo(this, commodity.InfoId, GsonUtil.Bean2Json(bean));
    }

    /**
     * 立即购买: needs a login; the item goes to the cart (once) and the order screen opens for it
     * alone.
     */
    private void atonceBuy() {
        if (commodity == null) {
            return;
        }
        if (!UserUtils.isLogin(this)) {
            // When not logged in, login opens and the method stops, so nothing is added to the
            // cart.
            startAty(LoginActivity.class, null, false);
            return;
        }
        String cartId = String.valueOf(commodity.InfoId);
        // Adds one piece only if the id is not yet in the cart list; an item already there keeps
        // its count and only gets fresh fields.
        addShoppingCart(groupBuyShoppingCartUtil.getCommodityList(this).contains(cartId) ? 0 : 1);
        ArrayList<String> selectlist = new ArrayList<String>();
        // The order screen gets only this one cart id, so other items in the cart are not ordered.
        selectlist.add(cartId);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("selectlist", selectlist);
        // finishSelf is false, so going back from the order screen returns here.
        startAty(GroupBuyOrderSubmitActivity.class, bundle, false);
    }

    /**
     * The badge shows the number of pieces in the cart, hidden at 0.
     */
    private void initGroupBuyNums() {
        int allnum = groupBuyShoppingCartUtil.getAllNum(this);
        if (allnum > 0) {
            isselected.setVisibility(View.VISIBLE);
            isselected.setText(String.valueOf(allnum));
        } else {
            isselected.setVisibility(View.GONE);
        }
    }
}
