/*
 * Takes all its behaviour from the social SDK's WeChat callback activity and adds nothing.
 */
package com.lanridor.dcej.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    
}
