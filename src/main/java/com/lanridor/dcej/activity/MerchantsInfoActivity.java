/*
 * Shows one merchant's details, fetched by the id passed in the launching intent. getIntentData
 * reads merchantsID into id, and init posts it as the ID parameter through NetCon. init then fills
 * the text fields, banner pager, quality tag and reward row from the ZMerchantDetail reply, moving
 * listContainer between states along the way. The reply's phone list is kept in phones so the call
 * row can open a phone popup, and the reward row opens MyCouponsActivity with the same id. init
 * sends whatever id holds, so getIntentData has to run first; on failure, the retry tap in
 * listContainer runs init again.
 */
package com.lanridor.dcej.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.coupons.MyCouponsActivity;
import com.lanridor.dcej.adapter.MyPagerAdapter;
import com.lanridor.dcej.bean.ImageBean;
import com.lanridor.dcej.bean.ZMerchantDetail;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.view.BannerItemView;
import com.lanridor.dcej.view.MyViewPager;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.message.BasicNameValuePair;

/**
 * 商户详情
 *
 */
public class MerchantsInfoActivity extends BaseActivity {
    @InjectView(R.id.Merchantname)
    TextView Merchantname;//公司名称
    @InjectView(R.id.iphones)
    TextView iphones;
    @InjectView(R.id.str_location)
    TextView str_location;//公司地址
    @InjectView(R.id.str_reward)
    TextView str_reward;//奖品
    @InjectView(R.id.str_Introduction)
    TextView str_Introduction;//描述
    @InjectView(R.id.lyCall)
    View lyCall;// 拨打电话
    @InjectView(R.id.merchants_highqulity)
    ImageView merchants_highqulity;//标签
    @InjectView(R.id.layout_reward)
    View layout_reward;//奖品

    @InjectView(R.id.merchant_multiStateView)
    MultiStateView listContainer;//状态
    @InjectView(R.id.indicator_default)
    CircleIndicator mIndicatorDefault;
    @InjectView(R.id.vBanner)
    MyViewPager mPager;// 广告播报

    private MyPagerAdapter adapter;// 广告封装
    /**
     * Pages for the banner pager, filled by initViewPage from the reply's images.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Merchant id from the merchantsID extra, or 0 when the extra is absent; it is sent with the
     * request and passed on to the coupons screen.
     */
    private int id;
    /**
     * Stays null until a successful reply carries a non-empty phoneList, and call does nothing
     * while it is null.
     */
    private List<String> phones;

    @OnClick(R.id.layout_reward)
    void gotoCouponsIntegral() {//跳转我的奖品页面
        // MyCouponsActivity receives this merchant's id under merchantsID, along with type set to
        // Integral.
        Bundle bundle = new Bundle();
        bundle.putInt("merchantsID", id);
        bundle.putString("type", "Integral");
        startAty(MyCouponsActivity.class,bundle,false);
    }

    @OnClick(R.id.lyCall)
    void call() {//拨打电话
        if (phones != null) {
            // The popup is anchored to lyCall and lists the stored numbers; the instance is not
            // kept.
            new PopupWindowsTel(MerchantsInfoActivity.this, lyCall,phones);
        }
    }

    @OnClick(R.id.btnBack)
    void callbtnBack() {//返回
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_merchant_infomation;
    }

    @Override
    public void init() {
        // The request carries a single ID pair, so id 42 is sent as ID="42".
        List<BasicNameValuePair> map = new ArrayList<>();
        map.add(new BasicNameValuePair("ID", String.valueOf(id)));
        NetCon.postMerchantsInfo(this, map, new DataCallBack<ZMerchantDetail>() {
            @Override
            public void start() {
                // State 0 is set as soon as the request starts, before any reply arrives.
                listContainer.setViewState(0);
            }

            @Override
            public void success(ZMerchantDetail result, String json) {
                // A null result changes nothing, so the view keeps the state that start set.
                if(result!=null) {
                    // Only Result 0 fills the screen; any other value sets the empty title and
                    // switches to state 4.
                    if (result.Result == 0) {
                        listContainer.setViewState(1);
                        // The banner is built only when the reply has at least one image;
                        // otherwise the pager gets no adapter.
                        if (result.zmerchantDetail.imageBean != null && result.zmerchantDetail.imageBean.size() > 0) {
                            initViewPage(result.zmerchantDetail.imageBean);
                        }
                        Merchantname.setText(result.zmerchantDetail.name);
                        iphones.setText(result.zmerchantDetail.phones);
                        str_location.setText(result.zmerchantDetail.address);
                        str_Introduction.setText(result.zmerchantDetail.description);
                        // An empty phoneList leaves phones as it was, so on a first load the call
                        // row stays inert.
                        if (result.zmerchantDetail.phoneList.size() > 0) {
                            phones = result.zmerchantDetail.phoneList;
                        }
                        // couponCount sets the reward row first, but hasCoupon 1 below can show it
                        // again: couponCount 0 with hasCoupon 1 ends visible.
                        if (result.zmerchantDetail.couponCount > 0) {
                            layout_reward.setVisibility(View.VISIBLE);
                        } else {
                            layout_reward.setVisibility(View.GONE);
                        }
                        // The quality tag is only ever made visible here; otherwise its visibility
                        // comes from the layout.
                        if (result.zmerchantDetail.isQuality == 1) {
                            merchants_highqulity.setVisibility(View.VISIBLE);
                        }
                        if (result.zmerchantDetail.hasCoupon == 1) {
                            layout_reward.setVisibility(View.VISIBLE);
                        }
                    } else {
                        listContainer.setEmpty_title("暂无商户信息");
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int state) {
                // The failure code from the callback is used directly as the view state.
                listContainer.setViewState(state);
                // Retry reruns init with the same id, which restarts the request and its state
                // changes.
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        init();
                    }
                });
            }
        },ZMerchantDetail.class);
    }
    /**
     * Wraps each ImageBean in a BannerItemView and hands the root views to MyPagerAdapter. The
     * indicator is attached last, once the pager has its adapter.
     */
    private void initViewPage(List<ImageBean> banners) {
        for(ImageBean banner : banners) {
            BannerItemView bannerView = new BannerItemView(this, banner, false);
            views.add(bannerView.getRootView());
        }
        adapter = new MyPagerAdapter(views);
        mPager.setAdapter(adapter);
        mIndicatorDefault.setViewPager(mPager);

    }

    @Override
    public void getIntentData(Intent intent) {
        // Falls back to 0 when the launching intent has no merchantsID extra.
        id = intent.getIntExtra("merchantsID", 0);
    }
}
