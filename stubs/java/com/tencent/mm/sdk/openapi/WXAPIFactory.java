// Stand-in for the WeChat SDK's WXAPIFactory and the IWXAPI it makes. WeChat is the host's billing service and
// is not here, so a pay request is answered unpaid (errCode -2, cancelled): the answer goes, as intent extras, to
// the app's <package>.wxapi.WXPayEntryActivity, whose handleIntent call hands it to onResp. Only a test may make
// the next pay request answer paid (errCode 0), by calling answerNextPayAsPaidForTest().
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_pay_errCode";
    private static boolean nextPayPaid;

    /** For tests only: the next pay request is answered as paid. */
    public static void answerNextPayAsPaidForTest() {
        nextPayPaid = true;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent();
                answer.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(EXTRA_ERR_CODE, nextPayPaid ? 0 : -2);
                nextPayPaid = false;
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
