/*
 * Receives WeChat's payment result and acts on it. init and onNewIntent both pass their intent to
 * the WeChat API handle, which calls back into onResp. Success opens the group-buy order list;
 * failure or cancel shows a toast and closes.
 */
package com.lanridor.dcej.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.aty_pay_result;
    }

    @Override
    public void init() {
        // onNewIntent also uses this handle, so it depends on init having already run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @InjectView(R.id.btnBack)
    TextView btnBack;

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent that was delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // An errCode of 0 is success, and the bundle's "new" flag of 1 is passed to the order
        // list.
        if (resp.errCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("new", 1);
            startAty(GroupBuyMyOrderListActivity.class, bundle, true);
            BaseApplication.destoryActivity("prePay");
        }else{
	    String Resault = "";
	    // -1: general error, -2: cancelled by the user
	    if (resp.errCode == -1) {
	        Resault = "支付失败";
	        showToast(Resault);
	        finish();
	    } else if (resp.errCode == -2) {
	        Resault = "已取消支付";
	        showToast(Resault);
	        finish();
	    } 
        }
    }

}
