// Stand-in for the WeChat SDK's BaseResp: WeChat's answer; errCode 0 is success, -1 an error, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
