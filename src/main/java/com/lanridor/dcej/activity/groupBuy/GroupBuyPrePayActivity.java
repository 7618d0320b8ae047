/*
 * Shows one group-buy order and starts its payment through one of two providers. getIntentData
 * reads InfoID, orderId, shop and a status from the launching intent. init then requests the order
 * details by InfoID and moves listContainer through its view states. On success it fills the text
 * views and the fields that payment later reads. order_goto_pay chooses PayZhiFuBao or PayWeChat
 * by which checkbox is checked.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.groupbuy.GroupBuyMyOrderResult2;
import com.lanridor.dcej.pay.PayWeChat;
import com.lanridor.dcej.pay.PayZhiFuBao;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupBuyPrePayActivity extends BaseActivity
{

    @InjectView(R.id.check_zhifubao)
    CheckBox checkZhifubao;

    @InjectView(R.id.pay_zhifubao)
    RelativeLayout payZhifubao;

    @InjectView(R.id.check_weichat)
    CheckBox checkWeichat;

    @InjectView(R.id.pay_weichat)
    RelativeLayout payWeichat;

    @InjectView(R.id.order_serial_number)
    TextView order_serial_number;

    @InjectView(R.id.order_place_time)
    TextView order_place_time;

    @InjectView(R.id.num_total)
    TextView num_total;

    @InjectView(R.id.order_goto_pay)
    ImageView order_goto_pay;

    @InjectView(R.id.orderpre_multiStateView)
    MultiStateView listContainer;

    /**
     * InfoID keys both the detail request and the PayWeChat call. orderId starts as the intent
     * value and is replaced by the server's id once the details load.
     */
    String InfoID;
    String orderId;
    String shop;
    String order_status;

    /**
     * Only initViews sets these. Until the details load they stay null, so an earlier pay tap
     * passes nulls to PayZhiFuBao.
     */
    String total;
    String name;
    String body;


    @OnClick(R.id.btnBack)
    void callbtnBack()
    {
        finish();
    }

    /**
     * Each of the four selection handlers checks one box and unchecks the other, which leaves at
     * most one box checked. Tapping a box that is already checked first toggles it off, then this
     * handler sets it back to true.
     */
    @OnClick(R.id.check_zhifubao)
    void check_zhifubao()
    {
        checkZhifubao.setChecked(true);
        checkWeichat.setChecked(false);
    }

    @OnClick(R.id.pay_zhifubao)
    void check_zhifubao1()
    {
        checkZhifubao.setChecked(true);
        checkWeichat.setChecked(false);
    }

    @OnClick(R.id.check_weichat)
    void check_Weichat()
    {
        checkZhifubao.setChecked(false);
        checkWeichat.setChecked(true);
    }

    @OnClick(R.id.pay_weichat)
    void check_Weichat_1(View view)
    {
        checkZhifubao.setChecked(false);
        checkWeichat.setChecked(true);
    }

    @OnClick(R.id.order_goto_pay)
    void order_goto_pay()
    {
        // If neither box is checked, no method was chosen, so only a toast is shown and no request
        // is sent.
        if (!checkZhifubao.isChecked() && !checkWeichat.isChecked())
        {
            showToast(getResources().getString(R.string.tab_pay_no_select));
        }
        else
        {
            // appPay is sent with orderId on both paths before the chosen payment starts. The
            // PayWeChat path then pays by InfoID, not by orderId.
            NetCon.appPay(GroupBuyPrePayActivity.this, null, null, orderId);
            if (checkZhifubao.isChecked())
            {
                PayZhiFuBao pay = new PayZhiFuBao(GroupBuyPrePayActivity.this);
                pay.set(orderId, name, body, total);
            }
            else
            {
                PayWeChat payWeChat = new PayWeChat(GroupBuyPrePayActivity.this);
                payWeChat.pay(InfoID);
            }
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.aty_groupbuy_prepay;
    }

    @Override
    public void init()
    {
        initOrderInfo();
        BaseApplication.addDestoryActivity(this, "prePay");
    }

    /**
     * Posts InfoID as the only form parameter, so InfoID must already be set from the intent. On
     * failure, the retry listener calls this method again.
     */
    private void initOrderInfo()
    {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.add(new BasicNameValuePair("InfoID", InfoID));

        NetCon.postOrderDetail(this, map, new DataCallBack<GroupBuyMyOrderResult2>()
        {

            @Override
            public void start()
            {
                listContainer.setViewState(0);
            }

            @Override
            public void success(GroupBuyMyOrderResult2 orderResult, String json)
            {
                // A null result leaves the container in state 0. A result of 0 moves to state 1
                // but fills the views only when both order and info are present. Any other result
                // shows the server's description in state 4.
                if (orderResult != null)
                {
                    // 有数据
                    if (0 == orderResult.result)
                    {
                        listContainer.setViewState(1);
                        if (orderResult.order != null && orderResult.info != null) initViews(orderResult);
                    }
                    else
                    {
                        listContainer.setEmpty_title(orderResult.description);
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int viewState)
            {
                listContainer.setViewState(viewState);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        initOrderInfo();
                    }
                });
            }
        }, GroupBuyMyOrderResult2.class);
    }

    private void initViews(GroupBuyMyOrderResult2 o)
    {
        // The pay button's visibility follows the status from the intent, not anything in o. A
        // missing status defaults to "未支付", which shows the button.
        if ("未支付".equals(order_status))
        {
            order_goto_pay.setVisibility(View.VISIBLE);
        }
        else
        {
            order_goto_pay.setVisibility(View.GONE);
        }
        order_serial_number.setText("订单号：" + o.order.id);
        order_place_time.setText("下单时间：" + o.order.order_time);
        num_total.setText("￥" + String.valueOf(o.order.total));

        // Rounds to two decimals as a float. For example, 19.999 becomes 1999.9, rounds to 2000
        // and divides to 20.0, giving "20.0", while num_total above shows the unrounded value.
        total = String.valueOf(Math.round(o.order.total * 100) / 100f);
        name = o.order.name;
        body = o.order.body;
        orderId = o.order.id;
    }

    @Override
    public void getIntentData(Intent intent)
    {
        InfoID = intent.getStringExtra("InfoID");
        orderId = intent.getStringExtra("orderId");
        shop = intent.getStringExtra("shop");
        if (Utils.textIsNull(shop))
        {
            shop = getString(R.string.str_shop);
        }
        order_status = intent.getStringExtra("order_status");
        if (Utils.textIsNull(order_status))
        {
            order_status = "未支付";
        }
    }
}
