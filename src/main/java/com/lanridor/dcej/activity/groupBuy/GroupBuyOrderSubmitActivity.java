/*
 * Checkout screen for group-buy items: it takes the chosen item ids, loads each item's JSON from
 * GroupBuyShoppingCartUtil, lists the items with their total price, and collects name, phone,
 * address and a remark before posting the order. initGroupBuyList needs selectlist already set by
 * getIntentData, and its call to formatList fills InfoIds and InfoBuyNum, which OrderSubmit later
 * sends. Delivery details can be typed here or on GroupBuyOrderUserAddressActivity, whose result
 * onActivityResult copies into the form. A successful submit removes the items from the cart store
 * and opens the pre-pay screen with the returned order fields.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuySubmitResult;
import com.lanridor.dcej.bean.groupbuy.GroupBuyUserInfoResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.StringUtils;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.RepliesView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupBuyOrderSubmitActivity extends BaseActivity {

    @InjectView(R.id.comomodify_address)
    TextView comomodify_address;

    @InjectView(R.id.order_list)
    RepliesView order_list;

    @InjectView(R.id.order_info_nick1)
    EditText order_info_nick;

    @InjectView(R.id.order_info_community)
    TextView order_info_community;

    @InjectView(R.id.order_info_mark)
    EditText order_info_mark;

    @InjectView(R.id.num_total)
    TextView num_total;

    @InjectView(R.id.order_info_tel1)
    EditText order_info_tel;

    @InjectView(R.id.order_info_address1)
    EditText order_info_address;

    @InjectView(R.id.groubuy_user_info_layout)
    View groubuy_user_info_layout;


    /**
     * imageLoader and options are set in initImageload and read by the adapter's getView, so they
     * must exist before the list first draws.
     */
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Holds one bean per id in selectlist, in the same order; delete relies on this to walk both
     * with one counter.
     */
    List<GroupBuyShoppingCartBean> beanList;
    GroupBuyShoppingCartUtil groupBuyShoppingCartUtil;

    /**
     * mark_str and the user fields below are what OrderSubmit sends; shaoppingcart_sure copies the
     * form into them right before calling it.
     */
    String mark_str;

    // 用户相关
    private String Mobile;
    private String Addr;
    private String Linker;
    private String Community;

    // 合买相关
    private int InfoId;

    /**
     * Comma-joined ids and quantities built by formatList; they stay null when selectlist is null
     * or empty.
     */
    private String InfoIds;
    private String InfoBuyNum;
    /**
     * Read from the "selectlist" intent extra; null when the extra is absent, and in that case no
     * list, total or joined strings are built.
     */
    ArrayList<String> selectlist;
    private ListViewAdapter mAdapter;


    @OnClick(R.id.btnBack)
    void callbtnBack() {
        finish();
    }

    /**
     * 填写送货信息
     */
    @OnClick(R.id.groubuy_user_info_layout)
    void click_user_info() {
        // Opens the address form with request code 1; its RESULT_OK reply arrives in
        // onActivityResult.
        startAtyForResult(GroupBuyOrderUserAddressActivity.class, null, 1, false);
    }

    // 接收用户信息的变化
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so any child that returns RESULT_OK is handled as an address
        // reply and must carry extras; a cancelled form leaves the fields as they were.
        switch (resultCode) {

            case RESULT_OK:
                // The keys tel, address, nick and mark match those
                // GroupBuyOrderUserAddressActivity.user_save puts in its result bundle.
                order_info_tel.setText(data.getExtras().getString("tel"));
                order_info_address.setText(data.getExtras().getString("address"));
                order_info_nick.setText(data.getExtras().getString("nick"));
                // A remark written on the address screen is put into this screen's own field,
                // which is read when the order is submitted.
                order_info_mark.setText(data.getExtras().getString("mark"));
                break;

            default:
                break;
        }

    }

    @OnClick(R.id.shaoppingcart_sure)
    void shaoppingcart_sure() {
        // Checks run in the order name, empty phone, phone format, address; the first failure
        // shows a toast and returns, so nothing is stored or sent.
        String nick_str = order_info_nick.getText().toString();
        String Mobile_str = order_info_tel.getText().toString();
        String address_str = order_info_address.getText().toString();


        if (Utils.textIsNull(nick_str)) {
            showToast("请输入姓名");
            return;
        }
        if (Utils.textIsNull(Mobile_str)) {
            showToast("请联系方式");
            order_info_tel.requestFocus();
            return;
        }

        if (!StringUtils.isMobilePhone(Mobile_str)) {
            showToast("请输入正确的手机号");
            order_info_tel.requestFocus();
            return;
        }

        if (Utils.textIsNull(address_str)) {
            showToast("请输入地址");
            order_info_address.requestFocus();
            return;
        }

        // The address is saved locally before the request, so it persists even if the order post
        // later fails.
        UserUtils.setUserAdres(this, address_str);

        Linker = nick_str;
        mark_str = order_info_mark.getText().toString();
        Mobile = Mobile_str;
        Addr = address_str;

        OrderSubmit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_groupbuy_order_submit;

    }

    @Override
    public void getIntentData(Intent intent) {
        selectlist = intent.getStringArrayListExtra("selectlist");
    }


    @Override
    public void init() {
        // Without a login the screen opens LoginActivity and skips all setup, leaving the list and
        // form empty.
        if (!UserUtils.isLogin(this)) {
            startAty(LoginActivity.class, null, false);
            return;
        }
        // The image loader must exist before the adapter draws rows, and the list is built before
        // the form is filled.
        initImageload();
        initGroupBuyList();
        initViews();
    }


    /**
     * Requests the user profile; only a non-null response with result 0 copies Community, InfoId
     * and the contact fields and redraws the form through initViews, while failures are ignored.
     */
    private void initUserInfo() {

        NetCon.postUserInfo(this, new DataCallBack<GroupBuyUserInfoResult>() {
            @Override
            public void start() {

            }

            @Override
            public void success(GroupBuyUserInfoResult response, String json) {
                if (response != null) {
                    if (response.result == 0) {


                        Community = response.data.Community;
                        InfoId = response.data.InfoId;

                        Addr = response.data.Addr;
                        Linker = response.data.Linker;
                        Mobile = response.data.Mobile;

                        initViews();

                    }
                }
            }

            @Override
            public void fail(int errorCode) {
            }
        }, GroupBuyUserInfoResult.class);

    }


    /**
     * Each selected id's stored JSON string is parsed into a bean; the adapter, the total and the
     * joined strings all read the resulting beanList.
     */
    private void initGroupBuyList() {
        groupBuyShoppingCartUtil = GroupBuyShoppingCartUtil.getInstance();
        if (selectlist != null) {
            beanList = new ArrayList<GroupBuyShoppingCartBean>();
            for (String id : selectlist) {
                String s = groupBuyShoppingCartUtil.getCommodityInfo(this, id);
                GroupBuyShoppingCartBean bean = GsonUtil.Json2Bean(s, GroupBuyShoppingCartBean.class);
                beanList.add(bean);
            }
            mAdapter = new ListViewAdapter(this);
            order_list.setAdapter(mAdapter);
            generateAllMoney();
            this.formatList(beanList);
            // Tapping a row opens that item's detail screen, passing the row bean's InfoId under
            // "buy_CommodityID".
            order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    EJLog.i("onItemClick");
                    Bundle bd = new Bundle();
                    bd.putInt("buy_CommodityID", beanList.get(pos).InfoId);
                    startAty(GroupBuyCommodityInfoActivity.class, bd, false);
                }
            });
        }
    }

    private void initViews() {


        // Fills the form from locally stored user data; each empty value shows a hint instead of
        // text.
        comomodify_address.setText(getString(R.string.str_shop));
        order_info_nick.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        order_info_tel.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        Linker = UserUtils.getNick(getApplicationContext());
        // The stored username is used as the phone number.
        Mobile = UserUtils.getUsername(getApplicationContext());
        Addr = UserUtils.getUserAdres(getApplicationContext());

        if (Utils.textIsNull(Mobile)) {
            order_info_tel.setHint(R.string.str_exprss_tel);
        } else {
            order_info_tel.setText(Mobile);
        }

        if (Utils.textIsNull(Addr)) {
            order_info_address.setHint(R.string.str_exprss_address);
        } else {
            order_info_address.setText(Addr);
        }

        if (Utils.textIsNull(Linker)) {
            order_info_nick.setHint(R.string.str_exprss_name);
        } else {
            order_info_nick.setText(Linker);
        }

        // A Community value from the profile request takes precedence; otherwise the locally
        // stored community name is shown.
        if (Utils.textIsNull(Community)) {
            order_info_community.setText(UserUtils.getCommunityName(this));
        } else {
            order_info_community.setText(Community);
        }


        order_info_address.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        order_info_mark.setHint(R.string.str_remark_hit1);

    }

    private void initImageload() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * 计算所有的价钱
     */
    private void generateAllMoney() {
        // Sums PriceSale times InfobuyNum over every bean; with a null beanList the total text is
        // left untouched.
        int size;
        float buyNum;
        float all_num = 0f;
        if (beanList != null) {
            size = beanList.size();

            for (int i = 0; i < size; i++) {
                buyNum = beanList.get(i).InfobuyNum;
                all_num = all_num + beanList.get(i).PriceSale * buyNum;
            }
            // Rounds to two decimals: items at 12.5 x 3 and 4.99 x 2 give 47.48, Math.round(4748)
            // / 100 gives 47.48, shown as ￥47.48; a whole total of 10 shows as ￥10.0 because
            // String.valueOf of a float keeps one decimal.
            num_total.setText("￥" + String.valueOf(((float) Math.round(all_num * 100)) / 100));
        }

    }

    /**
     * Sends the contact fields, joined item strings and remark as they stand, so
     * shaoppingcart_sure and formatList must have set them first.
     */
    private void OrderSubmit() {
        // Form fields sent to the order endpoint. mark is the remark field's text.
        List<BasicNameValuePair> map = new ArrayList<>();
        map.add(new BasicNameValuePair("Addr", Addr));
        map.add(new BasicNameValuePair("Linker", Linker));
        map.add(new BasicNameValuePair("Mobile", Mobile));
        map.add(new BasicNameValuePair("InfoIds", InfoIds));
        map.add(new BasicNameValuePair("InfoBuyNum", InfoBuyNum));
        map.add(new BasicNameValuePair("mark", mark_str));


        NetCon.postPostOrder(this, map, new DataCallBack<GroupBuySubmitResult>() {
            @Override
            public void start() {

            }

            @Override
            public void success(GroupBuySubmitResult response, String json) {
                // Only result 0 with a non-null order moves on; other results show the server's
                // description, and a null response or a network failure shows nothing.
                if (response != null) {
                    if (response.result == 0) {
                        if (response.order != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", response.order.name);
                            bundle.putString("body", response.order.body);
                            bundle.putString("InfoID", response.order.InfoID);
                            bundle.putString("orderId", response.order.id);
                            bundle.putString("orderTime", response.order.order_time);
                            // Cart entries are removed before the pre-pay screen opens, so the
                            // submitted items are not offered again.
                            GroupBuyOrderSubmitActivity.this.delete();
                            GroupBuyOrderSubmitActivity.this.startAty(GroupBuyPrePayActivity.class, bundle, true);
                        }
                    } else {
                        showToast(response.description);
                    }
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        }, GroupBuySubmitResult.class);
    }

    /**
     * Removes each submitted item from the cart store by InfoId, counting with selectlist but
     * reading beanList, which holds because both have one entry per selected id. Afterwards both
     * are null, so the adapter's getCount returns 0.
     */
    public void delete() {
        int length = selectlist.size();
        for (int i = 0; i < length; i++) {
            groupBuyShoppingCartUtil.removeCommodityInfo(this, beanList.get(i).InfoId);
        }
        beanList = null;
        selectlist = null;
    }

    /**
     * Joins ids and quantities with commas in list order and no trailing comma: items with InfoId
     * 5 and 8 bought 2 and 1 times give "5,8" and "2,1". An empty list leaves both strings
     * unchanged.
     */
    public void formatList(List<GroupBuyShoppingCartBean> list) {
        StringBuilder idBuilder = new StringBuilder();
        StringBuilder numBuilder = new StringBuilder();
        int length = list.size();
        if (length > 0) {

            for (int i = 0; i < length - 1; i++) {
                idBuilder.append(list.get(i).InfoId + ",");
                numBuilder.append(list.get(i).InfobuyNum + ",");
            }
            idBuilder.append(list.get(length - 1).InfoId);
            numBuilder.append(list.get(length - 1).InfobuyNum);
            InfoIds = idBuilder.toString();
            InfoBuyNum = numBuilder.toString();
        }

    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    private final class ListViewHolder {
        public ImageView imageViewIcon;
        public TextView title, discount, unit, count;

    }

    /**
     * Reads the activity's beanList directly rather than a copy, so a change to beanList shows
     * only after the list redraws.
     */
    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public ListViewAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // Null-safe so the list shows no rows once delete has cleared beanList.
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ListViewHolder holder;
            // A new row is inflated and its holder stored as the view tag; a recycled row gets its
            // holder back from that tag.
            if (convertView == null) {
                holder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_groupbuy_order_submit, null);
                holder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.discount = (TextView) convertView.findViewById(R.id.discount);
                holder.unit = (TextView) convertView.findViewById(R.id.unit);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            holder.title.setText(beanList.get(position).InfoName);
            holder.discount.setText("￥" + beanList.get(position).PriceSale);
            holder.count.setText("x" + beanList.get(position).InfobuyNum);
            // Loads the item image through the shared loader, using the stub and error images set
            // in initImageload.
            imageLoader.displayImage(beanList.get(position).CoverPic, holder.imageViewIcon, options,
                    animateFirstListener);

            return convertView;
        }
    }


}
