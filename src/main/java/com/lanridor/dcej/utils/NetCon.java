/*
 * Wraps the app's server calls as static methods that each build a URL or a list of name/value
 * pairs and pass it to one of three private senders: get, post or post_file. The senders share one
 * HttpUtils client and attach default headers through addDefaultHeader, adding UID and TOKEN
 * headers when asked. They hand the raw response text to processSuccessString, which turns it into
 * a bean of the given class for DataCallBack.success, or report fail code 2 (NetUtils.isConnected
 * says no connection) or 3 (any other failure, including parsing). Most request methods first
 * append the user's common identity parameters, either as body pairs from getCommonParameters or
 * as a query string from getCommonParameters1. Calls return at once, and results reach the caller
 * only through the callback.
 */
package com.lanridor.dcej.utils;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NetCon {

    /**
     * Passed to the HttpUtils constructor below as a millisecond timeout, so 120000 gives each
     * request on the shared client two minutes.
     */
    public final static int REQUEST_TIME_OUT = 120000;
    public final static int CACHE_TIME_OUT = 1000;

    /**
     * One client for every request in this class. It is static, so its timeout and cache settings
     * apply to the whole process. The static block below depends on this field being set first,
     * which holds because static initializers run in text order.
     */
    private static HttpUtils httpUtils = new HttpUtils(REQUEST_TIME_OUT);

    static {
        // Sets the shared client's response cache expiry to CACHE_TIME_OUT, 1000 ms, so a cached
        // response is kept for only about a second.
        httpUtils.configCurrentHttpCacheExpiry(CACHE_TIME_OUT);
    }

    public static String ENCODING = "UTF-8";

    /**
     * Sends a GET to a fixed URL with no identity parameters and no UID/TOKEN headers (header is
     * false), then reports through the callback like any other GET.
     */
    public static <T> void testtimeout(Context context, DataCallBack callback, Class<T> clazz) {
        String url = "http://172.16.0.82:8010/search/hospital?name=%E6%B1%9F%E8%A5%BF";

        get(context, url, false, callback, clazz);
    }

    public static <T> void appUpdate(Context context, DataCallBack<?> callback, Class<T> clazz) {
        String baseUrl = "https://api.homeshop.example/System/GetUpgradeInfo";
        // The channel value comes from DeviceUtil.getCHANNEL and the version from
        // Utils.getVersionName. Both are concatenated unencoded into the query string.
        String url = baseUrl + "?channel=" + DeviceUtil.getCHANNEL(context, "UMENG_CHANNEL") + "&currentVersion="
                + Utils.getVersionName(context);
        get(context, url, false, callback, clazz);
    }

    public static <T> void appPay(Context context, DataCallBack<?> callback, Class<T> clazz, String orderID) {
        // The query starts with the common parameter string. The order id is then appended as
        // BillID, and a timestamp from TimeUtil.getTimeStamp is appended as Time.
        String baseUrl = "https://pay.homeshop.example/money/alipaymobile/notify.aspx" + "?"
                + getCommonParameters1(context);
        String url = baseUrl + "&BillID=" + orderID + "&Time=" + TimeUtil.getTimeStamp();
        get(context, url, false, callback, clazz);
    }

    /**
     * 公共
     *
     * @param context
     * @return
     */
    public static List<BasicNameValuePair> getCommonParameters(Context context) {
        // Returns a new list on each call, so a caller may add its own pairs to the result, as
        // getExpressOrdersDefaultInfo does, without affecting other requests. The eight pairs are
        // screen size, community id, user id, token, device id, a fixed client value of "1", the
        // push channel id, and the app version name.
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // Appending "" converts whatever getScreenSize returns into its string form.
        map.add(new BasicNameValuePair("ScreenSize", ScreenUtils.getScreenSize(context) + ""));
        map.add(new BasicNameValuePair("communityID", UserUtils.getCommunityId(context)));
        map.add(new BasicNameValuePair("userID", UserUtils.getUid(context)));
        map.add(new BasicNameValuePair("Token", UserUtils.getToken(context)));
        map.add(new BasicNameValuePair("deviceGUID", DeviceUtil.getIMEI(context)));
        map.add(new BasicNameValuePair("client", "1"));
        map.add(new BasicNameValuePair("channelId", DeviceUtil.getKeyBaiduDeviceid(context)));
        map.add(new BasicNameValuePair("currentVersion", Utils.getVersionName(context)));
        return map;
    }

    /**
     * Builds the same eight keys as getCommonParameters, joined with "&" and with no leading "?",
     * so callers add "?" or "&" themselves. Values are appended exactly as returned, without URL
     * encoding.
     */
    public static String getCommonParameters1(Context context) {
        String s = "ScreenSize=" + ScreenUtils.getScreenSize(context);
        s += "&communityID=" + UserUtils.getCommunityId(context);
        s += "&userID=" + UserUtils.getUid(context);
        s += "&Token=" + UserUtils.getToken(context);
        s += "&deviceGUID=" + DeviceUtil.getIMEI(context);
        s += "&client=1";
        s += "&currentVersion=" + Utils.getVersionName(context);
        s += "&channelId=" + DeviceUtil.getKeyBaiduDeviceid(context);
        return s;
    }



    public static <T> void setLatitude(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                       Class<T> clazz) {
        // addAll changes the caller's list in place, so map must not be null. If the same list is
        // passed again, the common pairs are appended a second time. This holds for every method
        // below that calls addAll on a caller's list.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/UserBaseLog.ashx";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void pay_wechat(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                      Class<T> clazz) {
        // Sends the caller's pairs first, followed by the common identity pairs, over POST without
        // UID/TOKEN headers.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/WxPayUnifiedOrder.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * Only builds and returns a URL; no request is sent and no callback is involved. The identity
     * pairs match getCommonParameters1 except that ScreenSize is not included.
     */
    public static String pay_zhifubao_web(Context context, String orderid) {
        String baseUrl = "https://pay.homeshop.example/money/alipaywap/?";
        String url = baseUrl + "&communityID=" + UserUtils.getCommunityId(context);
        url += "&userID=" + UserUtils.getUid(context);
        url += "&Token=" + UserUtils.getToken(context);
        url += "&deviceGUID=" + DeviceUtil.getIMEI(context);
        url += "&client=1";
        url += "&currentVersion=" + Utils.getVersionName(context);
        url += "&channelId=" + DeviceUtil.getKeyBaiduDeviceid(context);
        // The order id is appended last, as given and without encoding.
        url += "&BillNo=" + orderid;
        return url;
    }

    /**
     * 区域查询
     *
     * @param context
     * @param cid
     * @param pageIndex
     * @param latitude
     * @param longitude
     * @param callback
     * @param clazz
     */

    public static <T> void SearchRegionByCity(Context context, String cid, int pageIndex, double latitude,
                                              double longitude, DataCallBack<?> callback, Class<T> clazz) {
        // Example: cid "12", latitude 28.6, longitude 115.9 and pageIndex 3 give
        // "?latitude=28.6&longitude=115.9&cityID=12&pageIndex=3". When Utils.textIsNull(cid)
        // returns true, the cityID pair is left out entirely.
        String appendCityID = "";
        if (!Utils.textIsNull(cid)) {
            appendCityID = "&cityID=" + cid;
        }
        get(context, "https://api.homeshop.example/settings/GetCommunities" + "?latitude=" + latitude + "&longitude="
                + longitude + appendCityID + "&pageIndex=" + String.valueOf(pageIndex), false, callback, clazz);
    }

    /**
     * Same cityID rule as SearchRegionByCity. The search text is the only value in this class
     * passed through Uri.encode, so "a b" is sent as "a%20b".
     */
    public static <T> void SearchRegionByWord(Context context, String cid, int pageIndex, String world,
                                              DataCallBack<?> callback, Class<T> clazz) {
        String appendCityID = "";
        if (!Utils.textIsNull(cid)) {
            appendCityID = "&cityID=" + cid;
        }
        get(context, "https://api.homeshop.example/settings/GetCommunities" + "?query=" + Uri.encode(world) + appendCityID
                + "&pageIndex=" + String.valueOf(pageIndex), false, callback, clazz);
    }

    public static <T> void searchCity(Context context, String cityId, DataCallBack callback, Class<T> clazz) {
        // Concatenation writes a null cityId as the literal text "null".
        String url = "https://api.homeshop.example/settings/GetCities" + "?cityID=" + cityId;
        get(context, url, false, callback, clazz);
    }

    /**
     * 保存用户小区设置信息
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void setCommunity(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                        Class<T> clazz) {
        // Posts the caller's pairs unchanged; no common identity pairs are added here.
        String url = "https://api.homeshop.example/settings/SetCommunity";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void setGogo(Context context, DataCallBack<?> callback, Class<T> clazz) {
        // Sends a GET to the same endpoint as setCommunity with fixed id 0 and cityID 1. Identity
        // travels only in the UID/TOKEN headers because header is true.
        String url = "https://api.homeshop.example/settings/SetCommunity" + "?id=" + 0 + "&cityID=" + 1;
        get(context, url, true, callback, clazz);
    }

    /**
     * 发送验证码
     *
     * @param context  上下文
     * @param kind
     * @param phone
     * @param callback
     * @param clazz
     */
    public static <T> void getSMSCode(Context context, String kind, String phone, DataCallBack<?> callback,
                                      Class<T> clazz) {
        // The body holds only kind and phone: no common pairs are added and no identity headers
        // are set.
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.add(new BasicNameValuePair("kind", kind));
        map.add(new BasicNameValuePair("phone", phone));
        String url = "https://api.homeshop.example/settings/sendSMSCode";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 注册
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void reg(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback, Class<T> clazz) {
        // The caller's registration pairs come first, followed by the common pairs. The list is
        // changed in place, as in setLatitude.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/Register";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void login(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                 Class<T> clazz) {
        // Same shape as reg: the caller's pairs plus the common pairs, posted without identity
        // headers.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/login";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void changePwd(Context context, List<BasicNameValuePair> pInfo, DataCallBack<?> callback,
                                     Class<T> clazz) {
        pInfo.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/changePassword";
        post(context, url, pInfo, false, callback, clazz);
    }

    public static <T> void forgetPwd(Context context, List<BasicNameValuePair> pInfo, DataCallBack<?> callback,
                                     Class<T> clazz) {
        pInfo.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/ForgetPassword";
        post(context, url, pInfo, false, callback, clazz);
    }

    public static <T> void logout(Context context, DataCallBack callback, Class<T> clazz) {
        // The request has no parameters, so the user is identified only by the UID and TOKEN
        // headers that header=true adds.
        String url = "https://api.homeshop.example/user/loginOut";
        get(context, url, true, callback, clazz);
    }

    public static <T> void resetPwd(Context context, String phone, String password, String token, DataCallBack callback,
                                    Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.add(new BasicNameValuePair("phone", phone));
        // The password is passed through Utils.getMD5 before it is sent. Phone and token go as
        // given.
        map.add(new BasicNameValuePair("password", Utils.getMD5(password)));
        map.add(new BasicNameValuePair("token", token));
        String url = "https://api.homeshop.example/user/resetPwd";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 找回密码 第一步获取验证码
     *
     * @param context
     * @param phone
     * @param callback
     * @param clazz
     */
    public static <T> void getPwdToken(Context context, String phone, DataCallBack callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // Posts only the phone number, with no common pairs and no identity headers.
        map.add(new BasicNameValuePair("phone", phone));
        String url = "https://api.homeshop.example/user/getPwdToken";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取最新的推送消息token
     *
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void flushToken(Context context, DataCallBack callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // The push token is read from LocalStorage at call time. The request is posted with
        // user=true, so UID and TOKEN headers go with it.
        map.add(new BasicNameValuePair("pushToken", LocalStorage.getIntance(context)
                .getItem("key_baidu_id")));
        String url = "https://api.homeshop.example/user/flushToken";
        post(context, url, map, true, callback, clazz);
    }

    /**
     * 功能：加载首页信息
     *
     * @param context
     * @param cid
     * @param uid
     * @param callback
     * @param clazz
     */

    public static <T> void loadHomePage(Context context, String cid, String uid, DataCallBack<?> callback,
                                        Class<T> clazz) {
        // The request is built only from getCommonParameters1; the query holds nothing but the
        // common parameters.
        String url = "https://api2.homeshop.example/Client/HomePage.ashx" + "?" + getCommonParameters1(context);
        get(context, url, false, callback, clazz);
    }

    /**
     * 领取邻里宝币 或邻享卡
     *
     * @param context
     * @param Type    1宝币 2邻享卡
     * @param callback
     * @param clazz
     */
    public static <T> void gainReward(Context context, int Type, DataCallBack<?> callback, Class<T> clazz) {
        // Type is placed first, then "&", then the common string, e.g. Type 2 gives
        // "?Type=2&ScreenSize=...".
        String url = "https://api.homeshop.example/homepage/GainReward" + "?Type=" + Type + "&"
                + getCommonParameters1(context);
        get(context, url, false, callback, clazz);
    }

    /**
     * 获取用户个人信息
     *
     * @param context
     * @param callback
     * @param clazz
     */

    public static <T> void getUserInfo(Context context, DataCallBack<?> callback, Class<T> clazz) {
        // Posts a fresh common-parameter list and nothing else.
        List<BasicNameValuePair> map = getCommonParameters(context);
        String url = "https://api.homeshop.example/settings/getUserInfo";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 请求修改用户设置信息
     *
     * @param context
     * @param portrait 头像地址 或 ""
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void setUserInfo(Context context, String portrait, List<BasicNameValuePair> map,
                                       DataCallBack<?> callback, Class<T> clazz) {
        // Builds RequestParams directly instead of calling post, because a file part may be added.
        // addAll runs before the null check, so map must already be non-null.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/setUserInfo";
        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (BasicNameValuePair data : map) {
                params.addBodyParameter(data.getName(), data.getValue());
                // Only parameter names are logged, never their values.
                EJLog.i("netcon", data.getName());
            }
        }
        // When Utils.textIsNull(portrait) returns true, no file part is added and only the text
        // fields are sent.
        if (!Utils.textIsNull(portrait)) {
            params.addBodyParameter("portrait", new File(portrait));// 设置图片
        }
        // post_file adds the default headers to these params itself.
        post_file(context, url, params, false, callback, clazz);
    }

    public static <T> void SetUserIntroduce(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                            Class<T> clazz) {
        // Posts the caller's pairs with the common pairs appended.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/settings/setIntroducer";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取运营商联系方式 ~~~
     *
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void getMerchantContact(Context context, DataCallBack<?> callback, Class<T> clazz) {
        // Posts a fresh common list with no extra fields.
        List<BasicNameValuePair> map = getCommonParameters(context);
        String url = "https://api2.homeshop.example/Merchant/getOperatorMerchantContact.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取快递列表
     *
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void getReceiveExpressOrdersContact(Context context, DataCallBack<?> callback, Class<T> clazz) {
        List<BasicNameValuePair> map = getCommonParameters(context);
        // Same as getMerchantContact but sent to the received-orders endpoint.
        String url = "https://api2.homeshop.example/express/GetRecievedOrders.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取发件和洗衣列表
     *
     * @param context
     * @param callback
     * @param clazz
     * @param isWash
     */
    public static <T> void getSendExpressOrdersContact(Context context, DataCallBack<?> callback, Class<T> clazz,
                                                       boolean isWash) {
        // This overload starts from a fresh common list. The overload below appends the common
        // pairs to the caller's list instead. In both, isWash chooses between the two list
        // endpoints.
        List<BasicNameValuePair> map = getCommonParameters(context);
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/GetWashOrders.ashx";
        else
            url = "https://api2.homeshop.example/express/GetSendOrders.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取发件和洗衣列表
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     * @param isWash
     */
    public static <T> void getSendExpressOrdersContact(Context context, List<BasicNameValuePair> map,
                                                       DataCallBack<?> callback, Class<T> clazz, boolean isWash) {
        map.addAll(getCommonParameters(context));
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/GetWashOrders.ashx";
        else
            url = "https://api2.homeshop.example/express/GetSendOrders.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 取消或删除发件信息
     *
     * @param context
     * @param callback
     * @param clazz
     * @param expressOrderId
     * @param isWash
     */
    public static <T> void cancelExpressOrdersContact(Context context, int expressOrderId, DataCallBack<?> callback,
                                                      Class<T> clazz, boolean isWash) {
        // The common pairs go first, then the order id as a string. isWash decides which cancel
        // endpoint receives the request.
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.addAll(getCommonParameters(context));
        map.add(new BasicNameValuePair("id", String.valueOf(expressOrderId)));
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/CancelWashOrder.ashx";
        else
            url = "https://api2.homeshop.example/express/cancelSendOrder.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取默认的信息
     *
     * @param context
     * @param id
     * @param BizType
     * @param callback
     * @param clazz
     * @param isWash
     */
    public static <T> void getExpressOrdersDefaultInfo(Context context, int id, int BizType, DataCallBack<?> callback,
                                                       Class<T> clazz, boolean isWash) {
        List<BasicNameValuePair> map = getCommonParameters(context);
        // An id of 0 is sent as an empty string rather than "0"; for example id 7 is sent as "7".
        // BizType is always sent in its decimal form.
        if (id == 0) {
            map.add(new BasicNameValuePair("id", ""));
        } else {
            map.add(new BasicNameValuePair("id", String.valueOf(id)));
        }
        map.add(new BasicNameValuePair("BizType", String.valueOf(BizType)));
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/GetWashOrderDefaultInfo.ashx";
        else
            url = "https://api2.homeshop.example/express/GetSendOrderDefaultInfo.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 提交发件或者洗衣订单
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     * @param isWash
     */
    public static <T> void saveExpressSendOrders(Context context, List<BasicNameValuePair> map,
                                                 DataCallBack<?> callback, Class<T> clazz, Boolean isWash) {
        // isWash is a boxed Boolean that is unboxed in the if, so passing null throws
        // NullPointerException before any request is sent.
        map.addAll(getCommonParameters(context));
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/SetWashOrder.ashx";
        else
            url = "https://api2.homeshop.example/express/setSendOrder.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取发件 洗衣 价格
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     * @param isWash
     */
    public static <T> void postMoneyInfo(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                         Class<T> clazz, Boolean isWash) {
        // Same boxed-Boolean rule as saveExpressSendOrders: a null isWash throws when unboxed.
        map.addAll(getCommonParameters(context));
        String url = "";
        if (isWash)
            url = "https://api2.homeshop.example/express/GetWashFeeInfos.ashx";
        else
            url = "https://api2.homeshop.example/express/GetFeeInfos.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取邻帮类型
     *
     * @param context
     * @param callback
     * @param clazz
     */

    public static <T> void postNeighborType(Context context, DataCallBack<?> callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.addAll(getCommonParameters(context));
        // This POST sends includeSpecial=0, while getNeighborType sends includeSpecial=1 over GET
        // to the same endpoint.
        map.add(new BasicNameValuePair("includeSpecial", "0"));// 1包括物业
        String url = "https://api.homeshop.example/forum/getTopics";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getNeighborType(Context context, DataCallBack<?> callback, Class<T> clazz) {

        // The fixed includeSpecial pair comes first, then "&" and the common string.
        String url = "https://api.homeshop.example/forum/getTopics" + "?includeSpecial=1&"
                + getCommonParameters1(context);
        get(context, url, false, callback, clazz);
    }

    /**
     * 获取指定贴子的回帖
     *
     * @param context
     * @param parentID
     * @param topicID
     * @param pageIndex
     * @param callback
     * @param clazz
     */
    public static <T> void getNeighborReplies(Context context, String parentID, String topicID, String pageIndex,
                                              DataCallBack<?> callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // The common pairs come before the forum fields, and all three forum values are sent as
        // the caller's strings.
        map.addAll(getCommonParameters(context));
        map.add(new BasicNameValuePair("parentID", parentID));// parentID
        // =
        // -1为获取
        // 类别信息
        // >0为获取
        // 主题信息
        map.add(new BasicNameValuePair("topicID", topicID));// 为-1时获取所有贴子
        map.add(new BasicNameValuePair("pageIndex", pageIndex));// 页索引
        String url = "https://api.homeshop.example/forum/getPostses";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取类别或主题下的贴子内容
     *
     * @param context
     * @param parentID
     * @param callback
     * @param topicID
     * @param pageIndex
     * @param clazz
     */
    public static <T> void getNeighborContent1(Context context, int parentID, int topicID, int pageIndex,
                                               DataCallBack<?> callback, Class<T> clazz) {

        // Only userID and communityID are taken from UserUtils, not the full common set. The ints
        // are written in decimal, so parentID -1 appears as "parentID=-1".
        String url = "https://api.homeshop.example/forum/getPostses" + "?userID="
                + UserUtils.getUid(context) + "&communityID=" + UserUtils.getCommunityId(context) + "&parentID="
                + parentID + "&topicID=" + topicID + "&pageIndex=" + pageIndex;
        get(context, url, false, callback, clazz);
    }

    /**
     * 获取某个贴子
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void getNeighborByid(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                           Class<T> clazz) {
        // The caller's pairs, presumably holding the post id, are sent with the common pairs
        // appended.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/forum/getPostsByID";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 提交贴子
     *
     * @param context
     * @param photos
     * @param map
     * @param callback
     * @param clazz
     */

    public static <T> void postNeighbor(Context context, List<String> photos, List<BasicNameValuePair> map,
                                        DataCallBack<?> callback, Class<T> clazz) {
        // addAll runs first, so map must be non-null. photos is read without a null check, so it
        // must be non-null too; an empty list sends text fields only.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/forum/post";
        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (BasicNameValuePair data : map) {
                params.addBodyParameter(data.getName(), data.getValue());
                EJLog.i("post_file", data.getName());
            }
        }
        if (photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                // Each path becomes a numbered file part, e.g. two photos give parts "userfile0"
                // and "userfile1".
                params.addBodyParameter("userfile" + i, new File(photos.get(i)));// 设置图片
            }
        }
        post_file(context, url, params, false, callback, clazz);
    }

    /**
     * 收藏和取消收藏
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */

    public static <T> void postNeighborFavorite(Context context, List<BasicNameValuePair> map,
                                                DataCallBack<?> callback, Class<T> clazz) {
        // Posts the caller's pairs with the common pairs appended.
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/forum/favorite";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getNeighborFavorite(Context context, String userId, String id, String token,
                                               DataCallBack<?> callback, Class<T> clazz) {

        // The user id and token come from the caller rather than UserUtils, and all three values
        // are concatenated unencoded.
        String url = "https://api.homeshop.example/forum/favorite" + "?userId=" + userId + "&id="
                + id + "&token=" + token;
        get(context, url, false, callback, clazz);
    }

    /**
     * 删除贴子或子贴
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postNeighborDelete(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                              Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/forum/deletePosts";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getNeighborDelete(Context context, String id, DataCallBack<?> callback, Class<T> clazz) {
        // Unlike getNeighborFavorite, the user id and token are read from UserUtils here.
        String url = "https://api.homeshop.example/forum/deletePosts" + "?userId="
                + UserUtils.getUid(context) + "&id=" + id + "&token=" + UserUtils.getToken(context);
        get(context, url, false, callback, clazz);
    }

    /**
     * 获取商家列表
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postMerchants(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                         Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // The POST variant of getMerchants: the caller's filters travel as body pairs.
        String url = "https://api.homeshop.example/Merchant/GetMerchants";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getMerchants(Context context, DataCallBack<?> callback, Class<T> clazz) {
        // The GET variant: only the common string is sent, with no caller filters.
        String url = "https://api.homeshop.example/Merchant/GetMerchants" + "?" + getCommonParameters1(context);
        get(context, url, false, callback, clazz);
    }

    /**
     * 获取单个商家信息
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postMerchantsInfo(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                             Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        String url = "https://api.homeshop.example/Merchant/GetMerchantByID";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getCouponsForExchanged(Context context, String merchantID, DataCallBack<?> callback,
                                                  Class<T> clazz) {
        // merchantID is appended after the common string, unencoded.
        String url = "https://api.homeshop.example/Merchant/GetCouponsForExchanged" + "?" + getCommonParameters1(context)
                + "&merchantID=" + merchantID;
        get(context, url, false, callback, clazz);
    }

    public static <T> void postCouponsForExchanged(Context context, List<BasicNameValuePair> map,
                                                   DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // The POST form of getCouponsForExchanged; the merchant id must be among the caller's
        // pairs.
        String url = "https://api.homeshop.example/Merchant/GetCouponsForExchanged";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void getCouponWithMerchant(Context context, String id, DataCallBack<?> callback, Class<T> clazz) {
        // The coupon id is appended after the common string.
        String url = "https://api.homeshop.example/Merchant/GetCouponWithMerchant" + "?" + getCommonParameters1(context)
                + "&id=" + id;
        get(context, url, false, callback, clazz);
    }

    public static <T> void postUserCouponCount(Context context, List<BasicNameValuePair> map,
                                               DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api.homeshop.example/Merchant/GetUserCouponCount";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void postExchangeCoupon(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                              Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api.homeshop.example/Merchant/ExchangeCoupon";
        post(context, url, map, false, callback, clazz);
    }

    public static <T> void postCouponsExchangedAlready(Context context, List<BasicNameValuePair> map,
                                                       DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api.homeshop.example/Merchant/GetCouponsExchangedAlready";
        post(context, url, map, false, callback, clazz);

    }

    public static <T> void getUserCouponWithMerchant(Context context, List<BasicNameValuePair> map,
                                                     DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api.homeshop.example/Merchant/GetUserCouponWithMerchant";

        post(context, url, map, false, callback, clazz);
    }

    public static <T> void postUserCoupon(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                          Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api.homeshop.example/Merchant/useCoupon";

        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取团购商品列表
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postTuanMallIndex(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                             Class<T> clazz) {
        // Only the caller's pairs are sent; no common pairs or Time value are added here.
        String url = "https://api2.homeshop.example/Client/TuanMallGoodsList2.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取团购商品明细
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postTuanMaillInfo(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                             Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // A Time pair from TimeUtil.getTimeStamp is added after the common pairs, so each call
        // sends the time at which it was built.
        map.add(new BasicNameValuePair("Time", TimeUtil.getTimeStamp()));
        String url = "https://api2.homeshop.example/Client/TuanMallInfo.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取用户实际信息
     *
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void postUserInfo(Context context, DataCallBack<?> callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // The body holds only the common pairs.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/PostAddr.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 提交订单
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postPostOrder(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                         Class<T> clazz) {
        // Posts the caller's pairs with the common pairs appended.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/TuanMallOrder.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取某个定单详情
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postOrderDetail(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                           Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/TuanMallOrderInfo.ashx?";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取团购商品订单
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postTuanMaillOrderList(Context context, List<BasicNameValuePair> map,
                                                  DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/TuanMallOrderList.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取团购包云商品类别
     *
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void postTuanMaillCategory(Context context, DataCallBack<?> callback, Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // The body holds only the common pairs.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/TuanMallCategoryList.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取指定团购包云类别下的商品
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postTuanMallCategoryIndex(Context context, List<BasicNameValuePair> map,
                                                     DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Same Time rule as postTuanMaillInfo: the timestamp is taken when the request is built.
        map.add(new BasicNameValuePair("Time", TimeUtil.getTimeStamp()));
        String url = "https://api2.homeshop.example/Client/TuanMallGoodsList.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取最新体验列表
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignIndex(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                             Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/ExperienceIndex.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取最新体验详情
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignInfo(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                            Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/ExperienceInfo.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 获取最新体验点评详情
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignPublishList(Context context, List<BasicNameValuePair> map,
                                                   DataCallBack<?> callback, Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/ExperienceReview.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 最新体验试用申请
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignSignUp(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                              Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/ExperienceReg.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 最新体验 赞 请求
     *
     * @param context
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignTag(Context context, List<BasicNameValuePair> map, DataCallBack<?> callback,
                                           Class<T> clazz) {
        map.addAll(getCommonParameters(context));
        // Posts the caller's pairs with the common pairs appended.
        String url = "https://api2.homeshop.example/Client/ExperienceApprise.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 最新体验 点评 请求
     *
     * @param context
     * @param photo
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postCampaignPublish(Context context, List<String> photo, List<BasicNameValuePair> map,
                                               DataCallBack<?> callback, Class<T> clazz) {
        // Same multipart pattern as postNeighbor: map and photo must be non-null, and the text
        // fields are added before the files.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/ExperienceAppriseReg.ashx";
        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (BasicNameValuePair data : map) {
                params.addBodyParameter(data.getName(), data.getValue());
                EJLog.i("DCEJ", data.getName());
            }
        }
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                // Files are named "photo0", "photo1" and so on.
                params.addBodyParameter("photo" + i, new File(photo.get(i)));// 设置图片
                // Each note is a fresh TimeUtil.getTimeLongStamp() value plus the index. If both
                // calls return 500, the notes are "500" and "501".
                params.addBodyParameter("photonote" + i, String.valueOf(TimeUtil.getTimeLongStamp() + i));
            }
        }
        post_file(context, url, params, false, callback, clazz);
    }

    /**
     * 发布包云闲置物品
     *
     * @param context
     * @param photo
     * @param map
     * @param callback
     * @param clazz
     */
    public static <T> void postN2N(Context context, List<String> photo, List<BasicNameValuePair> map,
                                   DataCallBack<?> callback, Class<T> clazz) {
        // Multipart like postCampaignPublish but with files only, so no photonote fields are sent.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/TuanMallUserPut.ashx";
        RequestParams params = new RequestParams();
        if (map != null && map.size() > 0) {
            for (BasicNameValuePair data : map) {
                params.addBodyParameter(data.getName(), data.getValue());
            }
        }
        if (photo.size() > 0) {
            for (int i = 0; i < photo.size(); i++) {
                // Parts are named "photo0", "photo1" and so on, one per path.
                params.addBodyParameter("photo" + i, new File(photo.get(i)));// 设置图片
            }
        }
        post_file(context, url, params, false, callback, clazz);
    }

    /**
     * 获取闲置物品类别
     * @param context
     * @param callback
     * @param clazz
     */
    public static <T> void postN2NCategory(final Context context, final DataCallBack<?> callback, final Class<T> clazz) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        // The body holds only the common pairs.
        map.addAll(getCommonParameters(context));
        String url = "https://api2.homeshop.example/Client/TuanMallUserPutCategory.ashx";
        post(context, url, map, false, callback, clazz);
    }

    /**
     * 功能：post数据<br/>
     */
    private static <T> void post(final Context context, String url, List<BasicNameValuePair> datas,
                                 boolean user, final DataCallBack callback, final Class<T> clazz) {
        // Logs the URL here and, further down, each parameter name; values are never logged.
        EJLog.i("DCEJ", "netcon post>>>>>>" + url);
        RequestParams params = new RequestParams();
        // The headers are added before the body. The user flag decides whether UID and TOKEN
        // headers are included.
        addDefaultHeader(params, context, user);
        // A null or empty list still sends the request, with headers only.
        if (datas != null && datas.size() > 0) {
            for (BasicNameValuePair data : datas) {
                params.addBodyParameter(data.getName(), data.getValue());
                EJLog.i("DCEJ", data.getName());
            }
        }
        // send is asynchronous. This method returns at once, and one of the callbacks below runs
        // later.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    // The caller's start runs before either success or fail.
                    callback.start();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // All successful responses, including those whose body reports a server-side
                // error, go through processSuccessString.
                processSuccessString(context, responseInfo.result, clazz, callback);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (callback != null) {
                    // Code 2 means NetUtils.isConnected found no connection; code 3 covers every
                    // other failure, such as a timeout or an HTTP error.
                    if (!NetUtils.isConnected(context)) {
                        callback.fail(2);
                    } else {
                        callback.fail(3);
                    }
                }
                EJLog.e("DCEJ", e.toString());
                EJLog.e("DCEJ", "netcon post fail <<<<<<" + s);
            }
        });
    }

    /**
     * 功能：post数据<br/>
     *
     * @param context
     * @param url
     * @param params
     * @param callback
     * @param clazz
     * @param <T>
     */
    private static <T> void post_file(final Context context, String url, RequestParams params,
                                      boolean user, final DataCallBack callback, final Class<T> clazz) {
        EJLog.i("DCEJ", "netcon post>>>>>>" + url);
        // Headers are added with user fixed to false, whatever the user argument holds, so
        // multipart requests carry no UID or TOKEN header. Identity reaches the server only
        // through the body pairs the callers add.
        addDefaultHeader(params, context, false);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processSuccessString(context, responseInfo.result, clazz, callback);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (callback != null) {
                    // The same fail-code rule as post: 2 with no connection, 3 otherwise.
                    if (!NetUtils.isConnected(context)) {
                        callback.fail(2);
                    } else {
                        callback.fail(3);
                    }
                }
                EJLog.e("DCEJ", "netcon post fail <<<<<<" + s);
            }
        });
    }

    /**
     * 功能：get数据<br/>
     */
    private static <T> void get(final Context context, String url, boolean header, final DataCallBack callback,
                                final Class<T> clazz) {
        EJLog.i("netcon get >>>>>> " + url);
        // For GET, every parameter already sits in the URL, so these params carry only the
        // headers.
        RequestParams params = new RequestParams();
        addDefaultHeader(params, context, header);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.start();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                processSuccessString(context, responseInfo.result, clazz, callback);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                EJLog.e("DCEJ", "netcon get fail<<<<<<" + s);
                if (callback != null) {
                    if (!NetUtils.isConnected(context)) {
                        // The same fail-code rule as post, but the log line is written before the
                        // callback instead of after it.
                        callback.fail(2);
                    } else {
                        callback.fail(3);
                    }
                }
            }
        });
    }

    /**
     * Shared by all three senders. Nothing is parsed when callback is null.
     */
    private static <T> void processSuccessString(Context context, final String json, Class<T> clazz,
                                                 DataCallBack callback) {
        EJLog.i("netcon get <<<<<< " + json);
        if (callback != null) {
            try {
                if (clazz != null) {
                    // The bean comes from GsonUtil.Json2Bean. The raw json is passed alongside it
                    // so callers can read fields the bean does not map.
                    callback.success(GsonUtil.Json2Bean(json, clazz), json);
                } else {
                    // A null clazz means the caller wants only the raw text, so the bean argument
                    // is null.
                    callback.success(null, json);
                }
            } catch (Exception e) {
                // The catch covers both a parse failure and any exception thrown inside
                // callback.success. In the second case the caller gets success followed by
                // fail(3).
                EJLog.e(e.toString());
                if (callback != null) {
                    callback.fail(3);
                }
            }
        }
    }

    /**
     * Every request gets the five fixed headers: app version, API version, package name, os and
     * platform. Only when user is true are UID and TOKEN added, both read from UserUtils at call
     * time.
     */
    private static void addDefaultHeader(RequestParams params, Context context, boolean user) {
        params.addHeader("APPVER", Utils.getVersionName(context));
        params.addHeader("APIVER", "20141127");
        params.addHeader("package", context.getPackageName());
        params.addHeader("os", "android");
        params.addHeader("platform", "YOUR_PLATFORM_KEY");
        EJLog.i("netcon", "header----APPVER=" + Utils.getVersionName(context));
        EJLog.i("netcon", "header----APIVER=" + "20141127");
        EJLog.i("netcon", "header----package=" + context.getPackageName());
        EJLog.i("netcon", "header----channel=" + "demo");
        EJLog.i("netcon", "header----os=" + "android");
        EJLog.i("netcon", "header----platform=" + "YOUR_PLATFORM_KEY");
        if (user) {
            params.addHeader("UID", UserUtils.getUid(context));
            params.addHeader("TOKEN", UserUtils.getToken(context));
            EJLog.i("netcon", "header----UID=" + UserUtils.getUid(context));
            // The UID is logged in full, but the token value is masked in the log.
            EJLog.i("netcon", "header----TOKEN=***");
        }
    }

}
